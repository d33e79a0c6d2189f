/*
 * Adds a presenter to the account dialog: init repeats the base steps of inflating, setting
 * content, initView and setSize, then creates the presenter from initPresenter and attaches this
 * dialog as its view; dismiss detaches it again. The toast methods of the view interface show
 * centred toasts.
 */
package com.aq.sdk.account.base.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import com.aq.sdk.account.base.presenter.AbstractPresenter;
import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 带有P层的基类
 *
 * @param <T>
 */
public abstract class BaseAccountLoginDialog<T extends AbstractPresenter> extends BaseAccountDialog implements AbstractView {

    private static final String TAG = "BaseAccountLoginDialog";
    protected T presenter;


    public BaseAccountLoginDialog(Activity context) {
        super(context);
    }


    @Override
    protected void init() {
        // 禁止返回键取消
        setCancelable(false);
        // 点击区外windows不消失
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);
        setContentView(rootView);
        initView();
        setSize();

        // Created after initView and setSize, so subclasses cannot use presenter inside initView.
        presenter = initPresenter();
        onCreateView();
    }

    protected abstract T initPresenter();

    protected void onCreateView() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void dismiss() {
        // Detached before the window closes so the presenter stops holding this dialog; a null
        // presenter from initPresenter is skipped here and in onCreateView.
        if (presenter != null) {
            presenter.detachView();
        }
        super.dismiss();
    }

    @Override
    public void showToast(String msg) {
        CommonUtils.centerToast(mContext, msg);
    }


    /**
     * 根据错误码和错误信息，给用户提示。
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void showToast(String code, String msg) {
        String formatMsg = AccountUtil.formatTips(code, msg);

        CommonUtils.centerToast(mContext, formatMsg);
    }
}
