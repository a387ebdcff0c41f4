/*
 * Default user plugin. Of its support queries, only supportService returns true; every action
 * method is empty except exit, which asks the callback to show its exit prompt.
 */
package com.wf.sdk.adapter;

import android.app.Activity;

import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.itfaces.IPluginUser;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 基座中用户功能Adapter适配器
 */
public class PluginUserAdapter implements IPluginUser {

    public PluginUserAdapter() {
    }

    //是否支持账号中心
    @Override
    public boolean isSupportAccountCenter() {
        return false;
    }

    //是否显示账号中心按钮
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    //是否支持切换账号
    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public int supportGameCenter() {
        // Game center and forum support are both reported as 0, and their jump methods below are
        // empty.
        return 0;
    }

    @Override
    public void jumpToGameCenter(Activity activity) {

    }

    @Override
    public int supportForum() {
        return 0;
    }

    @Override
    public void junmpToForum() {

    }

    //是否支持打开客服
    @Override
    public boolean supportService() {
        // The only capability reported as supported here, although openService below is an empty
        // method in this class.
        return true;
    }

    //打开客服
    @Override
    public void openService(String channelUserId) {

    }

    //是否支持绑定手机号码
    @Override
    public boolean supportBindPhone() {
        return false;
    }

    //绑定手机号码
    @Override
    public void bindPhone(Activity activity) {

    }

    //是否支持实名认证
    @Override
    public boolean supportRealNameAuth() {
        return false;
    }

    //打开实名认证
    @Override
    public void realNameAuth(Activity activity) {

    }

    @Override
    public boolean supportAcd() {
        return false;
    }

    //退出，显示退出提示
    @Override
    public void exit(IExitAppCallBack callBack) {
        // Exit does nothing itself except ask the callback to show its exit prompt. A null
        // callBack throws NullPointerException.
        callBack.showExit();
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo roleInfo) {

    }

    //游戏发货结果上报
    @Override
    public void deliverySuccess(int errorCode) {

    }

}
