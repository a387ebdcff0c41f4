/*
 * Sizes a BaseDialog window from the screen width. Landscape gets a fixed width of getMaxWidthDp.
 * Portrait subtracts horizontal padding on both sides and clamps the rest between the minimum and
 * maximum widths. Subclasses can change the bounds by overriding the three protected getters.
 * BaseDialog.onCreate calls setSize after setContentView.
 */
package com.wf.sdk.base.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.DensityUtil;
import com.wf.sdk.base.utils.LogUtil;

public abstract class AbstractCommonDialog extends BaseDialog{
    private final static String TAG = AbstractCommonDialog.class.getSimpleName();

    /**
     * All three defaults are in dp; the padding is per side.
     */
    private final  int defaultMaxWidthDp = 400;
    private final  int defaultMinWidthDp = 320;
    private final  int defaultPaddingHorizontal = 27;

    public AbstractCommonDialog(Activity context) {
        super(context);
    }

    protected int getMaxWidthDp(){
        return defaultMaxWidthDp;
    }

    protected int getMinWidthDp(){
        return defaultMinWidthDp;
    }

    protected int getPaddingHorizontal(){
        return defaultPaddingHorizontal;
    }

    /**
     * Display.getSize gives pixels for the usable display area, which may leave out system bars.
     */
    private Point getPoint(){
            Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            return point;
    }

    @Override
    protected void setSize() {
        if (CommonUtils.isLandscape(mContext) ){
            setLandscapeSize();
            return;
        }
        setPortraitSize();

    }

    private void setPortraitSize(){
        int paddingHorizontal = getPaddingHorizontal();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Point point = getPoint();
        int totalWidthDp =DensityUtil.px2dip(mContext, point.x);
        // Example with a 360 dp wide screen: 360 - 27*2 = 306, below 320, so the width is 320 dp.
        // At 411 dp, 357 is in range, so the window fills the width with 27 dp padding. At 600 dp,
        // 546 is over 400, so the width is 400 dp.
        int curDpWidth = totalWidthDp - paddingHorizontal * 2;
        if (curDpWidth > getMaxWidthDp()) {
            LogUtil.iT(TAG,"大屏幕，最多显示 "+ getMaxWidthDp());
            params.width = DensityUtil.dip2px(mContext,getMaxWidthDp());
        } else if (!(curDpWidth >= getMinWidthDp())) {
            LogUtil.iT(TAG,"小屏幕，最少显示 "+ getMinWidthDp());
            params.width = DensityUtil.dip2px(mContext,getMinWidthDp());
        }else {
            LogUtil.iT(TAG,"默认屏幕，显示左右间距 "+ paddingHorizontal);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            int paddingPx = DensityUtil.dip2px(mContext, paddingHorizontal);
            // The decor view padding keeps the MATCH_PARENT window inset by the same dp on each
            // side.
            getWindow().getDecorView().setPadding(paddingPx, 0, paddingPx, 0);
        }
        getWindow().setAttributes(params);
        LogUtil.iT(TAG,"totalWidthDp >> "+totalWidthDp);
    }

    /**
     * Landscape ignores the minimum and the padding. It clears decor padding so the content spans
     * the whole fixed width.
     */
    private void setLandscapeSize(){
        int maxWidthDp = getMaxWidthDp();
        Point point = getPoint();
        LogUtil.iT(TAG, "point.y>> " +point.y);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.dip2px(mContext,maxWidthDp);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

}
