/*
 * Looks up Android resource ids by name and type through Resources.getIdentifier in the
 * application's own package. Overloads that take a Context use that context. Those without one go
 * through getResourcesIdByName, which uses the context held by WFSDK and logs any miss.
 * getIdentifier returns 0 for an unknown name, so callers should treat 0 as not found.
 */
package com.wf.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.wf.sdk.WFSDK;

/**
 * 资源id获取工具类
 */
public class WFUniR {

    /**
     * Tag for the not-found message written by getResourcesIdByName.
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

    public static int getLayoutId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, LAYOUT, packageName);
    }

    public static int getStyleableId(Context context, String name) {
        String packageName = context.getPackageName();
        // styleable 不在运行时的资源表里，从应用的 R 类读取
        try {
            // Reads the static int field named name from packageName + ".R$styleable" by
            // reflection; any failure, such as a missing class or field, returns 0 like the other
            // lookups.
            return Class.forName(packageName + ".R$styleable").getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getLayoutId(String name) {
        return getResourcesIdByName(LAYOUT, name);
    }

    public static int getViewID(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, ID, packageName);
    }

    public static int getViewID(String name) {
        return getResourcesIdByName(ID, name);
    }

    public static int getDrawableId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, DRAWABLE, packageName);
    }

    public static int getDrawableId(String name) {
        return getResourcesIdByName(DRAWABLE, name);
    }


    public static int getStringId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, STRING, packageName);
    }

    public static int getStringId(String name) {
        return getResourcesIdByName(STRING, name);
    }

    public static int getColorId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, COLOR, packageName);
    }

    public static int getColorId(String name) {
        return getResourcesIdByName(COLOR, name);
    }

    public static int getStyleId(String name) {
        return getResourcesIdByName(STYLE, name);
    }

    public static int getAnimId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        // The only lookup without a matching constant or a context-free overload; its type is the
        // literal "anim".
        return resources.getIdentifier(name, "anim", packageName);
    }

    public static int getStyleId(Context context, String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, STYLE, packageName);
    }
    public static int getRawId(String name) {
        return getResourcesIdByName(RAW, name);
    }


    /*通过资源名称获取资源id
     *
     * @param type   资源类型
     * @param name   资源名称，资源名称一般与对应的XML文件名相同
     * @return
     */
    private static int getResourcesIdByName(String type, String name) {
        // Relies on WFSDK already holding a context; the resource is looked up in that context's
        // package.
        Context ctx = WFSDK.getInstance().getContext();
        int targetId = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        // Zero is getIdentifier's not-found value; the miss is logged through WFLogUtil, which
        // prints only in debug mode, and 0 is still returned.
        if (targetId == 0) {
            WFLogUtil.iT(TAG, "找不到" + type + "." + name);
        }
        return targetId;
    }
}
