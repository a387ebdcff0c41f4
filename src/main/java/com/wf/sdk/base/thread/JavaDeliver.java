/*
 * Runs the runnable at once on the calling thread; when passed to setDeliver, async callbacks run
 * on the pool thread instead of the main thread.
 */
package com.wf.sdk.base.thread;

import java.util.concurrent.Executor;

/**
 * 在调用线程（工作线程）直接执行结果回调，不切换到主线程
 */
public final class JavaDeliver implements Executor {

    private static final JavaDeliver INSTANCE = new JavaDeliver();

    private JavaDeliver() {
    }

    public static JavaDeliver getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
