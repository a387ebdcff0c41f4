/*
 * Forwards the game-facing account, web page, forum, phone binding, customer service and
 * game-center calls to the CnMixSdk singleton, adding WFSDK's context or converting data where the
 * two sides differ. login turns the asynchronous CnLoginResult into a WFLoginResult that also
 * carries WFSDK's current channel and app id, then hands it to WFSDK; a failure goes to
 * WFSDK.onResult instead. Two pieces of state live here: the app's unread-count listener and
 * game-center callback. Wrapper objects registered with CnMixSdk read these fields when CnMixSdk
 * calls back, so a later setter call changes where future events go.
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.WFSDK;
import com.wf.sdk.callback.IBindPhoneCallBack;
import com.wf.sdk.callback.IGameCenterCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.ServiceUnreadCountChangeListener;
import com.wf.sdk.itfaces.GameCenterCallback;
import com.wf.sdk.itfaces.WFBindPhoneListener;
import com.wf.sdk.itfaces.WFRealNameAuthCallBack;
import com.wf.sdk.itfaces.WFRealNameCallback;
import com.wf.sdk.model.CnLoginResult;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.utils.DataBeanUtil;
import com.wf.sdk.utils.WFLogUtil;

public class WFUser {
    private static final String TAG = WFUser.class.getSimpleName();


    /**
     * Assigned by the first getInstance call and returned unchanged on every later call.
     */
    private static WFUser instance;

    /**
     * Written with its full name because the imported ServiceUnreadCountChangeListener is a
     * different type: that one is what CnMixSdk calls, and this one is the app's listener that
     * receives the forwarded counts.
     */
    private com.wf.sdk.itfaces.ServiceUnreadCountChangeListener unreadCountChangeListener;
    /**
     * Kept in a field so the wrapper built in setGameCenterCallback reads whichever callback was
     * stored most recently.
     */
    private GameCenterCallback mGameCenterCallback;
    /**
     * One forwarder object exists per WFUser. It reads unreadCountChangeListener only when a count
     * arrives, so replacing the listener redirects later counts without building a new forwarder.
     * While the listener is null, counts are dropped.
     */
    ServiceUnreadCountChangeListener unreadCountForwarder = new ServiceUnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (unreadCountChangeListener != null) {
                unreadCountChangeListener.onUnreadCountChange(count);
            }

        }
    };


    /**
     * Private, so getInstance is the only way to obtain a WFUser.
     */
    private WFUser() {
    }


    public static WFUser getInstance() {
        if (instance == null) {
            instance = new WFUser();
        }
        return instance;
    }


    /**
     * 登录渠道
     */
    public void login() {
        WFLogUtil.iT(TAG, "login called");

        // The result arrives later through ILoginCallBack, not as a return value.
        CnMixSdk.getInstance().login(new ILoginCallBack() {
            @Override
            public void onLoginSuccess(CnLoginResult cnLoginResult) {
                WFLogUtil.iT(TAG, "onLoginSuccess");
                // Uid and token come from the channel result. Concatenation with "" turns the
                // channel and the app id read from WFSDK into their string form.
                WFLoginResult wfLoginResult = new WFLoginResult(cnLoginResult.getUid(), "" + WFSDK.getInstance().getCurrChannel(),
                        cnLoginResult.getToken(), "" + WFSDK.getInstance().getSDKAppID());
                wfLoginResult.setAuthStatus(cnLoginResult.getIdentityStatus());
                wfLoginResult.setBindPhone(cnLoginResult.isBindPhone());
                wfLoginResult.setAge(cnLoginResult.getAge());
                WFLogUtil.iT(TAG, "wfLoginResult :" + wfLoginResult.toString());
                // WFSDK receives the fully populated result only after auth status, phone binding
                // and age have been copied onto it.
                WFSDK.getInstance().onLoginResult(wfLoginResult);
            }

            @Override
            public void onLoginFail(String code, String msg) {
                WFLogUtil.iT(TAG, "onLoginFail");
                // Only msg is passed on. The channel's own code is dropped, and the fixed result
                // code 5 is used for every login failure.
                WFSDK.getInstance().onResult(5, msg);
            }
        });
    }

    /**
     * 获取用户中心
     */
    public boolean showAccountCenter() {
        WFLogUtil.iT(TAG, "showAccountCenter called ");
        CnMixSdk.getInstance().showAccountCenter(WFSDK.getInstance().getContext());
        // Returns true on every call, so a caller cannot learn from this value whether CnMixSdk
        // opened anything.
        return true;

    }

    /**
     * 是否支持用户中心
     */
    public boolean isSupportAccountCenter() {
        return CnMixSdk.getInstance().supportAccountCenter();

    }

    /**
     * 是否支持登出
     */
    public boolean isSupportLogout() {
        return CnMixSdk.getInstance().supportLogout();

    }

    /**
     * 登出
     */
    public void logout() {
        CnMixSdk.getInstance().logout();
    }

    public void showWV(Activity activity, String url) {
        WFLogUtil.iT(TAG, "showWV url:" + url);
        // Uses the activity the caller passes in, whereas showAccountCenter and
        // operatingActivities use WFSDK's context.
        CnMixSdk.getInstance().showWebView(activity, url);
    }

    /**
     * 查看活动
     *
     * @param activityId 活动ID
     * @param roleId     角色ID
     * @param serverId   区服ID
     * @param fromArea   功能位置
     */
    public void operatingActivities(String activityId, String roleId, String serverId, String fromArea) {
        // The four arguments are copied into the info object unchanged, nulls included.
        WebActivitiesInfo webActivitiesInfo = new WebActivitiesInfo();
        webActivitiesInfo.activityId = activityId;
        webActivitiesInfo.roleId = roleId;
        webActivitiesInfo.serverId = serverId;
        webActivitiesInfo.fromArea = fromArea;
        CnMixSdk.getInstance().showWebActivities(WFSDK.getInstance().getContext(), webActivitiesInfo);
    }

    /**
     * 设置Wan通知事件
     *
     * @param type       类型代号
     * @param jsonString json数据
     * @param userInfo   角色信息
     */
    public void setEvent(int type, String jsonString,  WFUserRoleInfo userInfo) {
        WFLogUtil.iT(TAG, "setEvent called ; type=" + type);
        // CnMixSdk takes its own UserRoleInfo type, so the WF role bean is converted by
        // DataBeanUtil before forwarding.
        UserRoleInfo roleInfo = DataBeanUtil.getUserRoleInfo(userInfo);
        CnMixSdk.getInstance().setEvent(type, jsonString, roleInfo);
    }

    /**
     * 显示论坛
     */
    public void junmpToForum() {
        WFLogUtil.iT(TAG, "junmpToForum called ");
        CnMixSdk.getInstance().junmpToForum();
    }

    /**
     * 是否支持论坛
     */
    public int supportForum() {
        WFLogUtil.iT(TAG, "supportForum called ");
        // The int from CnMixSdk is returned as is; any meaning of its values is defined by
        // CnMixSdk.
        return CnMixSdk.getInstance().supportForum();
    }

    /**
     * 是否支持广告
     */
    public int supportAcd() {
        WFLogUtil.iT(TAG, "supportAcd called ");
        return CnMixSdk.getInstance().supportAd();

    }

    /**
     * 角色实名
     */
    public void realNameAuth(Activity activity) {
        WFLogUtil.iT(TAG, "realNameAuth called ");

    }

    /**
     * 是否支持实名
     */

    public boolean supportRealNameAuth() {

        return false;
    }

    public void setRealNameAuthCallBack(WFRealNameAuthCallBack callBack) {

    }

    public void setRealNameCallBack(WFRealNameCallback callback) {

    }

    /**
     * 是否支持绑定手机
     */
    public int supportBindPhone() {
        WFLogUtil.iT(TAG, "supportBindPhone called ");
        return CnMixSdk.getInstance().supportBindPhone();

    }

    /**
     * 绑定手机
     */
    public void bindPhone(Activity activity) {
        CnMixSdk.getInstance().bindPhone(activity);
    }

    /**
     * 绑定手机回调
     */
    public void setBindPhoneListener(final WFBindPhoneListener wfBindPhoneListener) {
        // Each call registers a new wrapper built around the given listener. Only success is
        // reported, as onBindResult(true); no failure path exists here.
        CnMixSdk.getInstance().setBindPhoneCallback(new IBindPhoneCallBack() {
            @Override
            public void onBindPhoneSuccess() {
                WFLogUtil.iT(TAG, "onBindPhoneSuccess");
                // A null listener still gets a wrapper registered, but that wrapper then does
                // nothing on success.
                if (wfBindPhoneListener != null) {
                    wfBindPhoneListener.onBindResult(true);
                }
            }
        });
    }


    /**
     * Only one listener is kept, so a second call replaces the first. unreadCountForwarder is
     * registered with CnMixSdk again on every call.
     */
    public void addUnreadCountChangelisteners(com.wf.sdk.itfaces.ServiceUnreadCountChangeListener listener) {
        WFLogUtil.iT(TAG, "addUnreadCountChangelisteners");
        this.unreadCountChangeListener = listener;
        CnMixSdk.getInstance().addUnreadCountChangelisteners(unreadCountForwarder, true);
    }


    public int supportQQ() {
        WFLogUtil.iT(TAG, "supportQQ called ");
        return CnMixSdk.getInstance().supportQq();
    }


    public void openService(String roleId) {
        WFLogUtil.iT(TAG, "openKefu");
        CnMixSdk.getInstance().openService(roleId);
    }


    public void deliverySuccess(int productId) {
        WFLogUtil.iT(TAG, "deliverySuccess");
        CnMixSdk.getInstance().deliverySuccess(productId);
    }


    public void jumpToGameCenter(Activity activity) {
        WFLogUtil.iT(TAG, "jumpToGameCenter");
        CnMixSdk.getInstance().jumpToGameCenter(activity);
    }

    public int supportGameCenter() {
        return CnMixSdk.getInstance().supportGameCenter();
    }

    public void setGameCenterCallback(GameCenterCallback gameCenterCallback) {
        mGameCenterCallback = gameCenterCallback;
        // The wrapper reads the field, not the parameter, so it calls whichever GameCenterCallback
        // was set last.
        CnMixSdk.getInstance().setGameCenterCallback(new IGameCenterCallBack() {
            @Override
            public void onFinish(boolean isLogin) {
                mGameCenterCallback.onFinish(isLogin);
            }
        });
    }



    /**
     * 拉起客服页面
     *
     * @param url
     */
    public void openServiceWithUrl(Activity activity, String url) {
        WFLogUtil.iT(TAG, "openServiceWithUrl");
        CnMixSdk.getInstance().openServiceWithUrl(activity, url);
    }


    public void showAgreement(Activity activity, String key) {
        CnMixSdk.getInstance().showAgreement(activity, key);
    }
}
