/*
 * Lists the login methods. Each constant carries a lowercase identifier, the LoginViewHolderType
 * whose viewType LoginAdapter uses to pick a row layout and holder, and the names of its icon,
 * background selector and text resources, resolved by name elsewhere.
 */
package com.aq.sdk.account.constants;

/**
 * description: 平台登录方式 </br>
 */
public enum PlatformType {
    ACCOUNT("account",
            LoginViewHolderType.DEFAULT,
            "account_game_icon",
            "account_game_selector",
            "account_string_game_login"),
    /**
     * 用于Tth登录处理
     */
    TTH("tth",
            LoginViewHolderType.DEFAULT,
            "account_tth_icon",
            "account_tth_selector",
            "account_string_tth_login"),

    /**
     * 用于Facebook登录
     */
    FACEBOOK("facebook",
            LoginViewHolderType.DEFAULT,
            "account_facebook_icon",
            "account_facebook_selector",
            "account_string_fb_login"),

    /**
     * 用于Google登录
     */
    GOOGLE("google",
            LoginViewHolderType.DEFAULT,
            "account_google_icon",
            "account_google_selector",
            "account_string_google_login"),

    /**
     * 用于Twitter登录
     */
    TWITTER("twitter",
            LoginViewHolderType.DEFAULT,
            "account_twitter_icon",
            "account_twitter_selector",
            "account_string_twitter_login"),

    /**
     * 用于LINE登录
     */
    LINE("line",
            LoginViewHolderType.DEFAULT,
            "account_line_icon",
            "account_line_selector",
            "account_string_line_login"),
    /**
     * TOKEN, GUEST and EMAIL have empty resource names, so they carry no icon, selector or label.
     */
    TOKEN("token",
            LoginViewHolderType.DEFAULT,
            "",
            "",
            ""),
    GUEST("guest",
            LoginViewHolderType.DEFAULT,
            "",
            "",
            ""),
    EMAIL("email",
            LoginViewHolderType.DEFAULT,
            "",
            "",
            ""),
    /**
     * The only constant using the PGS holder type; all others use DEFAULT.
     */
    PGS("google_pgs",
            LoginViewHolderType.PGS,
            "account_pgs_icon",
            "account_pgs_selector",
            "account_string_continue_pgs"),
    ;

    /**
     * Separate from Enum.name(): this field holds the identifier such as "google_pgs", while
     * name() returns the constant name such as "PGS".
     */
    public final String name;
    public final String iconName;
    public final String backgroundName;
    public final String desName;
    /**
     * Read by LoginAdapter.getItemViewType for each row.
     */
    public final LoginViewHolderType mLoginViewHolderType;

    PlatformType(String name, LoginViewHolderType loginViewHolderType, String iconName, String backgroundName, String desName) {
        this.name = name;
        this.iconName = iconName;
        this.backgroundName = backgroundName;
        this.desName = desName;
        this.mLoginViewHolderType = loginViewHolderType;
    }

}
