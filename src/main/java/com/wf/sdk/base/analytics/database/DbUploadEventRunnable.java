/*
 * Runs a repeating upload loop on the given Handler. Each run first prunes events older than
 * retentionDays, but only when the stored upload time is old enough. It then sends at most ten of
 * the oldest stored events and reposts itself three minutes later. A batch is read only while the
 * network is up, the event URL is set and no earlier batch is awaiting a reply. On a successful
 * reply exactly that many oldest rows are deleted, and a full batch makes the next one start at
 * once. On failure the rows stay for the next pass.
 */
package com.wf.sdk.base.analytics.database;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.EventRequestData;
import com.wf.sdk.base.model.EventRequestDataWrapper;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.CnUrl;
import com.wf.sdk.base.utils.DeviceUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.TimeUtils;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class DbUploadEventRunnable implements Runnable {
    /**
     * run reposts this object on the handler, so the loop keeps running on the handler's thread
     * until the callback is removed from it.
     */
    Handler mHandler;
    Context mContext;
    private static final String TAG = DbUploadEventRunnable.class.getSimpleName();
    /**
     * Batch size; a reply for a full batch of this size triggers another batch at once.
     */
    private final int count = 10; //每次取10条数据

    private final int loopQueryTime = 3 * 60 * 1000; //3分钟后再次检测
    private JSONArray result;
    /**
     * True while a batch waits for the server's reply: the 3-minute pass then reads no rows, so no
     * batch is read, sent or deleted twice.
     */
    private volatile boolean mUploading;
    private final int millisOneDay = 60 * 60 * 24 * 1000; //一天的毫秒数

    public DbUploadEventRunnable(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;
        this.mContext = mContext;
    }

    /**
     * 删除过期事件，上传本地事件，并安排下一次执行
     */
    public void run() {
        delOldDaysEvent();
        submitEvent(); //每次最多上传10条数据
        submitNextTime();  //3分钟后再次检测
    }

    //3分钟后再次检测
    private void submitNextTime() {
        // Reposts itself whether or not an upload is still pending; the mUploading flag stops a
        // pass from overlapping with a pending batch.
        mHandler.postDelayed(this, loopQueryTime);
    }

    //查询本地数据库是否超过N天的数据;
    private void delOldDaysEvent() {
        long oldTime = SpUtil.getEventUploadTime(mContext);
        long current = TimeUtils.getZeroTime();
        // Both factors are int, so 7 times 86,400,000 gives 604,800,000, which fits in an int.
        long dif = DbEventDaoDbImpl.retentionDays * millisOneDay;
        // Prunes only when the stored upload time is more than retentionDays days before today's
        // midnight; with 7, that is 604,800,000 ms.
        if ((current - oldTime) > dif) {
            int dbRowCounts = DbEventDaoDbImpl.getInstance(mContext).findEventCountsByTime();
            if (dbRowCounts < 1) {
                LogUtil.iT(TAG, "未查询到N天前的相关数据");
                return;
            }
            LogUtil.iT(TAG, "查询到N天前数据长度 ：" + dbRowCounts + "，并进行删除");
            DbEventDaoDbImpl.getInstance(mContext).delOldTimeEvent();
        }
    }

    //从本地数据库查询10条事件数据
    private JSONArray selectEventByCounts() {
        result = DbEventDaoDbImpl.getInstance(mContext).findEventsByCounts(count);
        if (result == null || result.length() == 0) {
            LogUtil.iT(TAG, "数据库未查询到相关数据");
            return null;
        }
        LogUtil.iT(TAG, "数据库查询到的数据条数为==" + result.length());
        return result;
    }

    //上传事件数据
    private synchronized void submitEvent() {
        // 网络状态判断
        if (!DeviceUtil.isNetWorkAvailable(mContext) || mUploading) {
            return;
        }
        // 执行日志上传操作
        JSONArray eventArray = selectEventByCounts();

        if (eventArray == null || TextUtils.isEmpty(CnUrl.getEventUrl())) {
            return;
        }
        // Set only after a batch has been read and the URL checked, so an early return never
        // leaves the flag stuck on.
        mUploading = true;
        beginUploadEvent(eventArray);
    }

    private void beginUploadEvent(final JSONArray eventArray) {
        final int length = eventArray.length();
        Type listType = new TypeToken<List<EventRequestData>>() {
        }.getType();
        // Gson maps each JSON object in the array to one EventRequestData, keeping the row order.
        List<EventRequestData> list = GsonFactory.getSingletonGson().fromJson(eventArray.toString(), listType);
        EventRequestDataWrapper dataWrapper = new EventRequestDataWrapper();
        dataWrapper.list = list;
        NetApiClient.postEvent(mContext, dataWrapper, new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult bean) {
                // 提交成功后，删除已提交的数据
                if(!bean.success()) {
                    mUploading = false;
                    return;
                }
                LogUtil.iT(TAG, "数据库事件上传成功 length：" + length);
                // Deletes the length lowest ids, which are the rows sent in this batch.
                DbEventDaoDbImpl.getInstance(mContext).delEventByCounts(length);
                // Cleared only after the delete, so the next read cannot pick up rows already
                // sent.
                mUploading = false;
                // 递归执行
                if (length == count) {
                    LogUtil.iT(TAG, "继续查找删除数据");
                    submitEvent();
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                // The rows stay in the table and are sent again on a later pass.
                mUploading = false;
                LogUtil.iT(TAG, "事件提交失败");
            }
        });
    }
}
