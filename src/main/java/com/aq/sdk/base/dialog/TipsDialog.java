/*
 * Message dialog configured through its Builder. The dialog keeps a reference to the builder
 * rather than copying its fields, and initView reads them when the view is set up. Empty button
 * texts keep the layout's own labels, and oneBt hides the left button. Each button dismisses the
 * dialog before notifying the listener, if one is set.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 提示弹窗：内容 + 一个或两个按钮
 */
public class TipsDialog extends AbstractCommonDialog {
    private final Builder builder;

    private TipsDialog(Activity activity, Builder builder) {
        super(activity);
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_tips");
    }

    @Override
    protected void initView() {
        TextView content = (TextView) rootView.findViewById(ResUtil.getViewId(mContext, "tv_tips_content"));
        Button left = (Button) rootView.findViewById(ResUtil.getViewId(mContext, "bt_tips_left"));
        Button right = (Button) rootView.findViewById(ResUtil.getViewId(mContext, "bt_tips_right"));
        content.setText(builder.content);
        // Null or empty text leaves the label defined in the layout.
        if (!TextUtils.isEmpty(builder.right)) {
            right.setText(builder.right);
        }
        // oneBt takes precedence over any left text: the button is hidden and its label is never
        // set.
        if (builder.oneBt) {
            left.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(builder.left)) {
            left.setText(builder.left);
        }
        left.setOnClickListener(v -> {
            // Dismissing first means the listener runs with this dialog already closed.
            dismiss();
            if (builder.listener != null) {
                builder.listener.onLeft();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onRight();
            }
        });
    }

    /**
     * Every setter returns the builder for chaining; unset fields stay null or false.
     */
    public static class Builder {
        private String content;
        private String left;
        private String right;
        private boolean oneBt;
        private IDialogClickListener listener;

        public Builder() {
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder setRight(String right) {
            this.right = right;
            return this;
        }

        public Builder setOneBt(boolean oneBt) {
            this.oneBt = oneBt;
            return this;
        }

        public Builder setListener(IDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The activity is passed here rather than to the builder, so one configured builder can
         * build dialogs for different activities, all sharing its fields.
         */
        public TipsDialog build(Activity activity) {
            return new TipsDialog(activity, this);
        }
    }
}
