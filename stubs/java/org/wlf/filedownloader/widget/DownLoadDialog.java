// Stand-in for the file-downloader library (org.wlf.filedownloader): the download progress dialog,
// its views built in code (title, horizontal progress bar, status text).
package org.wlf.filedownloader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownLoadDialog extends Dialog {
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final TextView textView;

    public DownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad;
        root.addView(progressBar, barParams);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = pad / 2;
        root.addView(textView, textParams);

        setContentView(root);
        setCancelable(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    /** 文件总大小（KB） */
    public void setMax(int max) {
        progressBar.setMax(max);
    }

    /** 已下载大小（KB） */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** 状态文字 */
    public void setText(String text) {
        textView.setText(text);
    }
}
