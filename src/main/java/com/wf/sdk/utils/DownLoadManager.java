/*
 * Drives a single-file download through FileDownloader, shows progress in an optional dialog, and
 * installs the package once its size on disk matches the expected size. startDownLoad stores the
 * activity and URL. On first use it initializes the library and registers the status listener,
 * then picks a start path from the current network type. Status callbacks update the shared flags
 * isDownLoading, isFromPause and mobileDataAllowed, and the dialog. A network broadcast receiver
 * restarts the download when connectivity returns, while dealDownLoadComplete checks length and
 * free space before install, and unRegisterListener tears everything down.
 */
package com.wf.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.Toast;

import com.wf.sdk.WFSDK;
import com.wf.sdk.base.factory.PluginFactory;

import java.io.File;
import java.text.NumberFormat;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.util.FileUtil;
import org.wlf.filedownloader.util.InstallUtils;
import org.wlf.filedownloader.util.NetworkUtil;
import org.wlf.filedownloader.util.UniR;
import org.wlf.filedownloader.widget.DownLoadDialog;

/**
 * Lazily created singleton whose state lives in instance fields, so startDownLoad must run before
 * any callback that reads mContext or mUrl.
 */
public class DownLoadManager {
	public static final String TAG = DownLoadManager.class.getSimpleName();
	/**
	 * Stays null when getInstance finds plugin 1 unsupported.
	 */
	private static DownLoadManager instance;
	/**
	 * Set true by the progress callback and cleared by the prepared (with dialog), failed, paused
	 * and completion paths; the receiver reads it to avoid restarting a running download when
	 * Wi-Fi reconnects.
	 */
	protected boolean isDownLoading;
	/**
	 * Set once the user accepts mobile data; afterwards mobile networks start the download without
	 * asking again.
	 */
	boolean mobileDataAllowed = false;
	private Activity mContext;
	private String mUrl;
	private DownLoadDialog downloadDialog;
	private boolean isShowDialog;
	/**
	 * Marks a pause requested by showNetChangeDialog, so the paused callback shows a pause message
	 * instead of taking the terminal "restart the game" path.
	 */
	private boolean isFromPause = false;
	/**
	 * Non-null exactly while registered with mContext; the null checks prevent registering twice.
	 */
	private NetworkConnectChangedReceiver receiver;

	/**
	 * Library status callbacks; they use the dialog and mContext, which startDownLoad sets up
	 * beforehand.
	 */
	OnSimpleFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
		@Override
		public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
			WFLogUtil.iT(TAG,"等待下载");
		}

		@Override
		public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
			WFLogUtil.iT(TAG,"准备中");
		}

		@Override
		public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
			WFLogUtil.iT(TAG,"已准备好");
			long fileSizeLong = downloadFileInfo.getFileSizeLong();
			WFLogUtil.iT(TAG,"fileSizeLong:" + fileSizeLong);
			if (isShowDialog) {
				isDownLoading = false;
				// 以 KB 计，2GB 以上的包也不溢出
				downloadDialog.setMax((int) (fileSizeLong / 1024));
			}
			// The first preparation registers the network receiver, so later connectivity changes
			// can resume the download.
			if (receiver == null) {
				WFLogUtil.iT(TAG,"注册网络切换的广播");
				registerReceiver();
			}
		}

		@Override
		public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
			isDownLoading = true;
			long downloadedSizeLong = downloadFileInfo.getDownloadedSizeLong();
			long fileSizeLong = downloadFileInfo.getFileSizeLong();
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setMinimumFractionDigits(2);
			// Float division gives a fraction: 52 428 800 of 104 857 600 bytes yields 0.5, shown
			// as "50.00%" because of the two fraction digits set above.
			double percent = (float) downloadedSizeLong / fileSizeLong;
			if (isShowDialog && downloadDialog != null) {
				boolean showing = downloadDialog.isShowing();
				WFLogUtil.iT(TAG,"已经下载showing:" + showing);
				downloadDialog.setProgress((int) (downloadedSizeLong / 1024));
				WFLogUtil.iT(TAG,"已经下载:" + nf.format(percent));
				// At 100% the label is held at 99%, so it only reads as finished when the
				// completion callback sets its own text.
				if (percent >= 1) {
					downloadDialog.setText("下载中..." + nf.format(0.99));
				} else {
					downloadDialog.setText("下载中..." + nf.format(percent));
				}
			}
		}

		// Builds a user message from the fail type, reports it with CnEventUtil and logs the top
		// stack frame. It then checks whether the file on disk is in fact whole.
		@Override
		public void onFileDownloadStatusFailed(String url, DownloadFileInfo
				downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
			WFLogUtil.iT(TAG,"onFileDownloadStatusFailed 下载失败");
			isDownLoading = false;
			String failMsg = "";
			String failType = failReason.getType();
			String failUrl = failReason.getUrl();
			String errorMessage = failReason.getMessage();
			if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
				WFLogUtil.iT(TAG,"url错误");
				failMsg = "下载链接错误:" + failType;
			} else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals
					(failType)) {
				WFLogUtil.iT(TAG,"本地存储空间不足");
				failMsg = "存储空间不足:" + failType;
			} else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
				failMsg = "请检查网络，重启下载：" + failType;
				WFLogUtil.iT(TAG,"无法访问网络");
			} else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
				failMsg = "连接超时";
				WFLogUtil.iT(TAG,"连接超时：" + failType);
			} else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals
					(failType)) {
				failMsg = "TYPE_HTTP_FILE_NOT_EXIST：" + failType;
				WFLogUtil.iT(TAG,"TYPE_HTTP_FILE_NOT_EXIST");
			} else {
				failMsg = "下载失败，请关闭游戏后再次下载：" + failType;
				WFLogUtil.iT(TAG,"其他错误");
			}
			// The library's message is appended, so the reported event carries both the category
			// and the underlying detail.
			failMsg = failMsg + ";errorMessage:" + errorMessage;
			CnEventUtil.submitEvent(14, null, failMsg);
			Throwable failCause = failReason.getCause();
			String failMessage = failReason.getMessage();
			int lineNumber = failReason.getStackTrace()[0].getLineNumber();
			String method = failReason.getStackTrace()[0].getMethodName();
			String className = failReason.getStackTrace()[0].getClassName();
			String failReasonName = failReason.getClass().getName();
			WFLogUtil.iT(TAG,"failMsg:" + failMessage);
			WFLogUtil.iT(TAG,"failType:" + failType);
			WFLogUtil.iT(TAG,"failUrl:" + failUrl);
			WFLogUtil.iT(TAG,"failCause:" + failCause);
			WFLogUtil.iT(TAG,"lineNumber:" + lineNumber);
			WFLogUtil.iT(TAG,"method:" + method);
			WFLogUtil.iT(TAG,"className:" + className);
			WFLogUtil.iT(TAG,"failReasonName:" + failReasonName);
			// Without a dialog, the message goes to a short toast on mContext.
			if (isShowDialog && downloadDialog != null) {
				downloadDialog.setText(failMsg);
			} else {
				Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
			}
			if (downloadFileInfo != null) {
				long fileSizeLong = downloadFileInfo.getFileSizeLong();
				WFLogUtil.iT(TAG,"文件总大小，fileSizeLong:" + fileSizeLong);
				File file = new File(downloadFileInfo.getFilePath());
				long downLoadSizeLong = file.length();
				WFLogUtil.iT(TAG,"读取缓存中已下载的文件大小length:" + downLoadSizeLong);
				// The size on disk decides recovery. Equal sizes, e.g. 104 857 600 of 104 857 600,
				// count as finished. A larger file is deleted and the download restarted. A
				// smaller one takes no action here.
				if (downLoadSizeLong == fileSizeLong) {
					WFLogUtil.iT(TAG,"文件大小相同，启动安装");
					dealDownLoadComplete(downloadFileInfo);
				} else if (downLoadSizeLong > fileSizeLong) {
					boolean deleted = file.delete();
					WFLogUtil.iT(TAG,"下载文件比真实文件大，删除文件后重新下载:" + deleted);
					FileDownloader.reStart(mUrl);
				}
			}
		}

		// The success text is set whenever a dialog exists, regardless of isShowDialog; the real
		// size check happens in dealDownLoadComplete.
		@Override
		public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
			WFLogUtil.iT(TAG,"下载完成");
			if (downloadDialog != null) {
				downloadDialog.setText("下载完成");
			}
			CnEventUtil.submitEvent(12);
			dealDownLoadComplete(downloadFileInfo);
		}

		@Override
		public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
			WFLogUtil.iT(TAG,"正在重试下载");
		}

		// A pause not flagged by isFromPause is treated as terminal: the dialog tells the user to
		// restart, and exitGame makes the back key quit.
		@Override
		public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
			WFLogUtil.iT(TAG,"下载已被暂停");
			isDownLoading = false;
			if (isShowDialog && downloadDialog != null) {
				if (isFromPause) {
					isFromPause = false;
					downloadDialog.setText("暂停下载");
				} else {
					downloadDialog.setText("下载终止，请重启游戏");
					exitGame();
				}
			}
		}
	};
	/**
	 * Registered with the library, but every callback is empty.
	 */
	OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {
		@Override
		public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {

		}

		@Override
		public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {

		}

		@Override
		public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {

		}
	};

	private DownLoadManager() {
	}

	/**
	 * Pauses all downloads and forces a choice between using mobile data and quitting. The back
	 * key is swallowed and outside taps don't cancel, so one of the two buttons must be pressed.
	 */
	private void showNetChangeDialog() {
		// Set before pauseAll so the resulting paused callback takes the non-terminal branch.
		isFromPause = true;
		FileDownloader.pauseAll();
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("您的网络为数据流量，是否继续下载")
				.setNegativeButton("稍后下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Listeners and the receiver are removed before the SDK release and the
						// process exit.
						unRegisterListener();
						WFSDK.getInstance().release();
						mContext.finish();
						System.exit(0);
					}
				}).setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the flag and allowing mobile data lets this start, and later
						// mobile reconnects, proceed without this dialog.
						isFromPause = false;
						mobileDataAllowed = true;
						FileDownloader.start(mUrl);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * Verifies the file by its real length on disk rather than the reported downloaded size. It
	 * then stops listening and either installs or asks the user to free space.
	 */
	private void dealDownLoadComplete(DownloadFileInfo downloadFileInfo) {
		WFLogUtil.iT(TAG, "dealDownLoadComplete下载完成回调");
		isDownLoading = false;
		long downLoadSizeLong = downloadFileInfo.getDownloadedSizeLong();
		long fileSizeLong = downloadFileInfo.getFileSizeLong();
		WFLogUtil.iT(TAG, "downLoadSizeLong:" + downLoadSizeLong);
		WFLogUtil.iT(TAG, "fileSizeLong:" + fileSizeLong);
		File file = new File(downloadFileInfo.getFilePath());
		long length = file.length();
		WFLogUtil.iT(TAG, "length:" + length);
		// A length mismatch deletes the file and restarts from zero, so a truncated package never
		// reaches install.
		if (length != fileSizeLong) {
			WFLogUtil.iT(TAG, "下载的文件没有全部下载完成");
			boolean deleted = file.delete();
			WFLogUtil.iT(TAG, "删除未下载完成的文件,重新下载:" + deleted);
			FileDownloader.reStart(mUrl);
			return;
		}
		WFLogUtil.iT(TAG, "下载完成，取消注册监听");
		unRegisterListener();
		InstallUtils.changeApkFileMode(file);
		long freeSize = FileUtil.getAvailableSpace(downloadFileInfo.getFilePath());
		WFLogUtil.iT(TAG, "空闲空间freeSize:" + freeSize);
		// Requires three times the package size plus 500 MiB, so a 100 MiB package needs 300 + 500
		// = 800 MiB. 500 * 1024 * 1024 is 524 288 000, which fits in an int before it is added to
		// the long.
		long minSize = fileSizeLong * 3 + 500 * 1024 * 1024;
		WFLogUtil.iT(TAG, "安装需要的最小空间mixSize:" + minSize);
		if(freeSize<minSize){
			showSpaceTip(downloadFileInfo);
		}else {
			install(downloadFileInfo);
		}
	}

	/**
	 * Static helper that asks the library whether the URL is already known. New files are created
	 * in storeDir under fileName and started, known ones are started directly, and a failed
	 * detection is ignored.
	 */
	public static void detect(String remoteUrl, final String storeDir, final
	String fileName) {
		FileDownloader.detect(remoteUrl, new OnDetectBigUrlFileListener() {
			@Override
			public void onDetectNewDownloadFile(String url, String detectedFileName,
												String saveDir, long fileSize) {
				FileDownloader.createAndStart(url, storeDir, fileName);
			}

			@Override
			public void onDetectUrlFileExist(String url) {
				FileDownloader.start(url);
			}

			@Override
			public void onDetectUrlFileFailed(String url,
											  OnDetectBigUrlFileListener.DetectBigUrlFileFailReason failReason) {

			}
		});
	}

	/**
	 * Does not exit by itself: it makes the dialog cancelable and replaces its key listener, so
	 * the next back press releases the SDK, finishes the activity and ends the process.
	 */
	private void exitGame() {
		downloadDialog.setCancelable(true);
		downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean status = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					WFSDK.getInstance().release();
					mContext.finish();
					System.exit(0);
					status = true;
					break;
				}
				return status;
			}
		});
	}

	/**
	 * Returns null when plugin 1 is unsupported, so callers must check the result.
	 */
	public static DownLoadManager getInstance() {
		if (PluginFactory.getInstance().isSupportPlugin(1) && instance == null) {
			instance = new DownLoadManager();
		}
		return instance;
	}

	/**
	 * Hands the file to InstallUtils with a FileProvider authority derived from the package name.
	 * On success the dialog tells the user to restart and arms the back-key exit; on failure it
	 * points to the folder for a manual install.
	 */
	private void install(DownloadFileInfo downloadFileInfo) {
		String filePath = downloadFileInfo.getFilePath();
		// For package com.example.game this yields "com.example.game.fileproviderFD", which has to
		// match a provider the app declares.
		String authorities = mContext.getPackageName() + ".fileproviderFD";
		WFLogUtil.iT(TAG,"filePath:" + filePath);
		WFLogUtil.iT(TAG,"authorities:" + authorities);
		InstallUtils.installAPK(mContext,
				filePath,
				authorities,
				new InstallUtils.InstallCallBack() {
					@Override
					public void onSuccess() {
						WFLogUtil.iT(TAG,"正在安装");
						CnEventUtil.submitEvent(16);
						if (isShowDialog && downloadDialog != null) {
							exitGame();
							downloadDialog.setText("请重启游戏，进行安装");
						}
					}

					@Override
					public void onFail(Exception e) {
						WFLogUtil.iT(TAG,"安装失败：" + e.getMessage());
						e.printStackTrace();
						CnEventUtil.submitEvent(18);
						if (isShowDialog && downloadDialog != null) {
							downloadDialog.setText("请到Android/data/" + mContext.getPackageName() + "/files/yxsdk 目录下，" +
									"找到游戏包安装");
						}
					}
				});
	}

	/**
	 * Listens for Wi-Fi state, Wi-Fi network state and general connectivity changes; only the
	 * connectivity action drives any behavior in the receiver.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectChangedReceiver();
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * Builds the progress dialog, with its style and title looked up by resource name.
	 */
	private void showDialog() {
		downloadDialog = new DownLoadDialog(mContext,
				UniR.getStyleId(mContext, "MyDialog"));
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setTitle(mContext.getResources().getString(UniR.getStringId(mContext, "app_name")));
		// Back presses are consumed, so the user cannot dismiss the dialog while downloading.
		downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean status = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:

					status = true;
					break;
				}
				return status;
			}
		});
		downloadDialog.show();
	}

	/**
	 * Shown when free space is below the threshold. "尝试安装" installs anyway, and the other button
	 * quits the process.
	 */
	private void showSpaceTip(DownloadFileInfo downloadFileInfo) {
		new AlertDialog.Builder(mContext)
				.setMessage("空间不足，请清除内存后重新启动游戏，点击\"直接下载\"再次尝试安装")
				.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WFSDK.getInstance().release();
						mContext.finish();
						System.exit(0);
					}
				})
				.setPositiveButton("尝试安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						install(downloadFileInfo);
					}
				})
				.create().show();
	}

	/**
	 * Because isFromPause stays false here, the paused callback treats this pause as terminal when
	 * a dialog is shown.
	 */
	public void PauseDownLoad(String url) {
		FileDownloader.pause(url);
	}

	/**
	 * The delete callbacks only log, so callers get no success or failure signal.
	 */
	public void delete(String url) {
		WFLogUtil.iT(TAG,"删除文件：" + url);
		FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {
			@Override
			public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {

				WFLogUtil.iT(TAG,"删除文件准备中：");
			}

			@Override
			public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
				WFLogUtil.iT(TAG,"删除文件成功：");
			}

			@Override
			public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo,
												   OnDeleteDownloadFileListener.DeleteDownloadFileFailReason failReason) {
				WFLogUtil.iT(TAG,"删除文件失败：");
			}
		});
	}

	public void init(Activity context) {
		init(context, true);
	}

	/**
	 * Configures the library for one task at a time, five retries and a connect timeout of 25 *
	 * 1000, with debug mode on. It does not register listeners.
	 */
	public void init(Activity context, boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
		FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
		builder.configDownloadTaskSize(1);
		builder.configRetryDownloadTimes(5);
		builder.configDebugMode(true);
		builder.configConnectTimeout(25 * 1000);
		FileDownloader.init(builder.build());
	}

	public void registerListener() {
		FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
		FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
	}

	/**
	 * Entry point that records the activity and URL, and sets up the library and listeners only if
	 * not yet initialized. It then shows or re-shows the dialog and starts according to the
	 * network type.
	 */
	public void startDownLoad(Activity context, String url) {
		this.mContext = context;
		this.mUrl = url;
		// Listeners are registered only on this first-initialization path.
		boolean initialized = FileDownloader.isInit();
		if (!initialized) {
			WFLogUtil.iT(TAG, "初始化下载，注册监听init:"+initialized);
			init(context);
			registerListener();
		}

		if (isShowDialog) {
			if (downloadDialog == null) {
				showDialog();
			} else {
				downloadDialog.show();
			}
		}
		String networkState = NetworkUtil.getNetworkState(this.mContext);
		WFLogUtil.iT(TAG, "networkState：" + networkState);
		// Any network state not listed falls to default and starts nothing, though the event below
		// is still submitted.
		switch (networkState) {
		case "2G":
		case "3G":
		case "4G":
		case "Mobie":
			// On mobile data the user is asked first unless they have already agreed.
			if (mobileDataAllowed) {
				FileDownloader.start(this.mUrl);
			} else {
				showNetChangeDialog();
			}
			break;
		case "WIFI":
			FileDownloader.start(url);
			break;
		// With no network nothing starts; registering the receiver lets its connectivity branch
		// start the download once a connection appears.
		case "No_Network":
			if (downloadDialog != null) {
				downloadDialog.setText("请检查网络");
			}
			if (receiver == null) {
				registerReceiver();
			}
			break;
		default:
			break;
		}
		CnEventUtil.submitEvent(10);
	}

	/**
	 * Does nothing if the library was never initialized. Otherwise it pauses everything before
	 * detaching both listeners and the receiver.
	 */
	public void unRegisterListener() {
		boolean initialized = FileDownloader.isInit();
		if (!initialized) {
			return;
		}
		FileDownloader.pauseAll();
		FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
		FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
		// Nulling the field lets a later preparation or no-network start register the receiver
		// again.
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}


	/**
	 * Inner class, so it can read the manager's mUrl, isDownLoading and mobileDataAllowed.
	 */
	public class NetworkConnectChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The Wi-Fi state and Wi-Fi network-state branches only log.
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				WFLogUtil.iT(TAG, "wifiState:" + wifiState);
			}
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					boolean isConnected = state == NetworkInfo.State.CONNECTED;
					WFLogUtil.iT(TAG, "isConnected:" + isConnected);
				}
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null) {
					if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							WFLogUtil.iT(TAG, "wifi连接上");
							// A Wi-Fi reconnect restarts the download only when no progress is
							// flowing, e.g. after a failure or pause has cleared isDownLoading.
							if (!isDownLoading) {
								FileDownloader.start(mUrl);
							}
						} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							WFLogUtil.iT(TAG, "移动网络连接上");
							// A mobile reconnect follows the same consent rule as startDownLoad.
							if (mobileDataAllowed) {
								FileDownloader.start(mUrl);
							} else {
								showNetChangeDialog();
							}
						}
					} else {
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							WFLogUtil.iT(TAG, "wifi断开");
						} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							WFLogUtil.iT(TAG, "移动网络断开");
						}
					}
				}
			}
		}

	}

}
