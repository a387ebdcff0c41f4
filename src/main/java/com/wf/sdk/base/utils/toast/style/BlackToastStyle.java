/*
 * Builds the view for styled toasts: a centered white 14sp TextView on a rounded, translucent
 * black background, with padding and radius in dp converted through the display density.
 * ToastUtils calls createView once per toast and positions it with getGravity.
 */
package com.wf.sdk.base.utils.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 居中显示：黑色圆角背景、白色文字
 */
public class BlackToastStyle {

    public TextView createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // Padding is converted from dp to pixels: at density 2.0 it is 48 px horizontal and 24 px
        // vertical, and the cast drops any fraction.
        int h = (int) (24 * density), v = (int) (12 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }
}
