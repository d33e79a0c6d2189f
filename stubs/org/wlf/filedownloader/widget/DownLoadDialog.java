// Stand-in for DownLoadDialog of the modified org.wlf.filedownloader fork: a dialog with one line of
// download status text.
package org.wlf.filedownloader.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class DownLoadDialog extends Dialog {
    private final TextView textView;

    public DownLoadDialog(Context context, int theme) {
        super(context, theme);
        textView = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
