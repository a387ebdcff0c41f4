/*
 * Runs one HTTP POST on a BaseThread and hands the parsed reply to an ITaskListener. execute
 * builds a request string from a RequestBean and may show a loading dialog. It then passes mThread
 * a Callable that calls HttpPostUtil.postBackJson, along with an AsyncCallback. On success Gson
 * turns the JSONObject into ResponseResult with resultDataType as its type argument; on failure
 * the Throwable is passed on. Listener calls go through runOnUiThread only when mContext is an
 * Activity. mContext and resultDataType have no setter here; CommonTask fills them in its
 * constructors.
 */
package com.wf.sdk.base.thread.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wf.sdk.base.dialog.ProgressLoadingDialog;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ParameterizedTypeImpl;
import com.wf.sdk.base.model.RequestBean;
import com.wf.sdk.base.model.RequestHeader;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.thread.AsyncCallback;
import com.wf.sdk.base.thread.BaseThread;
import com.wf.sdk.base.thread.ThreadManager;
import com.wf.sdk.base.thread.utils.HttpPostUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 网络请求封装基类
 */

public class BaseTask {
    private static final String TAG = BaseTask.class.getSimpleName();
    /**
     * The first execute(urlPath) builds this from mContext and later calls reuse it;
     * execute(urlPath, request) replaces it with one that wraps the given request.
     */
    private RequestBean requestBean;
    /**
     * Created empty on first use unless setRequestHeader supplied one; the worker passes it both
     * to encryption and as HTTP headers.
     */
    private RequestHeader requestHeader;
    public Context mContext;
    /**
     * Type argument T of ResponseResult<T>; a null value is replaced by Object.class at parse
     * time.
     */
    protected Class resultDataType;
    protected boolean mShowLoading = true;
    protected BaseThread mThread;
    protected ITaskListener mListener;
    protected ProgressLoadingDialog mProgressDialog;


    public BaseTask() {
        // Without an explicit thread, requests run on the BaseThread returned by
        // ThreadManager.getMaxPriority().
        this.mThread = ThreadManager.getMaxPriority();
    }

    public BaseTask(BaseThread thread) {
        this.mThread = thread;
    }

    /**
     * showLoading is unboxed here, so passing null throws NullPointerException.
     */
    public BaseTask(BaseThread thread, Boolean showLoading) {
        this.mThread = thread;
        this.mShowLoading = showLoading;
    }


    /**
     * With an Activity context the listener is posted to the UI thread; with a null or
     * non-Activity context it runs on whichever thread delivered the AsyncCallback. With no
     * listener the outcome is dropped.
     */
    private void callBackFailed(final Throwable throwable) {
        if (mListener != null) {
            if (mContext == null) {
                mListener.onFailed(throwable);
            } else {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFailed(throwable);
                        }
                    });
                } else {
                    mListener.onFailed(throwable);
                }
            }
        }
    }

    /**
     * Follows the same thread rules as callBackFailed.
     */
    private void callBackSuccess(final ResponseResult data) {
        if (mListener != null) {
            if (mContext == null) {
                mListener.onSuccess(data);
            } else {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(data);
                        }
                    });
                } else {
                    mListener.onSuccess(data);
                }
            }
        }
    }

    /**
     * The dialog is closed before parsing, so both a parsed result and a parse failure leave it
     * dismissed; a null parse result is reported through onFailed as an Exception.
     */
    private void dealSuccessResult(JSONObject jsonObject) {
        dismissDialog();
        //解析 ResponseResult<T>
        ResponseResult responseResult = translateJson(jsonObject);
        if (responseResult != null) {
            callBackSuccess(responseResult);
        } else {
            callBackFailed(new Exception("json解析ResponseResult对象失败"));
        }
    }

    private RequestBean getRequestBean(Context context) {
        if (requestBean == null) {
            requestBean = new RequestBean(context);
        }
        return requestBean;
    }


    private RequestHeader getRequestHeader() {
        if (requestHeader == null) {
            requestHeader = new RequestHeader();
        }
        return requestHeader;
    }


    private BaseTask setRequestBean(RequestBean bean) {
        this.requestBean = bean;
        return this;
    }

    /**
     * Builds the generic type at runtime: with resultDataType String.class, Gson reads the reply
     * as ResponseResult<String>. The Object.class default is written back to the field, so it
     * stays for later calls on this task.
     */
    private ResponseResult translateJson(JSONObject jsonObject) {
        //设置默认Type类型
        if (resultDataType == null) {
            resultDataType = Object.class;
        }
        //解析
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(ResponseResult.class, new Class[]{resultDataType});
        return GsonFactory.getSingletonGson()
                .fromJson(jsonObject.toString(), parameterizedType);
    }

    /**
     * Clearing mProgressDialog after dismiss lets the next showLoading create a fresh dialog, and
     * the isShowing check makes a repeated dismiss do nothing.
     */
    protected void dismissDialog() {
        if (mShowLoading && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * 直接请求
     *
     * @param urlPath 地址
     */
    public void execute(String urlPath) {
        // When getRequest returns a String, Java picks the (String, String) overload because it is
        // more specific than the generic one, so this sends the current requestBean's request.
        execute(urlPath, getRequestBean(mContext).getRequest(mContext));
    }


    /**
     * @param urlPath 地址
     * @param request 请求参数
     * @param <T>     请求参数类型
     */
    public <T> void execute(String urlPath, T request) {
        //如果有改变Request对象信息则重置requestBean
        setRequestBean(new RequestBean(mContext, request));
        //去请求
        execute(urlPath);
    }

    /**
     * @param urlPath    地址
     * @param requestStr 请求字符串
     */
    public void execute(final String urlPath, final String requestStr) {
        Log.e("execute", "execute");
        showLoading();
        Callable<JSONObject> callable = new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                // Runs on mThread, not on the caller, and encrypts, posts and decrypts
                // synchronously there.
                return HttpPostUtil.postBackJson(urlPath, requestStr, getRequestHeader());
            }
        };
        AsyncCallback callback = new AsyncCallback<JSONObject>() {
            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.iT(TAG, "onFailed");
                // The failure path has to close the dialog itself, since only dealSuccessResult
                // does so on the success path.
                dismissDialog();
                callBackFailed(throwable);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.iT(TAG, "onSuccess");
                dealSuccessResult(jsonObject);
            }
        };
        // Returns at once; the outcome arrives later through callback.
        mThread.async(callable, callback);
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    /**
     * These go to mThread, not to this task: they apply to the next task that the calling thread
     * submits to that BaseThread.
     */
    public void setDelay(long delayed) {
        mThread.setDelay(delayed, TimeUnit.MILLISECONDS);
    }

    public BaseTask setDeliver(Executor deliver) {

        // Like setDelay, this configures the shared mThread rather than this task, and returns
        // this for chaining.
        mThread.setDeliver(deliver);
        return this;
    }


    public void setListener(ITaskListener listener) {
        this.mListener = listener;
    }

    public BaseTask setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
        return this;
    }

    public BaseTask setShowLoading(boolean loading) {
        mShowLoading = loading;
        return this;
    }

    /**
     * Show and dismiss both go through runOnUiThread, so the dialog is only touched on the UI
     * thread. A dismiss posted later runs after the show. The dialog cannot be cancelled by the
     * user. Only an Activity context shows it.
     */
    protected void showLoading() {
        if (mShowLoading && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog = new ProgressLoadingDialog(mContext);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                });
            }
        }
    }
}
