/*
 * Lazily creates two process-wide BaseThread pools on first request: four threads at maximum
 * priority and one thread at minimum priority. The synchronized getters ensure each pool is built
 * only once, even when several threads ask for it first at the same time.
 */
package com.wf.sdk.base.thread;

/**
 * 共享的线程池：最高优先级用于用户请求，最低优先级用于后台事件上报
 */
public class ThreadManager {

    private static BaseThread sMaxPriority;
    private static BaseThread sMinPriority;

    public static synchronized BaseThread getMaxPriority() {
        if (sMaxPriority == null) {
            sMaxPriority = new BaseThread("wf-max", 4, Thread.MAX_PRIORITY);
        }
        return sMaxPriority;
    }

    public static synchronized BaseThread getMinPriority() {
        if (sMinPriority == null) {
            sMinPriority = new BaseThread("wf-min", 1, Thread.MIN_PRIORITY);
        }
        return sMinPriority;
    }
}
