/*
 * Account center dialog. It shows the current user id in a formatted header, a close button, and
 * one row per CenterItem. Tapping a row closes this dialog first and then lets
 * AccountCenterManager open the chosen page.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.CenterAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.utils.ResUtil;

import java.util.Arrays;

/**
 * 账号中心
 */
public class AccountCenterDialog extends BaseAccountDialog {

    public AccountCenterDialog(Activity context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_account_center";
    }

    /**
     * Needs a logged-in user: getUserInfo() is dereferenced for userId while the header is built.
     */
    @Override
    protected void initView() {
        ((TextView) getView("tv_center_user")).setText(String.format(ResUtil.getStringValue(mContext, "account_string_center_user"),
                AccountManager.getInstance().getUserInfo().userId));
        getView("bt_center_close").setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = (RecyclerView) getView("rv_center");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows come straight from CenterItem.values(), so reordering the enum reorders the list.
        CenterAdapter adapter = new CenterAdapter(Arrays.asList(CenterItem.values()));
        adapter.setItemCallback(new ItemCallback<CenterItem>() {
            @Override
            public void onItemClick(CenterItem item) {
                // Dismissed before the page opens. A page that returns to the center, such as the
                // bind dialog opened from here, shows the center again itself.
                dismiss();
                AccountCenterManager.getInstance().openPage(mContext, item);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
