/*
 * Looks up resource IDs by name at runtime through Resources.getIdentifier in the calling
 * context's own package, one method per resource type, so code can refer to layouts, views,
 * strings and styles without compile-time R constants. getIdentifier returns 0 when no resource
 * matches, and the helpers pass that 0 on unchanged.
 */
package com.wf.sdk.utils;

import android.content.Context;
import android.view.View;

public class CnResUtil {

    private static String TAG = CnResUtil.class.getSimpleName();
    private static final String DIMEN = "dimen";

    public static int getAnimId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "anim", context.getPackageName());
    }

    public static int getColorId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "drawable", context.getPackageName());
    }

    /**
     * 通过资源名称获取资源ID
     */
    public static int getLayoutId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "string", context.getPackageName());
    }

    public static String getStringValue(Context context, String resource) {
        // A name with no matching string yields ID 0, and getString then throws
        // Resources.NotFoundException rather than returning null.
        return context.getString(getStringId(context, resource));
    }

    public static int getStyleId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "style", context.getPackageName());
    }

    public static int getStyleableId(Context context, String resource) {
        // Styleable IDs are not looked up through getIdentifier here but delegated to WFUniR.
        return WFUniR.getStyleableId(context, resource);
    }

    /**
     * 获取根布局view中的指定控件
     */
    public static View getViewByRootView(View rootView, Context context, String resource) {
        // The ID is resolved by name in the context's package, then searched for only within
        // rootView's hierarchy.
        return rootView.findViewById(getViewId(context, resource));
    }

    public static int getViewId(Context context, String resource) {
        return context.getResources().getIdentifier(resource, "id", context.getPackageName());
    }
}
