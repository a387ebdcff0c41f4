/*
 * A concrete BaseTask whose constructors fill in the context, listener, result type and loading
 * flag that BaseTask reads during execute. Constructors without a BaseThread keep BaseTask's
 * default thread from ThreadManager.getMaxPriority(). Where no result type is given, the response
 * is parsed with Object as the type argument.
 */
package com.wf.sdk.base.thread.task;

import android.content.Context;

import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.thread.BaseThread;

public class CommonTask extends BaseTask {

    public CommonTask(Context context) {
        this.mContext = context;
    }

    public CommonTask(Context context, ITaskListener listener) {
        this.mContext = context;
        this.mListener = listener;

    }

    public CommonTask(Context context, ITaskListener listener, Class resultDataType) {
        this.mContext = context;
        this.mListener = listener;
        this.resultDataType = resultDataType;

    }

    /**
     * A null showLoading throws NullPointerException when unboxed into the boolean field.
     */
    public CommonTask(Context context, ITaskListener listener, Class resultDataType, Boolean showLoading) {
        this.mContext = context;
        this.mListener = listener;
        this.resultDataType = resultDataType;
        this.mShowLoading = showLoading;
    }

    public CommonTask(Context context, BaseThread thread, ITaskListener listener) {
        super(thread);
        this.mContext = context;
        this.mListener = listener;

    }


}
