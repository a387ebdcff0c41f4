package com.wf.sdk.base.interfaces;

import com.wf.sdk.base.model.ResponseResult;

/**
 * 网络请求回调：onSuccess 收到每个解析出的结果（含失败码，需判断 success()），
 * onFailed 只在没有结果时（网络异常等）调用
 */
public interface ITaskListener<T> {

    /**
     * Always check result.success(). AnalyticsDataApi treats a false result as a failed upload.
     */
    void onSuccess(ResponseResult<T> result);

    void onFailed(Throwable t);
}
