/*
 * Wraps one analytics event plugin and forwards login, registration, payment and custom events to
 * it. init obtains the plugin from PluginFactory and posts the plugin's own init onto the main
 * thread; every other method calls the plugin directly on the calling thread. Each method logs and
 * returns without effect when init has not produced a plugin.
 */
package com.wf.sdk.plug;

import android.app.Activity;

import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.IPluginAppEvents;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

/**
 * 事件唯一类
 */
public class AppEvents
{
    private static AppEvents instance;
    private static final String TAG = AppEvents.class.getSimpleName();;

    /**
     * 事件插件
     */
    private IPluginAppEvents appEventsPlugin;

    public static AppEvents getInstance() {
        if (instance == null) {
            instance = new AppEvents();
        }
        return instance;
    }

    // 构造函数私有化
    private AppEvents() {
    }

    private boolean isNullPlugin() {
        if (appEventsPlugin == null) {
            LogUtil.iT(TAG, "AppEventsPlugin is null");
            return true;
        }
        return false;
    }

    /**
     * 初始化
     */
    public void init(final Activity context) {
        // Loaded synchronously, so the field is set before this method returns even though
        // plugin.init runs later on the main thread; an event sent right after init can therefore
        // reach the plugin before its init has run.
        appEventsPlugin = (IPluginAppEvents) PluginFactory.getInstance().initPlugin(context, 7);
        if (isNullPlugin()) {
            return;
        }
        CnSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                appEventsPlugin.init(context);
            }
        });
    }

    /**
     * 账户登录结束后进行调用，登录成功
     */
    public void login(String account) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.login(account);
    }

    /**
     * 支付失败
     *
     * @param payInfo 支付请求对象
     */
    public void payFail(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payFail(payInfo);
    }

    /**
     * 支付开始
     *
     * @param payInfo 支付请求对象
     */
    public void payStart(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payStart(payInfo);
    }

    /**
     * 支付成功
     *
     * @param payInfo 支付请求对象
     */
    public void paySucess(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.paySucess(payInfo);
    }

    /**
     * 注册接口，在账号注册的时候调入
     */
    public void register(String account) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.register(account);
    }

    /**
     * 设置事件
     *
     * @param event    事件类型
     * @param eventEx  自定义事件的关键字
     */
    public void setEvent(int event, String eventEx, UserRoleInfo userRoleInfo) {
        // event and eventEx are passed through unchanged; this class does not check the event
        // type.
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.setEvent(event, eventEx, userRoleInfo);
    }

}
