/*
 * Downloads one APK with the FileDownloader library, hands it to the installer and reports each
 * stage to a DownloadCallback. download() stores the activity, URL and callback in the shared
 * instance, initializes the library once, registers two listeners and starts the URL. From then
 * on, control flows through the status listener. Both completion and some failures go to
 * dealDownLoadComplete, which compares the file on disk with the expected size, allows one
 * delete-and-restart guarded by mReDownloaded, checks free space and then calls installApk. The
 * listeners read mUrl and mCallback, so they always act for the most recent download() call.
 */
package com.wf.sdk.download;

import android.app.Activity;
import android.util.Log;

import com.wf.sdk.download.callback.DownloadCallback;

import java.io.File;
import java.text.NumberFormat;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.util.FileUtil;
import org.wlf.filedownloader.util.InstallUtils;

public class DownloadClient {
    private static DownloadClient instance;

    /**
     * Creates the shared instance on the first call and returns the same object after that, so a
     * later download() replaces the URL and callback of an earlier one.
     */
    public static DownloadClient getInstance() {
        if(instance  == null ){
            instance = new DownloadClient();
        }
        return instance;
    }
    public DownloadClient(){}

    private Activity mContext;
    private String mUrl;
    private DownloadCallback mCallback;
    // 大小不符时只重新下载一次
    private boolean mReDownloaded;

    /**
     * Each call overwrites the stored activity, URL and callback and then starts mUrl. Results
     * arrive later through mCallback from the listener methods.
     */
    public void download(final Activity context,final String url,final DownloadCallback callback){
        this.mContext = context;
        this.mUrl = url;
        this.mCallback = callback;
        // Resetting the flag gives each download() call its own single restart, which the failure
        // path and the completion check share.
        this.mReDownloaded = false;

        // Setup runs only while the library reports it is not initialized, so later calls reuse
        // the first configuration even when a different activity is passed.
        boolean initialized = FileDownloader.isInit();
        Log.i("test","初始化下载，注册监听init:"+initialized);
        if( !initialized){
            init(context);
        }

        // The listeners are registered before start so that status events for this URL are
        // delivered here.
        registerListener();
        FileDownloader.start(mUrl);
    }

    /**
     * The builder takes the activity as its context. download() calls this only when
     * FileDownloader.isInit() is false.
     */
    private void init(Activity context){
// 初始化
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
// 配置下载的最大线程数
        builder.configDownloadTaskSize(1);
// 配置下载重试次数
        builder.configRetryDownloadTimes(5);
// 配置是否开启调试模式
        builder.configDebugMode(true);
// 配置连接网络超时时间（单位：毫秒）
        builder.configConnectTimeout(25000);
        FileDownloadConfiguration configuration = builder.build();
        FileDownloader.init(configuration);

    }


    /**
     * 注册下载监听器
     */
    public void registerListener() {
        //注册下载文件状态监听器
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    /**
     * 取消监听器
     */
    public void unRegisterListener() {
        // When the library was never initialized this returns early, so calling it before any
        // download does nothing.
        if(!FileDownloader.isInit()){
            return;
        }
        //暂停下载任务
        FileDownloader.pauseAll();

        // After removal, mCallback gets no further download events until registerListener() runs
        // again, which the next download() does.
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);

    }

    /**
     * 下载任务状态监听器
     */
    OnSimpleFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            Log.i("test","下载完成");

            dealDownLoadComplete(downloadFileInfo);
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                Log.i("test","正在下载");
                Log.i("test","downloadSpeed:"+downloadSpeed);
                Log.i("test","remainingTime:"+remainingTime);
            long downloadedSize  = downloadFileInfo.getDownloadedSizeLong();
            long fileSize  = downloadFileInfo.getFileSizeLong();
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            //小数位保留多少位
            numberFormat.setMinimumFractionDigits(0);
                Log.i("test","sizeLong:"+downloadedSize);
                Log.i("test","fileSize:"+fileSize);
            // The cast makes this a floating-point division, so 300 of 1000 bytes gives 0.3,
            // formatted as 30%, instead of integer 0. A zero total does not throw.
            double percentNum = (float) downloadedSize / fileSize;

            String percent = numberFormat.format( percentNum);
            // 未完成安装前进度最多显示 99%
            if(percentNum>=1){
                percent = numberFormat.format( 0.99);
            }
            if(mCallback != null){
                mCallback.onProgress(downloadedSize,percent);
            }
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {

            // 下载失败
            Log.i("test","下载失败");
            // failType picks the message prefix below and is also passed as the first argument of
            // onDownLoadFail.
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();// 获取出错时的 URL

            String failMsg = "";

            if(FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                // 下载连接错误
                Log.i("test","url错误");
                failMsg = "下载链接错误:" + failType;

            } else if(FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                // 存储空间不足
                Log.i("test","本地存储空间不足");
                failMsg = "存储空间不足:" + failType;

            } else if(FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                // 网络连接不可用
                Log.i("test","无法访问网络");
                failMsg = "请检查网络，重启下载：" + failType;

            } else if(FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                // 网络连接超时
                Log.i("test","连接超时："+failType);
                failMsg = "连接超时";

            } else if(FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType)) {
                // http 文件不存在
                Log.i("test","TYPE_HTTP_FILE_NOT_EXIST");
                failMsg = "TYPE_HTTP_FILE_NOT_EXIST："+failType;

            } else {

                // Any other fail type gets the generic message with the type appended.
                Log.i("test","更多错误");
                failMsg = "下载失败，请关闭游戏后再次下载："+failType;
            }

            Throwable failCause = failReason.getCause();
            String failExceptionMsg = failReason.getMessage();
            // Only the first stack frame of the fail reason is read, and only for logging.
            int lineNumber = failReason.getStackTrace()[0].getLineNumber();
            String method = failReason.getStackTrace()[0].getMethodName();
            String className = failReason.getStackTrace()[0].getClassName();
            String failReasonName = failReason.getClass().getName();

            Log.i("test","failMsg:"+failExceptionMsg);
            Log.i("test","failType:"+failType);
            Log.i("test","failUrl:"+failUrl);
            Log.i("test","failCause:"+failCause);
            Log.i("test","lineNumber:"+lineNumber);
            Log.i("test","method:"+method);
            Log.i("test","className:"+className);
            Log.i("test","failReasonName:"+failReasonName);

            // 根据本地已下载文件的大小决定安装或重新下载
            if(downloadFileInfo!=null ){
                long fileSize  = downloadFileInfo.getFileSizeLong();
                Log.i("test","文件总大小，fileSizeLong:"+fileSize);
                File file = new File(downloadFileInfo.getFilePath());
                long length = file.length();
                Log.i("test","读取缓存中已下载的文件大小length:"+length);
                // A file on disk whose length equals the expected size is treated as finished,
                // even though the library reported a failure.
                if(length==fileSize){
                    Log.i("test","文件大小相同，启动安装");
                    dealDownLoadComplete(downloadFileInfo);
                    return;
                }else if(length > fileSize && !mReDownloaded){
                    Log.i("test","下载文件比真实文件大，删除文件后重新下载:"+file.delete());
                    mReDownloaded = true;
                    FileDownloader.reStart(mUrl);
                    return;
                }
            }


            // The text is the prefix chosen above, then ";errorMessage:", then the library's
            // exception message.
            String errorMessage = failMsg+";errorMessage:"+failExceptionMsg;
            if(mCallback != null){
                mCallback.onDownLoadFail(failType,errorMessage);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            Log.i("test","下载已被暂停");
            // Any pause reported to this listener starts mUrl again at once, so the download
            // resumes instead of staying paused.
            FileDownloader.start(mUrl);
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            Log.i("test","已准备好");
            long fileSizeLong = downloadFileInfo.getFileSizeLong();
            Log.i("test","fileSizeLong:"+fileSizeLong);
            if(mCallback != null){
                // onPrepare receives the total file size in bytes as reported at preparation.
                mCallback.onPrepare(fileSizeLong);
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
            Log.i("test","准备中");
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
            Log.i("test","正在重试下载");
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            Log.i("test","等待下载");
        }
    };

    /**
     * These codes go in the first argument of onDownLoadFail for checks made in this class, the
     * same slot that carries library fail types.
     */
    public final String CODE_SPACE_IS_FULL = "-1";
    public final String MSG_SPACE_IS_FULL = "空间不足，请清除内存后重新启动游戏";
    public final String CODE_SIZE_NOT_MATCH = "-2";
    public final String MSG_SIZE_NOT_MATCH = "下载的文件大小不对，请关闭游戏后再次下载";

    /**
     * 处理下载完成的情况
     * @param downloadFileInfo
     */
    private void dealDownLoadComplete(DownloadFileInfo downloadFileInfo) {
        // The decision uses the length of the file on disk. The library's downloaded count is only
        // logged.
        long downLoadSizeLong =  downloadFileInfo.getDownloadedSizeLong();
        long fileSizeLong = downloadFileInfo.getFileSizeLong();
        Log.i("test","downLoadSizeLong:"+downLoadSizeLong);
        Log.i("test","fileSizeLong:"+fileSizeLong);
        File file = new File(downloadFileInfo.getFilePath());
        long length = file.length();
        Log.i("test","length:"+length);


        // A mismatch always deletes the file. The first time it restarts mUrl, and the second time
        // it reports CODE_SIZE_NOT_MATCH and stops.
        if(length != fileSizeLong) {

            Log.i("test","下载的文件没有全部下载完成");
            Log.i("test","删除未下载完成的文件,重新下载:"+file.delete());
            if (mReDownloaded) {
                if(mCallback != null){
                    mCallback.onDownLoadFail(CODE_SIZE_NOT_MATCH,MSG_SIZE_NOT_MATCH);
                }
                return;
            }
            mReDownloaded = true;
            FileDownloader.reStart(mUrl);
            return;
        }else {
            Log.i("test","下载完成，取消注册监听");
            // Tasks are paused and the listeners removed before the space check, so a space
            // failure after this point does not restart anything.
            unRegisterListener();

            InstallUtils.changeApkFileMode(file);
            long freeSize = FileUtil.getAvailableSpace(downloadFileInfo.getFilePath());
            Log.i("test", "空闲空间freeSize:" + freeSize);
            // 需要安装包大小的 3 倍再加 500MB 的空闲空间
            if (freeSize < fileSizeLong * 3 + 500L * 1024 * 1024) {
                if(mCallback != null){
                    mCallback.onDownLoadFail(CODE_SPACE_IS_FULL,MSG_SPACE_IS_FULL);
                }
                return;
            }
        }

        // Success is reported before installation starts, and the install result arrives
        // separately through onInstall or onInstallFail.
        if(mCallback != null){
            mCallback.onDownLoadSuccess(file);
        }

        //开始安装
        installApk(downloadFileInfo);
    }

    /**
     * 安装Apk
     */
    private void installApk(final DownloadFileInfo downloadFileInfo) {

        String filePath = downloadFileInfo.getFilePath();
        // mContext is the activity from the latest download() call.
        String packageName = mContext.getPackageName();
        // The authority is the app package plus ".fileproviderFD", so com.example.app becomes
        // com.example.app.fileproviderFD.
        String authorities = packageName+".fileproviderFD";
        Log.i("test","filePath:"+filePath);
        Log.i("test","authorities:"+authorities);


        InstallUtils.installAPK(mContext, filePath,
                authorities, new InstallUtils.InstallCallBack() {

                    @Override
                    public void onSuccess() {
                        // 安装中
                        Log.i("test","正在安装");
                        // Reaching onSuccess means installation was handed off, which is reported
                        // as onInstall rather than as a finished install.
                        if(mCallback != null){
                            mCallback.onInstall();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.i("test","安装失败："+e.getMessage());
                        e.printStackTrace();
                        if(mCallback != null){
                            mCallback.onInstallFail(e);
                        }
                    }
                });
    }



    /**
     * 下载文件改变监听器
     */
    OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {

        // This listener is registered and removed together with the status listener, and none of
        // its callbacks act.
        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
            // 该下载任务被添加
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
            // 该下载任务信息被更新
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
            // 该下载任务被删除
        }
    };
}
