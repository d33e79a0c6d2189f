/*
 * Bind dialog that switches between a first page and a "more" page of platforms and rebuilds its
 * list after every change. It keeps the user's account list reference taken at creation. Comparing
 * that reference with the current one tells whether anything was bound. Opened from login or the
 * game, it closes itself once a bind lands; opened from the center, it stays open and returns to
 * the center on back. Leaving without a new bind reports failure through PlatformManager.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.BindAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.PlatformManager;

import java.util.List;

/**
 * 绑定账号：第一页和更多平台。关闭时如果没有新的绑定，通知绑定失败。
 */
public class BindAccountDialog extends BaseAccountDialog {

    /**
     * Decides two behaviours: whether to stay open after a bind, and whether to reopen the account
     * center on back.
     */
    private final boolean mFromCenter;
    private final UserInfo mUserInfo;
    // 打开时的绑定列表，绑定成功后会被替换
    private final List<PlatformAccount> mStartList;
    private boolean mSubPage;
    private RecyclerView mRecyclerView;

    /**
     * Needs a logged-in user. The list reference must be taken here, before any bind, or the later
     * checks could never see a change.
     */
    public BindAccountDialog(Activity context, boolean fromCenter) {
        super(context);
        mFromCenter = fromCenter;
        mUserInfo = AccountManager.getInstance().getUserInfo();
        mStartList = mUserInfo.accountList;
    }

    @Override
    protected String getLayoutName() {
        return "dialog_bind_account";
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) getView("rv_bind");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        getView("bt_bind_back").setOnClickListener(v -> close());
        View more = getView("tv_bind_more");
        List<BindType> subPage = PlatformManager.getInstance().getSubPageBindPlatform(mContext,
                AccountManager.getInstance().getParameter().loginTypeList, mUserInfo);
        // The more button is hidden when the second page has no rows. Its visibility is decided
        // once, here, and is not updated after binds.
        more.setVisibility(subPage.isEmpty() ? View.GONE : View.VISIBLE);
        more.setOnClickListener(v -> {
            // Toggles between pages, so a second tap goes back to the first page.
            mSubPage = !mSubPage;
            refresh();
        });
        refresh();
    }

    /**
     * Compares references, not contents, so a replaced list counts as a change even if it holds
     * the same accounts. Example: opened from login, a bind succeeds and calls refresh, the
     * references now differ, and the dialog closes without rebuilding. Otherwise a fresh adapter
     * is built from the page PlatformManager returns.
     */
    private void refresh() {
        // 登录或游戏打开的页面只报一次结果：绑定后关闭；账号中心打开的页面留下
        if (!mFromCenter && mUserInfo.accountList != mStartList) {
            dismiss();
            return;
        }
        PlatformManager manager = PlatformManager.getInstance();
        List<LoginPlatform> platforms = AccountManager.getInstance().getParameter().loginTypeList;
        List<BindType> list = mSubPage ? manager.getSubPageBindPlatform(mContext, platforms, mUserInfo)
                : manager.getOnePageBindPlatform(mContext, platforms, mUserInfo);
        BindAdapter adapter = new BindAdapter(list);
        adapter.setItemCallback(new ItemCallback<BindType>() {
            @Override
            public void onItemClick(BindType item) {
                AccountCenterManager.getInstance().bindPlatform(mContext, item.getPlatFormType(), item.getBindStatus(),
                        new BindAccountCallback() {
                            @Override
                            public void bindSuccess(List<PlatformAccount> accountList) {
                                refresh();
                            }

                            // Nothing to do on failure; the list keeps showing the old state.
                            @Override
                            public void bindFail() {
                            }
                        });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 游戏账号的绑定在它自己的页面完成，回到本页面时刷新
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mRecyclerView is null until initView runs, so focus events before that are ignored.
        if (hasFocus && mRecyclerView != null) {
            refresh();
        }
    }

    /**
     * Dismisses first, then reports failure only if the list reference is unchanged, so a dialog
     * that saw a bind never reports failure.
     */
    private void close() {
        dismiss();
        if (mUserInfo.accountList == mStartList) {
            PlatformManager.getInstance().bindAccountFail();
        }
        // Only the center-opened dialog goes back to the center; the other case just closes.
        if (mFromCenter) {
            AccountCenterManager.getInstance().showAccountCenter(mContext);
        }
    }
}
