/*
 * Builds rows for the bind page. Each row view is inflated from the item_bind layout, looked up by
 * name at run time, and BindViewHolder then fills it with that row's BindType and the click
 * callback held by the base adapter.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.holder.BindViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

/**
 * 绑定页面的平台列表
 */
public class BindAdapter extends BaseRecyclerViewAdapter<BindType, BindViewHolder> {

    public BindAdapter(List<BindType> list) {
        super(list);
    }

    @Override
    public BindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), "item_bind"), parent, false);
        return new BindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BindViewHolder holder, int position) {
        // Reads the holder's current absolute position rather than the position argument. The
        // callback may be null if none was set, and the holder receives it as is.
        holder.bind(dataList.get(holder.getAbsoluteAdapterPosition()), getItemCallback());
    }
}
