/*
 * Fetches startup configuration from the server on each initData call and keeps it in one shared
 * instance for later lookups. initData stores the activity and callback, then postInitData sends
 * the request. On a successful result the response is kept, and its ad config is also written to
 * local storage as JSON. The callback's onSuccess is called on failure too, so callers get the
 * last kept response or null. The getters read the kept response and fall back to the stored ad
 * config or to fixed defaults when a value is absent.
 */
package com.wf.sdk.base.init;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.init.interfaces.IInitDataCallBack;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.init.model.ForceUpdateConfig;
import com.wf.sdk.base.init.model.InitResponseData;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import java.lang.reflect.Type;

public class InitManager {

    private static InitManager instance;

    private Activity mContext;
    private InitResponseData initResponseData;
    private IInitDataCallBack mCallback;

    private static final String TAG = InitManager.class.getSimpleName();

    private InitManager() {
    }

    /**
     * 从本地读取广告配置
     */
    private AdData getAdConfigData() {
        LogUtil.iT(TAG, "从本地 读取 getAdConfigData");
        // Reads through mContext, which only initData sets; an empty stored value yields null.
        String adConfig = SpUtil.getAdConfigData(mContext);

        if (TextUtils.isEmpty(adConfig)) {
            return null;
        }

        Type type = new TypeToken<AdData>() {
        }.getType();
        return GsonFactory.getSingletonGson().fromJson(adConfig, type);
    }

    /**
     * The instance is created on the first call, and every later call returns that same instance,
     * so state set by initData is shared by all callers.
     */
    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    /**
     * 初始化接口结果回调
     */
    private void onInitResult() {
        if (null != mCallback) {
            mCallback.onSuccess(initResponseData);
        }
    }

    /**
     * 初始化接口
     */
    private void postInitData(Activity context) {
        NetApiClient.getInitData(context, new ITaskListener<InitResponseData>() {
            @Override
            public void onFailed(Throwable t) {
                // A failed request still reports success and leaves initResponseData as it was
                // before this call.
                onInitResult();
            }

            @Override
            public void onSuccess(ResponseResult<InitResponseData> result) {
                // An unsuccessful result is not kept, but the callback below is still invoked.
                if (result.success()) {
                    initResponseData = result.data;

                    if (initResponseData != null && initResponseData.advertisementConfig != null) {
                        // 保存广告配置到本地
                        saveAdConfigData(initResponseData.advertisementConfig);
                    }

                    LogUtil.iT(TAG, "initResponseData>> " + initResponseData);
                }
                onInitResult();
            }
        });
    }

    /**
     * 保存广告到本地
     */
    private void saveAdConfigData(AdData adData) {
        LogUtil.iT(TAG, "保存本地 saveAdConfigData");
        String adConfig = GsonFactory.getSingletonGson().toJson(adData);
        SpUtil.setAdConfigData(mContext, adConfig);
    }

    /**
     * 获取广告配置
     */
    public AdData getAdDataConfig() {
        if (null != initResponseData && null != initResponseData.advertisementConfig) {
            return initResponseData.advertisementConfig;
        } else {
            return getAdConfigData();
        }
    }

    /**
     * 获取允许修改手机号的天数 默认30天
     */
    public int getAllowChangeMobileDays() {
        // A value of 0 counts as not provided; for example, a response with 0 days still gives 30.
        if (null != initResponseData && 0 != initResponseData.allowChangeMobileDays) {
            return initResponseData.allowChangeMobileDays;
        } else {
            return 30;
        }
    }

    public ForceUpdateConfig getForceUpdateConfig() {
        if (null != initResponseData && null != initResponseData.forceUpdateConfig) {
            return initResponseData.forceUpdateConfig;
        } else {
            // Returns a fresh default instance each time no config is kept, so the result is never
            // null.
            return new ForceUpdateConfig();
        }
    }

    public Activity getmContext() {
        return mContext;
    }

    public void initData(Activity context, IInitDataCallBack callback) {
        mContext = context;
        mCallback = callback;
        postInitData(context);
    }

    public void setInitResponseData(InitResponseData initResponseData) {
        this.initResponseData = initResponseData;
    }
}
