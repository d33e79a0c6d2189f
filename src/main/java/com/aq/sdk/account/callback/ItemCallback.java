/*
 * Generic click listener that receives the clicked row's data item.
 */
package com.aq.sdk.account.callback;

/**
 * 列表点击
 */
public interface ItemCallback<T> {
    void onItemClick(T item);
}
