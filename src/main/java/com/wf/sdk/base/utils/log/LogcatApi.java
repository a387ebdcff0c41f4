/*
 * Captures this app's own logcat output into files. A single shared instance registers itself as a
 * callback with LogcatManager, which hands it each log entry. An entry is kept only if its uid
 * matches this process (or is missing or unreadable) and its tag passes the tag filter; kept
 * entries go to LogcatUtils.saveLogToFile. Start-up is skipped when LogcatUtils.openLog() is false
 * and runs at most once, guarded by mInit. Tags added at any time affect only entries filtered
 * after that.
 */
package com.wf.sdk.base.utils.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogcatApi implements LogcatManager.Callback {

    private static LogcatApi sInstance;
    // 保存需要拦截的tag
    private final List<String> mTags = new ArrayList();
    private AtomicBoolean mInit = new AtomicBoolean(false);
    private Context mContext;

    private LogcatApi() {
    }

    /**
     * An empty tag list accepts every entry. Otherwise an entry with an empty tag is rejected, and
     * a tag matches when it contains any registered string as a substring: registered "Net"
     * accepts "OkNetClient".
     */
    private boolean filter(final String tag) {
        final List<String> tags = mTags;
        if (tags.isEmpty()) {
            return true;
        }
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // 判断tag是否包含在拦截集合中
        boolean matched = false;
        for (String partTag : tags) {
            if (tag.contains(partTag)) {
                matched = true;
            }
        }
        return matched;
    }

    public static LogcatApi getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (sInstance == null) {
            sInstance = new LogcatApi();
        }
        return sInstance;
    }

    /**
     * 添加需要拦截的tag
     * 一行日志一个tag
     */
    public void addTag(final String tag) {
        // Duplicate tags are ignored, so each string is stored once.
        if (!mTags.contains(tag)) {
            mTags.add(tag);
        }
    }

    /**
     * 添加需要拦截的tag集合
     * 一行日志一个tag
     */
    public void addTags(final List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void destroy() {
        LogcatManager.destroy();
    }

    public boolean getInit() {
        return mInit.get();
    }

    public List<String> getTags() {
        return mTags;
    }

    /**
     * 启动抓取日志
     *
     * @param context activity/service/BroadcastReceiver/ContentProvider/application
     */
    public void init(Context context) {
        if (!LogcatUtils.openLog()) {
            return;
        }
        // The context is replaced on every enabled call, even after start-up, so files are saved
        // with the latest context.
        mContext = context;
        // A repeated call stops here, so callback registration and LogcatManager.start() happen
        // only once.
        if (getInit()) {
            return;
        }
        mInit.set(true);

        LogcatConfig.init(context);

        // Uid reading is switched on only for API 30 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android R
            LogcatManager.setCanObtainUid(true);
        }
        LogcatManager.addCallback(this);
        LogcatManager.start();
    }

    public void init(Context context, String tag) {
        // The tag is added before the openLog check inside init, so it stays registered even when
        // capture is disabled.
        addTag(tag);
        init(context);
    }

    public void init(Context context, List<String> tags) {
        addTags(tags);
        init(context);
    }

    @Override
    public void onReceiveLog(LogcatInfo info) {
        String uid;
        try {
            uid = info.getUid();
            // 过滤其他应用的日志,应用抓自己的就行了
            if (uid != null && !"".equals(uid) && Integer.parseInt(uid) != android.os.Process.myUid()) {
                return;
            }
        } catch (NumberFormatException e) {
            // uid无法解析时不按uid过滤
        }
        if (!filter(info.getTag())) {
            return;
        }
        try {
            // An IOException is printed and that entry is lost, but later entries are still
            // handled.
            LogcatUtils.saveLogToFile(mContext, info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        LogcatManager.pause();
    }

    public void resume() {
        LogcatManager.resume();
    }

}
