/*
 * Sends the periodic anti-addiction heartbeat. Each run posts the stored user id and token, and
 * the reply decides whether to reschedule on the handler, show a tip, show a token error, or stop.
 * A network failure is sent again at once up to maxResendCount times, then after netResendTime. A
 * reply scheduled through continuePost resets the retry count. Only AntiAddictionUtil sets the
 * cancelled flag, and sends and replies check it before doing anything.
 */
package com.wf.sdk.base.antiaddiction.task;

import android.app.Activity;
import android.os.Handler;

import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.antiaddiction.interfaces.IAntiTipCallback;
import com.wf.sdk.base.antiaddiction.internal.AntiAddictionUtil;
import com.wf.sdk.base.antiaddiction.model.AntiAddiction;
import com.wf.sdk.base.antiaddiction.model.AntiInitBean;
import com.wf.sdk.base.antiaddiction.model.AntiResponseData;
import com.wf.sdk.base.dialog.TipsDialog;
import com.wf.sdk.base.interfaces.IDialogClickListener;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.model.UserInfoRequestData;
import com.wf.sdk.base.utils.LogUtil;

public class AntiHeartbeatTask implements Runnable {

    private final static String TAG = AntiHeartbeatTask.class.getSimpleName();
    private Activity mContext;
    private final Handler mHandler;
    /**
     * Counts consecutive failed sends; only continuePost sets it back to zero.
     */
    private int resendCount = 0;
    /**
     * Example with 2: the first failure makes the count 1 and the second makes it 2, so each is
     * sent again at once. The third failure makes it 3, so the next send waits netResendTime. It
     * keeps waiting until a reply goes through continuePost.
     */
    private int maxResendCount = 2;
    /**
     * 60 * 1000 ms is one minute. dealResult replaces it with any positive server interval. It is
     * the delay after failures, after server error codes and after the player continues.
     */
    private long netResendTime = 60 * 1000;
    /**
     * Set once AntiAddictionUtil has stopped this task: it sends nothing more and drops late replies.
     */
    private volatile boolean cancelled;

    public AntiHeartbeatTask(Activity context, Handler handler) {
        mHandler = handler;
        mContext = context;
    }

    public void cancel() {
        cancelled = true;
    }

    private void postHeartbeat() {
        if (cancelled) {
            return;
        }
        // Read fresh on every send, so a later init's user id and token are used by the next run.
        AntiInitBean bean = AntiAddictionUtil.getInstance().getAntiInitBean();
        UserInfoRequestData requestData = new UserInfoRequestData(bean.userId, bean.token);
        NetApiClient.postAntiHeartBeat(mContext, requestData, new ITaskListener<AntiResponseData>() {
            @Override
            public void onSuccess(ResponseResult<AntiResponseData> result) {
                if (cancelled) {
                    return;
                }
                // There are three outcomes. Success goes to dealResult. Codes A0230 or A0200 show
                // the token tip and schedule nothing. Any other error waits netResendTime, with
                // the retry count reset.
                if (result.success()) {
                    dealResult(result.data);
                }else{
                    // token 校验失败或失效
                    if("A0230".equals(result.code) || "A0200".equals(result.code)){
                        showTokenInvalidTip(result.tips);
                    }else {
                        LogUtil.iT(TAG,"心跳后端响应失败，请检查后台配置");
                        continuePost(netResendTime);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (cancelled) {
                    return;
                }
                // Transport failures go through the retry limit, not the fixed delay used for
                // server error codes.
                rePostHeartBeat();
            }
        });
    }

    private void rePostHeartBeat(){
        resendCount ++;
        if(resendCount <= maxResendCount){
            postHeartbeat();
        }else {
            // Posting this runnable makes run call postHeartbeat after the delay. resendCount is
            // not reset, so each further failure also waits.
            mHandler.postDelayed(this,netResendTime);
        }
    }

    /**
     * Example: a reply with interval 30000 and no window sets netResendTime to 30000 and schedules
     * the next run in 30 s. Interval 0 with no window only logs, so nothing is queued. Null data
     * also schedules nothing.
     */
    private void dealResult(AntiResponseData heartBeatResponse) {
        if (heartBeatResponse == null) {
            LogUtil.iT(TAG, "心跳后端响应失败，请检查后台配置");
            return;
        }
        if (heartBeatResponse.intervalMillisecond > 0) {
            netResendTime = heartBeatResponse.intervalMillisecond;
        }
        if (heartBeatResponse.antiAddiction != null && heartBeatResponse.antiAddiction.showWindow) {
            LogUtil.iT(TAG, "msg:" + heartBeatResponse.antiAddiction.msg);
            // Nothing is scheduled while the tip is up; the next run depends on the player
            // choosing continue or exit.
            showTip(heartBeatResponse.antiAddiction);
        } else {
            if (heartBeatResponse.intervalMillisecond > 0) {
                continuePost(heartBeatResponse.intervalMillisecond);
            } else {
                LogUtil.iT(TAG, "停止心跳");
            }
        }
    }

    private void showTip(AntiAddiction bean) {
        LogUtil.iT(TAG, "showTip");
        AntiAddictionUtil.getInstance().showAntiTipDialog(mContext,bean, new IAntiTipCallback() {
            @Override
            public void onContinue() {
                LogUtil.iT(TAG, "onContinue");
                // netResendTime already holds this reply's interval if that interval was positive.
                continuePost(netResendTime);

            }

            @Override
            public void onExitGame() {
                stopTaskAndExitGame();
            }
        });
    }

    private void continuePost(long intervalMillisecond) {
        resendCount = 0;
        // A zero or negative interval, or a null handler, ends the heartbeat through
        // AntiAddictionUtil; it does not just skip the post.
        if (intervalMillisecond > 0 && mHandler != null) {
            LogUtil.iT(TAG, "下次请求间隔时间：" + intervalMillisecond);
            mHandler.postDelayed(this, intervalMillisecond);
        } else {
            AntiAddictionUtil.getInstance().stopTask();
        }
    }

    private void stopTaskAndExitGame() {
        LogUtil.iT(TAG, "stopTaskAndExitGame");
        // Stopping first removes any queued run and cancels the task before the game is told to
        // exit.
        AntiAddictionUtil.getInstance().stopTask();
        AntiAddictionUtil.getInstance().onExitGame();
    }

    @Override
    public void run() {
        postHeartbeat();
    }

    private void showTokenInvalidTip(String tokenInvalidTips) {
        TipsDialog.Builder builder = new TipsDialog.Builder();
        builder.setContent(tokenInvalidTips);
        // Only onRight ends the heartbeat and exits; onLeft is empty. Until then nothing is
        // scheduled after a token error.
        builder.setOneBt(true).setListener(new IDialogClickListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                stopTaskAndExitGame();
            }
        }).build(mContext).show();
    }

}
