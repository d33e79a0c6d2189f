/*
 * Full-screen host for a PaymentWebView that loads a payment URL. Static fields carry the PayInfo,
 * PaymentType and URL from startPaymentActivity into the new instance, so they have to be set
 * before the activity is created. Both a finished page load and a load error end the activity
 * through backGame, which reports finishPay to PaymentManager. Back press asks for confirmation
 * first; onDestroy reports finishPay only while mDestroyCallBack is still true.
 */
package com.aq.sdk.payment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.payment.PaymentManager;
import com.aq.sdk.payment.callback.LoadResultCallBack;
import com.aq.sdk.payment.constant.PaymentType;
import com.aq.sdk.payment.view.PaymentWebView;

public class PaymentActivity extends Activity {

    private static final String TAG = PaymentActivity.class.getSimpleName();

    private FrameLayout mLayout;

    //销毁时是否回调结束支付
    private boolean mDestroyCallBack = true;

    /**
     * Static fields, not intent extras, carry the launch data, so they survive from the starting
     * call into onCreate and are overwritten by each new launch.
     */
    private static PayInfo sPayInfo;

    private static PaymentType sPaymentType;

    private static String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime through ResUtil, so the layout must
        // contain a view named frLayout.
        setContentView(ResUtil.getLayoutId(this,"activity_payment"));
        initView();
    }

    private void initView(){
        mLayout =  findViewById(ResUtil.getViewId(this,"frLayout"));
        //全屏
        PaymentWebView paymentWebView = new PaymentWebView(this,sPaymentType);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display mDisplay = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Window sized to the default display's full pixel width and height.
        params.width = mDisplay.getWidth();
        params.height = mDisplay.getHeight();
        this.getWindow().setAttributes(params);

        mLayout.addView(paymentWebView);
        // With a null or empty URL the web view is still added but loads nothing, and neither
        // callback is triggered by a load.
        if(!TextUtils.isEmpty(mUrl)){
            paymentWebView.loadUrl(mUrl);
        }
        setLoadResultCallback(paymentWebView);
    }

    // 设置加载结果回调
    private void setLoadResultCallback(PaymentWebView paymentWebView) {
        paymentWebView.setLoadResultCallBack(new LoadResultCallBack() {

            @Override
            public void onReceivedError(int errorCode, String message) {
                LogUtil.iT(TAG, "发生错误，即将回到游戏");
                backGame();
            }

            @Override
            public void onPageFinished(String url) {
                // Any finished page is treated as the end of payment and returns to the game,
                // whatever the page shows.
                backGame();
            }
        });
    }

    //用户点击支付回调游戏后，回到游戏
    private void backGame() {
        LogUtil.iT(TAG, "backGame");
        // Cleared before finish so that onDestroy does not report finishPay a second time.
        setDestroyCallBack(false);
        finish();
        PaymentManager.getInstance().finishPay();
    }

    /**
     * The intent carries no extras; everything the activity needs is passed through the static
     * fields set just above.
     */
    public static void startPaymentActivity(Activity activity, PayInfo payInfo, PaymentType paymentType, String url){
        sPayInfo = payInfo;
        sPaymentType = paymentType;
        mUrl = url;
        Intent intent = new Intent(activity, PaymentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back press does not close the activity directly; it opens the confirmation dialog.
        exit();
    }


    //退出对话框
    private void exit() {
        String exitPayText = ResUtil.getStringValue(this,"exit_pay");
        String payCancel = ResUtil.getStringValue(this,"pay_cancel");
        String payConfirm = ResUtil.getStringValue(this,"pay_confirm");

        // The negative button only logs; the standard AlertDialog button behaviour dismisses the
        // dialog, and the payment page stays open.
        AlertDialog exitPayDialog = new AlertDialog.Builder(this).setMessage(exitPayText).setNegativeButton(payCancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.iT(TAG, "取消退出支付界面");
            }
        }).setPositiveButton(payConfirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.iT(TAG, "退出支付界面");
               setDestroyCallBack(false);
                dialog.cancel();
                backGame();
            }
        }).create();

        // Touching outside cannot dismiss the dialog, so the user must choose one of the two
        // buttons.
        exitPayDialog.setCanceledOnTouchOutside(false);
        exitPayDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.iT(TAG, "支付还未完成，点击home后再回游戏，会执行onDestroy方法。这种情况回调游戏支付失败:" + getDestroyCallBack());


        // Still true only when the activity is destroyed without passing through backGame, for
        // example when the system destroys it while the app is in the background.
        if (getDestroyCallBack()) {
            PaymentManager.getInstance().finishPay();
        }
    }

    public boolean getDestroyCallBack() {
        return mDestroyCallBack;
    }

    public void setDestroyCallBack(boolean callback) {
        mDestroyCallBack = callback;
    }
}
