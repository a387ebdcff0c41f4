/*
 * Fetches activity and announcement entries from the server for a given user and role, and opens
 * the first one in a web dialog. The page URL carries the game, channel, user, role, server, area,
 * language and activity id as query parameters. showWebActivities stores the context and request
 * data on the shared singleton before the request starts. The callback path reads them back
 * through showWebActivitiesDialog and getUrl, so a later call replaces the values that an earlier
 * pending request will use.
 */
package com.wf.sdk.base.webactivities;

import android.content.Context;
import android.text.TextUtils;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.dialog.CommonWebDialog;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.webactivities.model.WebActiviesRequestData;
import com.wf.sdk.base.webactivities.model.WebActiviesResponseData;
import com.wf.sdk.base.webactivities.model.WebActivityInfo;

/**
 *  官网活动公告
 */
public class WebActivityManager {

    private static final String TAG = WebActivityManager.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call; context and activiesRequestData live on this
     * one instance and are shared by every caller.
     */
    private static WebActivityManager sInstance;
    private Context context;
    private WebActiviesRequestData activiesRequestData;

    public static WebActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebActivityManager();
        }
        return sInstance;
    }

    /**
     * Builds the page address from the activity's base url by appending a fresh query string that
     * begins with '?', passing each value through CommonUtils.toUrlEncoded. User, role, server and
     * area come from the request data stored by showWebActivities, so this must run after that
     * call. Underscores in the device language become hyphens, so "zh_CN" is sent as "zh-CN".
     */
    private String getUrl(WebActivityInfo activityInfo) {
        String url = activityInfo.url;
        //生成网页的url
        String language = DeviceInfoUtil.getLang(context);
        LogUtil.iT(TAG,  "country:" + language);
        if (language.contains("_")) {
            language = language.replace("_", "-");
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append("?appId=");
        builder.append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getGameId() + ""));

        builder.append("&subAppId=");
        builder.append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getChildGameId() + ""));

        builder.append("&channelId=");
        builder.append(CommonUtils.toUrlEncoded(BaseLibManager.getInstance().getSdkConfig().getChannelId() + ""));

        builder.append("&userId=");
        builder.append(CommonUtils.toUrlEncoded(activiesRequestData.userId));

        builder.append("&roleId=");
        builder.append(CommonUtils.toUrlEncoded(activiesRequestData.roleId));

        builder.append("&serverId=");
        builder.append(CommonUtils.toUrlEncoded(activiesRequestData.serverId));

        builder.append("&fromArea=");
        // A null or empty fromArea is sent as an empty value, giving "&fromArea=" rather than
        // handing null to the encoder.
        builder.append(CommonUtils.toUrlEncoded(TextUtils.isEmpty(activiesRequestData.fromArea) ? "" : activiesRequestData.fromArea));

        builder.append("&language=");
        builder.append(CommonUtils.toUrlEncoded(language));

        builder.append("&actId=");
        builder.append(CommonUtils.toUrlEncoded(activityInfo.id));

        LogUtil.iT(TAG, "url :" + builder.toString());
        return builder.toString();
    }

    private void showWebActivitiesDialog(WebActivityInfo activityInfo) {
        String url = getUrl(activityInfo);
        CommonWebDialog commonWebDialog = new CommonWebDialog(context, url );
        commonWebDialog.show();
    }

    /**
     * Both arguments are stored on the instance before the request starts, because the callbacks
     * reach them only through getUrl and the dialog constructor.
     */
    public void showWebActivities(final Context context, final WebActiviesRequestData activiesRequestData) {
        this.activiesRequestData = activiesRequestData;
        this.context = context;
        //网络请求，拿到官网生成的公告，活动模型并显示
        NetApiClient.getWebActivities(context, activiesRequestData, new ITaskListener<WebActiviesResponseData>() {

            @Override
            public void onFailed(Throwable error) {
                // A network failure only shows a toast; no dialog is opened.
                CommonUtils.showToastNetError(context);
                LogUtil.iT(TAG, "onFailed  ");
            }

            @Override
            public void onSuccess(ResponseResult<WebActiviesResponseData> result) {
                LogUtil.iT(TAG, "onSuccess  ");
                if (result.success()) {
                    WebActiviesResponseData response = result.data;
                    // Only the first activity in the response is shown; with none, nothing is.
                    if (response == null || response.activityList == null || response.activityList.isEmpty()) {
                        LogUtil.iT(TAG, "no activity");
                        return;
                    }
                    WebActivityInfo activityInfo = response.activityList.get(0);
                    showWebActivitiesDialog(activityInfo);
                } else {
                    // A response that arrives but reports failure shows its code and tips to the
                    // user and logs its description.
                    CommonUtils.showToast(context, CommonUtils.formatTips(result.code, result.tips));
                    LogUtil.iT(TAG, result.description);
                }
            }

        });
    }
}
