/*
 * Installs itself as the process-wide uncaught exception handler, records crashes as JSON event
 * entries in a preferences file, and posts them to the backend through NetApiClient. Crash entries
 * and entries reported by game code through cpSaveCrashInfo accumulate in one stored array under
 * ERROR_MSG_KEY; a successful post clears both that key and jsonArrayTemp, while a failed one
 * leaves them for the next init to resend through uploadData. On an uncaught exception the handler
 * waits three seconds for the asynchronous post, stores whatever is still pending, and kills the
 * game. init creates mPreferencesHelper and remembers the previous handler.
 */
package com.wf.sdk.plug;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.EventRequestData;
import com.wf.sdk.base.model.EventRequestDataWrapper;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.PreferencesHelper;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.utils.CnCommonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测异常
 *
 */
public class AppCrash implements Thread.UncaughtExceptionHandler
{
    private static AppCrash instance = null;
    private static final String TAG = AppCrash.class.getSimpleName();
    private static final String ERROR_LOG = "error_log";
    private static final String ERROR_MSG_KEY = "error_msg_v2";
    /**
     * Read once when the singleton is built; if the application is not available then, it stays
     * null and uncaughtException kills the game without waiting for the upload.
     */
    private Context mContext = CnSdkImpl.getInstance().getApplication();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private PreferencesHelper mPreferencesHelper;//此类会自动缓存到文件里边
    private long crashStart;
    /**
     * Array most recently handed to a post; reset to null only by a successful post, so a non-null
     * value after the wait in uncaughtException means the upload did not complete.
     */
    private JSONArray jsonArrayTemp;//防止程序退出了也没有能上传的话，缓存在这里，下次初始化之后上传

    public static AppCrash getInstance() {
        if (instance == null) {
            instance = new AppCrash();
        }
        return instance;
    }

    private AppCrash() {

    }

    private JSONObject getCpExceptionRequestData(JSONObject jsonObject) {

        EventRequestData crashEvent = new EventRequestData();
        crashEvent.errorClassName = jsonObject.optString("error_class_name");
        crashEvent.errorLineNumber = jsonObject.optInt("error_line_number");
        crashEvent.errorMethodName = jsonObject.optString("error_method_name");
        // Missing keys come back as empty strings or 0 from optString and optInt; an empty or
        // absent exception class name is reported as "LuaException".
        crashEvent.exceptionClassName = TextUtils.isEmpty(jsonObject.optString("exception_class_name")) ? "LuaException" : jsonObject.optString("exception_class_name");

        crashEvent.content = jsonObject.optString("content");
        crashEvent.tags = "paoyou";
        crashEvent.lastAction = BaseLibManager.GAME_LAST_ACTION;
        return crashEvent.getJsonObject();
    }

    private String getErrorInfo(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        String error = writer.toString();
        LogUtil.iT(TAG, "getErrorInfo:" + error);
        return error;
    }

    /**
     * Returns false only for a null throwable; otherwise it stores and starts uploading, since
     * saveCrashInfo never returns null.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            LogUtil.iT(TAG, "Throwable StackTrace is null");
            return false;
        }
        LogUtil.iT(TAG, "开始上传异常：" + ex);
        if (SpUtil.getTermsVersion(mContext) > 0) {
            BaseLibManager.getInstance().setTermAgree(true);
        }
        //保存错误信息
        JSONArray jsonArray = saveCrashInfo(ex);
        if (jsonArray != null) {
            // saveCrashInfo only builds the array, so the crash is persisted here before the post
            // starts and survives if the process dies mid-upload.
            mPreferencesHelper.setString(ERROR_MSG_KEY, jsonArray.toString());
            //发送给后台
            upLoadInfo(jsonArray);
        }

        LogUtil.iT(TAG, "结束上传异常:");
        return true;
    }

    private void upLoadInfo(final JSONArray jsonArray) {
        jsonArrayTemp = jsonArray;
        Type type = new TypeToken<List<EventRequestData>>() {
        }.getType();
        // Round-trips through a JSON string so the org.json array becomes a typed list for the
        // Gson-based request wrapper.
        List<EventRequestData> list = GsonFactory.getSingletonGson().fromJson(jsonArray.toString(), type);

        EventRequestDataWrapper bean = new EventRequestDataWrapper();
        bean.list = list;

        NetApiClient.postExceptionData(mContext, bean, new ITaskListener() {
            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "上传失败:");
            }

            @Override
            public void onSuccess(ResponseResult responseResult) {
                LogUtil.iT(TAG, "异常上传完毕:");
                jsonArrayTemp = null;
                mPreferencesHelper.removeKey(ERROR_MSG_KEY);
            }
        });
    }

    private void uploadData() {

        // Resends crashes left by an earlier run; getErrorMsg yields null for an absent, empty or
        // unparsable entry, and then nothing is sent.
        JSONArray jsonArray = getErrorMsg();
        if (jsonArray != null) {
            upLoadInfo(jsonArray);
        }
    }

    /**
     * cp崩溃日志
     */
    public void cpSaveCrashInfo(Context context, JSONObject jsonObject) {

        // Posts the reported entry together with any still-pending ones, so a report also resends
        // earlier unsent crashes.
        JSONArray jsonArray = saveCpCrashInfo(jsonObject);
        jsonArrayTemp = jsonArray;
        Type type = new TypeToken<List<EventRequestData>>() {
        }.getType();
        List<EventRequestData> list = GsonFactory.getSingletonGson().fromJson(jsonArray.toString(), type);

        EventRequestDataWrapper bean = new EventRequestDataWrapper();
        bean.list = list;

        NetApiClient.postExceptionData(mContext, bean, new ITaskListener() {
            @Override
            public void onFailed(Throwable e) {
                LogUtil.iT(TAG, "上传失败:");
            }

            @Override
            public void onSuccess(ResponseResult responseResult) {
                LogUtil.iT(TAG, "cp 异常上传完毕:");
                jsonArrayTemp = null;
                mPreferencesHelper.removeKey(ERROR_MSG_KEY);
            }
        });
    }

    public JSONArray getErrorMsg() {

        String msg = mPreferencesHelper.getString(ERROR_MSG_KEY, "");

        LogUtil.iT(TAG, "msg:" + msg);

        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(msg)) {
            try {
                jsonArray = new JSONArray(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.iT(TAG, "缓存中的数据jsonArray:" + jsonArray);
        return jsonArray;
    }

    /**
     * 初始化崩溃日志
     */
    public void init() {
        LogUtil.iT(TAG, "init()");
        // The previous handler is captured before this one is installed, so uncaughtException can
        // delegate to it rather than to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取原有的默认 Crash Handler
        Thread.setDefaultUncaughtExceptionHandler(this);//在此设置当前的 Crash Handler 为默认的 Crash Handler，当 crash 发生时，会被引导到当前的 Crash Handler

        //此处需要在Application 初始化
        mPreferencesHelper = new PreferencesHelper(CnSdkImpl.getInstance().getApplication(), ERROR_LOG);

        // When no earlier handler existed, this handler stays installed but cached crashes from an
        // earlier run are not resent here.
        if (mDefaultHandler == null || mPreferencesHelper == null) {
            LogUtil.iT(TAG, "异常收集功能初始化失败");
            return;
        }
        uploadData();
    }

    private JSONObject getExceptionRequestData(Throwable ex) {

        EventRequestData crashEvent = new EventRequestData();
        // Uses the top stack frame as the crash location; with an empty stack trace these fields
        // keep their defaults.
        if (ex.getStackTrace().length != 0) {
            crashEvent.errorClassName = ex.getStackTrace()[0].getClassName();
            crashEvent.errorLineNumber = ex.getStackTrace()[0].getLineNumber();
            crashEvent.errorMethodName = ex.getStackTrace()[0].getMethodName();
        }
        crashEvent.content = getErrorInfo(ex);
        crashEvent.exceptionClassName = ex.getClass().getName();
        crashEvent.tags = "ck";
        crashEvent.lastAction = BaseLibManager.GAME_LAST_ACTION;
        return crashEvent.getJsonObject();
    }

    /**
     * 保存cp调用的崩溃日志
     */

    public JSONArray saveCpCrashInfo(JSONObject jsonObject) {
        JSONArray jsonArray = getErrorMsg();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        jsonArray.put(getCpExceptionRequestData(jsonObject));
        // Unlike saveCrashInfo this persists the result itself; e.g. two pending entries plus this
        // report give a three-entry array that is stored and returned for posting.
        mPreferencesHelper.setString(ERROR_MSG_KEY, jsonArray.toString());
        return jsonArray;
    }

    public JSONArray saveCrashInfo(Throwable e) {
        JSONArray jsonArray = getErrorMsg();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // Appends to the pending entries without storing them; handleException persists the
        // result.
        jsonArray.put(getExceptionRequestData(e));
        return jsonArray;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        crashStart = System.currentTimeMillis();
        //避免未初始化
        if (mPreferencesHelper == null && CnSdkImpl.getInstance().getApplication() != null) {
            mPreferencesHelper = new PreferencesHelper(CnSdkImpl.getInstance().getApplication(), ERROR_LOG);
        }
        LogUtil.iT(TAG, "crashStart:" + crashStart);
        // handleException runs before the handler check, so the crash is stored and its upload
        // started even with no earlier handler; in that case control reaches the else branch and
        // nothing further happens.
        if (handleException(ex) && mDefaultHandler != null) {
            LogUtil.iT(TAG, "handleException 返回true");
            if (mContext == null) {
                CnCommonUtil.killGame();
                return;
            }
            try {
                //睡眠3s，等待服务器的接受
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtil.iT(TAG, "程序退出前：jsonArrayTemp:" + jsonArrayTemp);
            JSONArray pending = jsonArrayTemp;
            // Still non-null means the post has not succeeded, so the array is stored again for
            // uploadData on the next init.
            if (pending != null) {
                mPreferencesHelper.setString(ERROR_MSG_KEY, pending.toString());
            }
            CnCommonUtil.killGame();
        } else {
            LogUtil.iT(TAG, "没有处理则让系统默认的异常处理器来处理：" + thread.getName());
            // With no earlier handler there is none to hand on to.
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }

        }
    }
}
