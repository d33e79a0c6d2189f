package com.aq.sdk.account.constants;

/**
 * 账号模块常量
 */
public class AccountConstants {
    // 客服页面选择图片
    public static final int FILE_CHOOSER_RESULT_CODE = 10001;
}
