/*
 * Shared base for list adapters. It holds the row data list passed in and one optional click
 * callback, which subclasses hand to their view holders.
 */
package com.aq.sdk.account.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.callback.ItemCallback;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    protected List<T> dataList;
    private ItemCallback<T> itemCallback;

    public BaseRecyclerViewAdapter(List<T> list) {
        dataList = list;
    }

    public ItemCallback<T> getItemCallback() {
        return itemCallback;
    }

    public void setItemCallback(ItemCallback<T> itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }
}
