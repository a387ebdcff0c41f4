package com.wf.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.wf.sdk.WFSDK;

/**
 * 资源id获取工具类
 */
public class WFUniR {

    /**
     * Looks up resource ids by name at runtime. Every method returns 0 when the name is not found.
     */
    private static String TAG = WFUniR.class.getSimpleName();

    private static final String DRAWABLE = "drawable";

    private static final String ID = "id";

    private static final String LAYOUT = "layout";

    private static final String STRING = "string";

    private static final String COLOR = "color";

    private static final String DIMEN = "dimen";

    private static final String STYLE = "style";

    private static final String RAW = "raw";

    public static int getDimenId(String name) {
        return getResourcesIdByName(DIMEN, name);
    }

    /**
     * Overloads that take a Context search that context's package. Overloads that take only a name
     * use the WFSDK context instead.
     */
    public static int getLayoutId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(methodName, LAYOUT, packageName);
        return resId;
    }

    public static int getStyleableId(Context context, String methodName) {
        String packageName = context.getPackageName();
        // styleable 不在运行时的资源表里，从应用的 R 类读取
        try {
            return Class.forName(packageName + ".R$styleable").getField(methodName).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getLayoutId(String name) {
        return getResourcesIdByName(LAYOUT, name);
    }

    public static int getViewID(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(methodName, ID, packageName);
        return resId;
    }

    public static int getViewID(String id) {
        return getResourcesIdByName(ID, id);
    }

    public static int getDrawableId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(methodName, DRAWABLE, packageName);
        return resId;
    }

    public static int getDrawableId(String id) {
        return getResourcesIdByName(DRAWABLE, id);
    }


    public static int getStringId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(methodName, STRING, packageName);
    }

    public static int getStringId(String id) {
        return getResourcesIdByName(STRING, id);
    }

    public static int getColorId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(methodName, COLOR, packageName);
    }

    public static int getColorId(String id) {
        return getResourcesIdByName(COLOR, id);
    }

    public static int getStyleId(String name) {
        return getResourcesIdByName(STYLE, name);
    }

    public static int getAnimId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(methodName, "anim", packageName);
    }

    public static int getStyleId(Context context, String methodName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(methodName, STYLE, packageName);
    }
    public static int getRawId(String id) {
        return getResourcesIdByName(RAW, id);
    }


    /*通过资源名称获取资源id
     *
     * @param type   资源类型
     * @param id     资源名称，资源名称一般与对应的XML文件名相同
     * @return
     */
    private static int getResourcesIdByName(String type, String id) {
        // Needs the WFSDK context to be set before any name-only lookup is made.
        Context ctx = WFSDK.getInstance().getContext();
        int targetId = ctx.getResources().getIdentifier(id, type, ctx.getPackageName());
        // 0 is never a valid resource id, so it marks a missing resource. It is logged and
        // returned as is.
        if (targetId == 0) {
            WFLogUtil.iT(TAG, "找不到" + type + "." + id);
        }
        return targetId;
    }
}
