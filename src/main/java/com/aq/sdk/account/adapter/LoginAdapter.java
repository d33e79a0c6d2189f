/*
 * Builds the rows of login methods from PlatformType values. getItemViewType maps each entry to
 * the viewType of its LoginViewHolderType, and LoginTypeFactory turns that number into both the
 * layout name and the matching holder, so rows of different types get different layouts. The
 * switch-account flag given at construction is passed to every holder created.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.factory.LoginTypeFactory;
import com.aq.sdk.account.holder.LoginViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class LoginAdapter extends BaseRecyclerViewAdapter<PlatformType, LoginViewHolder> {

    private static final String TAG = "LoginAdapter";

    // 是否是用于切换账号的适配器
    private final boolean mSwitchAccount;

    public LoginAdapter(List<PlatformType> list, boolean switchAccount) {
        super(list);
        mSwitchAccount = switchAccount;
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same viewType selects the layout here and the holder class below, so the inflated
        // view matches what the holder expects.
        String layoutName = LoginTypeFactory.getInstance().getLayoutName(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), layoutName), parent, false);

        return LoginTypeFactory.getInstance().createViewHolder(view, viewType, mSwitchAccount);
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, int position) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        PlatformType platformType = dataList.get(adapterPosition);
        holder.bind(platformType, getItemCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).mLoginViewHolderType.viewType;
    }

}
