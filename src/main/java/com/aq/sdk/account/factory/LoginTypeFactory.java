/*
 * Picks the row layout and the ViewHolder class for the login list by view type. The PGS view type
 * gets item_login_pgs and PgsViewHolder; every other type gets item_login and LoginViewHolder.
 * Both methods use the same test, so a row's layout and holder always match.
 */
package com.aq.sdk.account.factory;

import android.view.View;

import com.aq.sdk.account.constants.LoginViewHolderType;
import com.aq.sdk.account.holder.LoginViewHolder;
import com.aq.sdk.account.holder.PgsViewHolder;

/**
 * 登录列表行：布局和 ViewHolder
 */
public class LoginTypeFactory {

    private static LoginTypeFactory sInstance;

    public static LoginTypeFactory getInstance() {
        if (sInstance == null) {
            sInstance = new LoginTypeFactory();
        }
        return sInstance;
    }

    public String getLayoutName(int viewType) {
        return viewType == LoginViewHolderType.PGS.viewType ? "item_login_pgs" : "item_login";
    }

    public LoginViewHolder createViewHolder(View view, int viewType, boolean switchAccount) {
        if (viewType == LoginViewHolderType.PGS.viewType) {
            return new PgsViewHolder(view, switchAccount);
        }
        return new LoginViewHolder(view, switchAccount);
    }
}
