/*
 * Runs work on a scheduled pool of daemon threads at one fixed priority, and routes async results
 * to a delivery executor. A caller sets up its next submission with setDelay and setDeliver on its
 * own thread, then calls execute or async. submit consumes and clears the delay, and async
 * consumes and clears the deliver, so a setting never carries over to a later call or reaches
 * another thread. async wraps the callable in a pool task that hands either the result or the
 * thrown error to the deliver, which is the main-thread Handler by default.
 */
package com.wf.sdk.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 固定优先级的线程池。setDelay/setDeliver 只作用于当前线程提交的下一个任务，提交后即清除；
 * 结果默认投递到主线程。
 */
public class BaseThread implements Executor {

    /**
     * Core size is the size argument; ScheduledThreadPoolExecutor keeps that many threads and
     * queues further tasks without bound.
     */
    private final ScheduledExecutorService mPool;
    private final Executor mDefaultDeliver;
    /**
     * Pending delay in milliseconds for this thread's next submission; null or non-positive means
     * run at once.
     */
    private final ThreadLocal<Long> mDelay = new ThreadLocal<Long>();
    private final ThreadLocal<Executor> mDeliver = new ThreadLocal<Executor>();

    public BaseThread(final String name, int size, final int priority) {
        mPool = new ScheduledThreadPoolExecutor(size, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 1 per pool, so a pool named wf-max creates wf-max-1,
                // wf-max-2 and so on.
                Thread thread = new Thread(r, name + "-" + mCount.incrementAndGet());
                thread.setPriority(priority);
                thread.setDaemon(true);
                return thread;
            }
        });
        mDefaultDeliver = new Executor() {
            // Bound to the main Looper at construction, so results post to the UI thread whichever
            // thread built the pool.
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                mHandler.post(r);
            }
        };
    }

    public BaseThread setDelay(long time, TimeUnit unit) {
        // Converted to milliseconds now, e.g. setDelay(2, TimeUnit.SECONDS) stores 2000.
        mDelay.set(unit.toMillis(time));
        return this;
    }

    public BaseThread setDeliver(Executor deliver) {
        mDeliver.set(deliver);
        return this;
    }

    @Override
    public void execute(Runnable runnable) {
        // A plain Runnable has no callback, so a pending deliver is dropped here to stop it
        // applying to a later async call on this thread; a pending delay still applies.
        mDeliver.remove();
        submit(runnable);
    }

    /**
     * Runs the callable on the pool; its result, or what it threw, goes to the callback through
     * the deliver. A throw inside onSuccess also ends in onFailed.
     */
    public <T> void async(final Callable<T> callable, final AsyncCallback<T> callback) {
        Executor deliver = mDeliver.get();
        // The chosen executor is captured in target because the task later runs on a pool thread,
        // where this thread-local holds nothing.
        mDeliver.remove();
        final Executor target = deliver != null ? deliver : mDefaultDeliver;
        submit(new Runnable() {
            @Override
            public void run() {
                final T result;
                // Catching Throwable sends Errors from the callable to onFailed as well as
                // exceptions.
                try {
                    result = callable.call();
                } catch (final Throwable t) {
                    target.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(t);
                        }
                    });
                    // Returning here keeps a failed call from also reaching onSuccess.
                    return;
                }
                target.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(result);
                        } catch (Throwable t) {
                            callback.onFailed(t);
                        }
                    }
                });
            }
        });
    }

    private void submit(Runnable runnable) {
        Long delay = mDelay.get();
        mDelay.remove();
        // A missing, zero or negative delay goes straight to execute; e.g. 2000 schedules the task
        // 2000 ms later.
        if (delay != null && delay > 0) {
            mPool.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } else {
            mPool.execute(runnable);
        }
    }
}
