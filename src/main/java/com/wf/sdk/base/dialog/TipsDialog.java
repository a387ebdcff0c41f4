/*
 * Shows a tip dialog with an optional title, a message and one or two text buttons, set up through
 * the nested Builder. The Builder collects texts, colors, flags and a click listener, and build
 * copies them into the dialog's fields. When the view is set up, initView looks up the four text
 * views by resource name and init applies the copied settings, so the settings take effect only at
 * that point. A click on either button can dismiss the dialog and then reports to the listener as
 * a left or right action.
 */
package com.wf.sdk.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wf.sdk.base.interfaces.IDialogClickListener;
import com.wf.sdk.base.utils.ResUtil;

public class TipsDialog extends AbstractCommonDialog implements View.OnClickListener {

    private static final String TAG = TipsDialog.class.getSimpleName();

    private Context mContext;

    private TextView mTvTipsTitle;
    private TextView mTvTipsContent;
    private TextView mTvTipsLeft;
    private TextView mTvTipsRight;

    private IDialogClickListener mTipsListener;

    // 标题
    private String mTitle;
    // 内容
    private String mContent;
    // 左边按钮文字
    private String mLeft;
    // 右边按钮文字
    private String mRight;
    // true 不显示标题
    private boolean mHideTitle;
    // true 只显示一个按钮
    private boolean mOneBt;

    // 左边按钮颜色
    private int mLeftColor;
    // 右边按钮颜色
    private int mRightColor;

    // true 点击后不dismiss弹窗
    private boolean mNoDismiss;

    /**
     * The context must be an Activity, because it is cast for the base class; any other Context
     * throws ClassCastException. Builder values are copied once, so changing the Builder
     * afterwards does not affect this dialog.
     */
    public TipsDialog(Context context, Builder builder) {
        super((Activity) context);
        mContext = context;

        mTitle = builder.mTitle;
        mContent = builder.mContent;
        mLeft = builder.mLeft;
        mRight = builder.mRight;
        mHideTitle = builder.mHideTitle;
        mOneBt = builder.mOneBt;

        mLeftColor = builder.mLeftColor;
        mRightColor = builder.mRightColor;

        mTipsListener = builder.mListener;
        mNoDismiss = builder.mNoDismiss;
    }


    /**
     * Applies the copied settings to the views found in initView, so it must run after those
     * lookups. An empty or null text leaves the layout's own text in place, and a color of 0
     * counts as unset, so the layout's color stays.
     */
    private void init() {

        mTvTipsTitle.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTipsTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mTvTipsContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mLeft)) {
            mTvTipsLeft.setText(mLeft);
        }
        if (!TextUtils.isEmpty(mRight)) {
            mTvTipsRight.setText(mRight);
        }

        // One-button mode hides only the left button, and the right button stays as the single
        // action.
        if (mOneBt) {
            mTvTipsLeft.setVisibility(View.GONE);
        }

        if (mLeftColor != 0) {
            mTvTipsLeft.setTextColor(mLeftColor);
        }
        if (mRightColor != 0) {
            mTvTipsRight.setTextColor(mRightColor);
        }
    }

    /**
     * Each setter returns the same Builder, so calls can be chained before build. Unset strings
     * are null, flags are false and colors are 0, and init reads all of these as defaults.
     */
    public static class Builder {

        private String mTitle;
        private String mContent;
        private String mLeft;
        private String mRight;
        private IDialogClickListener mListener;
        private boolean mHideTitle;
        private boolean mOneBt;

        private int mLeftColor;
        private int mRightColor;

        private boolean mNoDismiss;

        public Builder() {
        }

        public TipsDialog build(Context context) {
            return new TipsDialog(context, this);
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setHideTitle(boolean hideTitle) {
            this.mHideTitle = hideTitle;
            return this;
        }

        public Builder setLeft(String left) {
            this.mLeft = left;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.mLeftColor = leftColor;
            return this;
        }

        public Builder setListener(IDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setNoDismiss(boolean noDismiss) {
            this.mNoDismiss = noDismiss;
            return this;
        }

        public Builder setOneBt(boolean oneBt) {
            this.mOneBt = oneBt;
            return this;
        }

        public Builder setRight(String right) {
            this.mRight = right;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.mRightColor = rightColor;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_tips");
    }

    @Override
    protected void initView() {
        mTvTipsTitle = findViewById(ResUtil.getViewId(mContext, "tv_tips_title"));
        mTvTipsContent = findViewById(ResUtil.getViewId(mContext, "tv_tips_content"));
        mTvTipsLeft = findViewById(ResUtil.getViewId(mContext, "tv_tips_left"));
        mTvTipsRight = findViewById(ResUtil.getViewId(mContext, "tv_tips_right"));

        mTvTipsLeft.setOnClickListener(this);
        mTvTipsRight.setOnClickListener(this);

        // The left button is made visible first so that init alone decides whether it is hidden.
        mTvTipsLeft.setVisibility(View.VISIBLE);

        init();
    }

    @Override
    protected int getPaddingHorizontal() {
        return 42;
    }

    @Override
    protected int getMinWidthDp() {
        return 290;
    }

    @Override
    protected int getMaxWidthDp() {
        return 330;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are resolved by name on each click and compared with the clicked view's id.
        // Clicks from any other view are ignored.
        if (id == ResUtil.getViewId(mContext, "tv_tips_left")) {
            // The dialog is dismissed before the listener is called. With mNoDismiss set, the
            // dialog stays open and the listener must close it if needed.
            if (!mNoDismiss) {
                dismiss();
            }
            if (mTipsListener != null) {
                mTipsListener.onLeft();
            }
        } else if (id == ResUtil.getViewId(mContext, "tv_tips_right")) {
            if (!mNoDismiss) {
                dismiss();
            }
            if (mTipsListener != null) {
                mTipsListener.onRight();
            }
        }
    }

}
