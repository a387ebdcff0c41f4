/*
 * Resolves resource ids by name through Resources.getIdentifier, with one wrapper per resource
 * type, so callers need only the bare resource name.
 */
package com.wf.sdk.base.utils;

import android.content.Context;
import android.view.View;

/**
 * 按名称查找资源id，找不到时为0
 */
public class ResUtil {

    private static int getId(Context context, String name, String type) {
        // Searches only context.getPackageName(), so a resource must end up in the host app's
        // package to be found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    /**
     * 找不到该字符串时返回""
     */
    public static String getStringValue(Context context, String name) {
        int id = getId(context, name, "string");
        // getString is skipped when the id is 0, because looking up id 0 throws
        // Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }

    public static <T extends View> T getViewByRootView(View rootView, Context context, String idName) {
        // The view is cast to whatever T the caller expects; a mismatch throws ClassCastException
        // at the call site.
        return rootView.findViewById(getViewId(context, idName));
    }
}
