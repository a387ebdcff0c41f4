/*
 * Builds a CommonTask on the single-thread minimum-priority pool, so its work runs one task at a
 * time behind other low-priority work.
 */
package com.wf.sdk.base.thread.task;

import android.content.Context;

import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.thread.ThreadManager;

/**
 * 与 CommonTask 相同，但在最低优先级线程上执行（事件上报）
 */
public class CommonMinPriorityTask extends CommonTask {

    public CommonMinPriorityTask(Context context, ITaskListener listener) {
        super(context, ThreadManager.getMinPriority(), listener);
    }
}
