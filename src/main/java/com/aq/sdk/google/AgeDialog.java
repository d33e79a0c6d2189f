/*
 * Collects the player's birth date when a purchase is attempted without one, sends it to the
 * server, and ends the current purchase attempt. The picker button opens a DatePickerDialog whose
 * selection is stored in the check fields and formatted into birthParam. The confirm button
 * refuses to proceed until birthParam is set, then posts it with the user id, token and role id
 * through GooglePlayUtil.ageConfirm. Cancelling, pressing back or a successful submission each
 * report a pay failure to GooglePlaySdk, so the player must start the payment again.
 */
package com.aq.sdk.google;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.aq.sdk.GooglePlaySdk;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.model.AgeRequestData;
import com.aq.sdk.model.PayInfo;

import java.util.Calendar;
import java.util.Locale;

/**
 * 点击充值时，没有进行生年月日填写，让用户填写生年月日
 */
public class AgeDialog extends AbstractCommonDialog {
    private static final String TAG = AgeDialog.class.getSimpleName();

    private Button btnCheck;
    private Button btnAgeCancel;
    private Button btnAgeAck;
    private TextView tvBirthday;
    private PayInfo param;

    // 日期选择用到的参数
    private int checkYear;
    private int checkMonthOfYear;
    private int checkDayOfMonth;
    /**
     * Stays null until a date is picked, which keeps the confirm button blocked; once set, it
     * holds the date as yyyy-MM-dd.
     */
    private String birthParam;

    public AgeDialog(Activity context, PayInfo param) {
        super(context);
        this.param = param;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_age_main");
    }

    @Override
    protected void initView() {
        tvBirthday = rootView.findViewById(ResUtil.getViewId(mContext, "tvBirthdayTime"));
        btnCheck = rootView.findViewById(ResUtil.getViewId(mContext, "btnCheckBirthday"));
        btnAgeCancel = rootView.findViewById(ResUtil.getViewId(mContext, "btnAgeCancel"));
        btnAgeAck = rootView.findViewById(ResUtil.getViewId(mContext, "btnAgeAck"));
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 出生日期
                final Calendar calendar = Calendar.getInstance(Locale.getDefault());
                int id = ResUtil.getStyleId(mContext, "AgeDatePickerDialogStyle");
                showDatePickerDialog(mContext, id, calendar);
            }
        });
        btnAgeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and ends the purchase attempt as failed, with a cancel reason.
                cancel();
                GooglePlaySdk.getInstance().onGooglePayFail("cancel input birthday");
            }
        });
        btnAgeAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(birthParam)) {
                    CommonUtils.showToast(mContext, "生年月日を選んでください！");
                    return;
                }
                AgeRequestData data = new AgeRequestData();
                // The user id and token come from stored SDK state, while the role id comes from
                // the PayInfo passed at construction.
                data.userId = BaseLibManager.getInstance().getUserId(mContext);
                data.token = SpUtil.getUserToken(mContext);
                data.birthDate = birthParam;
                data.roleId = param.getCpRoleId();
                GooglePlayUtil.ageConfirm(mContext, data, new ITaskListener() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        LogUtil.iT(TAG, "onSuccess");
                        // A server-side rejection keeps the dialog open and shows the returned
                        // code and tip so the user can pick again; only acceptance closes it.
                        if (result.success()) {
                            cancel();
                            // Acceptance is still reported through onGooglePayFail, with a message
                            // asking the player to pay again, because this purchase attempt is not
                            // resumed.
                            GooglePlaySdk.getInstance().onGooglePayFail("submit success，need to pay again");
                        } else {
                            CommonUtils.showCodeAndTipToast(mContext, result.code, result.tips);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtil.iT(TAG, "onFailed");
                        // Request errors show a fixed code and message and leave the dialog open
                        // so the user can retry.
                        CommonUtils.showCodeAndTipToast(mContext, "1A0001", "通信エラー");
                    }
                });
            }
        });
    }

    public void showDatePickerDialog(Activity activity, int themeId, final Calendar calendar) {
        // On the first opening no date has been chosen, so the picker starts at 1 January 1980
        // (month 0 is January in DatePicker); later openings start at the last chosen date.
        if (checkYear <= 0) {
            checkYear = 1980;
            checkMonthOfYear = 0;
            checkDayOfMonth = 1;
        }
        DatePickerDialog dialog = new DatePickerDialog(activity,
                themeId,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        LogUtil.iT(TAG, "您选择了：" + y + "年" + (m + 1) + "月" + d + "日");
                        checkYear = y;
                        checkMonthOfYear = m;
                        checkDayOfMonth = d;

                        // DatePicker months are zero-based, so m is shifted by one, and the month
                        // and day are zero-padded: y=1995, m=2, d=7 gives "1995-03-07".
                        birthParam = y + "-";
                        if (m + 1 < 10) {
                            birthParam += "0" + (m + 1);
                        } else {
                            birthParam += (m + 1);
                        }
                        birthParam += "-";
                        if (d < 10) {
                            birthParam += "0" + d;
                        } else {
                            birthParam += d;
                        }
                        LogUtil.iT(TAG, "birthParam=" + birthParam);

                        // The on-screen label is unpadded; for the same pick it reads 1995年3月7日.
                        String birthday = y + "年" + (m + 1) + "月" + d + "日";
                        tvBirthday.setText(birthday);
                    }
                }, checkYear, checkMonthOfYear, checkDayOfMonth);
        final DatePicker picker = dialog.getDatePicker();
        // Capping the picker at the time the button was pressed prevents choosing a future birth
        // date.
        picker.setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog and reports a failure just as the cancel button does, so leaving
        // this way also ends the purchase attempt.
        dismiss();
        GooglePlaySdk.getInstance().onGooglePayFail("关闭提交生日界面");
    }
}
