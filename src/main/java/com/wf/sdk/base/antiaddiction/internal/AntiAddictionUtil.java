/*
 * Holds one shared object that runs the anti-addiction heartbeat. init stores the activity, init
 * data and callback, then starts an AntiHeartbeatTask on a main-looper Handler. It skips the start
 * when the identity status is adult or the context or data is null. The task calls back through
 * getInstance for three things: it reads the init data with getAntiInitBean, shows tips with
 * showAntiTipDialog, and calls stopTask and onExitGame when play must end. stopTask clears the
 * handler and task, so the next init builds both again.
 */
package com.wf.sdk.base.antiaddiction.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.base.antiaddiction.constants.IdentityStatus;
import com.wf.sdk.base.antiaddiction.dialog.AntiOneBtTipsDialog;
import com.wf.sdk.base.antiaddiction.interfaces.IAntiHeartBeatCallback;
import com.wf.sdk.base.antiaddiction.interfaces.IAntiTipCallback;
import com.wf.sdk.base.antiaddiction.model.AntiAddiction;
import com.wf.sdk.base.antiaddiction.model.AntiInitBean;
import com.wf.sdk.base.antiaddiction.task.AntiHeartbeatTask;
import com.wf.sdk.base.utils.LogUtil;

public class AntiAddictionUtil {

    private final static  String TAG = AntiAddictionUtil.class.getSimpleName();
    /**
     * Passed to each new task, which uses it for the network call and its dialogs.
     */
    private Activity mContext;
    private IAntiHeartBeatCallback antiHeartBeatCallback;
    /**
     * Non-null together with mHandler only between a start and the next stopTask; initHeartbeat
     * checks both to decide whether a task is live.
     */
    private AntiHeartbeatTask mAntiHeartbeatTask;
    private Handler mHandler;
    /**
     * Created on the first getInstance call and kept after that; AntiHeartbeatTask reaches this
     * same object through getInstance and holds no reference to it.
     */
    private static AntiAddictionUtil instance;
    private AntiInitBean antiInitBean;

    public static AntiAddictionUtil getInstance() {
        if (instance == null) {
            instance = new AntiAddictionUtil();
        }
        return instance;
    }

    private AntiAddictionUtil() {
    }

    public AntiInitBean getAntiInitBean() {
        return antiInitBean;
    }

    /**
     * 防沉迷初始化
     * @param context 上下文
     * @param initBean AntiInitBean
     * @param heartbeatCallback 防沉迷回调
     */
    public void init(Activity context, AntiInitBean initBean ,IAntiHeartBeatCallback heartbeatCallback) {
        // Replaces the context, init data and callback, then restarts the heartbeat: a running task
        // is stopped and a new one runs with the new context.
        mContext = context;
        antiInitBean = initBean;
        LogUtil.iT(TAG,"mAntiBean:"+antiInitBean);
        antiHeartBeatCallback = heartbeatCallback;
        initHeartbeat();
    }

    private void initHeartbeat() {
        // A running task is stopped first, also when the new init data needs no heartbeat.
        if (mHandler != null && mAntiHeartbeatTask != null) {
            LogUtil.iT(TAG, "mAntiHeartbeatTask 正在运行，先停止再启动任务");
            stopTask();
        }
        // Example: identityStatus equal to IdentityStatus.ADULT.index, or a null context or bean,
        // leaves the handler and task null, so nothing is posted and stopTask has nothing to
        // remove later.
        if (checkParamsOk()) {
            mHandler = new Handler(Looper.getMainLooper());
            mAntiHeartbeatTask = new AntiHeartbeatTask(mContext, mHandler);
            // The first heartbeat runs as soon as the main looper reaches it; every later run is
            // scheduled by the task itself through this same handler.
            mHandler.post(mAntiHeartbeatTask);
        } else {
            LogUtil.iT(TAG, "成年，无需心跳");
        }
    }

    private boolean checkParamsOk() {
        return mContext != null && antiInitBean != null && antiInitBean.identityStatus != IdentityStatus.ADULT.index;
    }

    private void stopHeartBeat() {
        LogUtil.iT(TAG, "stopHearBeat");
        if (mHandler != null && mAntiHeartbeatTask != null) {
            // This drops only a run still waiting in the queue; a request already sent is not
            // affected by it.
            mHandler.removeCallbacks(mAntiHeartbeatTask);
            // A reply still on its way then schedules nothing.
            mAntiHeartbeatTask.cancel();
        }
    }

    /**
     * Called by the task after it has stopped itself; does nothing when init got no callback.
     */
    public void onExitGame() {
        if (antiHeartBeatCallback != null) {
            antiHeartBeatCallback.onExitGame();
        }
    }

    /**
     * A new dialog is built and shown on every call with no check for one already open; the
     * callback receives the player's choice.
     */
    public void showAntiTipDialog(Activity context, AntiAddiction addiction,IAntiTipCallback callback) {
        LogUtil.iT(TAG, "showAntiTipDialog");
        AntiOneBtTipsDialog antiTipsDialog = new AntiOneBtTipsDialog(context, addiction,callback);
        antiTipsDialog.show();
    }

    /**
     * With no live task this only logs; the fields are then cleared. Called from initHeartbeat
     * before a restart and from the task when it ends.
     */
    public void stopTask() {
        stopHeartBeat();
        mHandler = null;
        mAntiHeartbeatTask = null;
    }
}
