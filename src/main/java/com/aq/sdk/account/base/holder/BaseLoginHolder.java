/*
 * Base row holder whose subclasses fill their view from one item and wire clicks to the given
 * callback, which may be null.
 */
package com.aq.sdk.account.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.callback.ItemCallback;

/**
 * 列表行基类
 */
public abstract class BaseLoginHolder<T> extends RecyclerView.ViewHolder {

    public BaseLoginHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, ItemCallback<T> itemCallback);
}
