/*
 * Tries to open the game's update page in a specific store client through a deep link, and
 * otherwise opens the web URL in any viewer. A true result only means that some activity was
 * started.
 */
package com.wf.sdk.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 在TapTap客户端打开游戏详情页更新，失败时用浏览器打开下载地址
 */
public class TapGameUtil {

    private static final String TAP_PACKAGE = "com.taptap";

    public static boolean updateGameAndFailToWebInTapTap(Activity activity, String tapAppId, String webUrl) {
        // An empty app id skips the deep link and goes straight to the web fallback.
        if (!TextUtils.isEmpty(tapAppId)) {
            try {
                Uri uri = Uri.parse("taptap://taptap.cn/app?app_id=" + tapAppId + "&source=outer|update");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Pinning the package makes a missing client throw ActivityNotFoundException,
                // which the catch turns into the web fallback.
                intent.setPackage(TAP_PACKAGE);
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                LogUtil.iT("TapGameUtil", "open taptap failed: " + e);
            }
        }
        return openWeb(activity, webUrl);
    }

    private static boolean openWeb(Activity activity, String webUrl) {
        // No URL means there is nothing to open; a URL that no activity handles also ends in false
        // through the catch.
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            return true;
        } catch (Exception e) {
            LogUtil.iT("TapGameUtil", "open web failed: " + e);
            return false;
        }
    }
}
