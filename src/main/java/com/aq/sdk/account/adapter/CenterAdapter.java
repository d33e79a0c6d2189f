/*
 * Shows a list of CenterItem values in a RecyclerView: each row inflates the layout resource named
 * item_center, looked up by name through ResUtil, and binding hands the row's item and the
 * callback from getItemCallback to CenterViewHolder.bind.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.holder.CenterViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class CenterAdapter extends BaseRecyclerViewAdapter<CenterItem, CenterViewHolder> {

    private static final String TAG = "LoginAdapter";

    public CenterAdapter(List<CenterItem> list) {
        super(list);
    }

    @Override
    public CenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final String layoutName = "item_center";
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), layoutName), parent, false);
        return new CenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CenterViewHolder holder, int position) {
        // Reads the holder's current absolute adapter position and indexes dataList with it,
        // instead of using the position argument.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        CenterItem item = dataList.get(adapterPosition);
        holder.bind(item, getItemCallback());
    }


}
