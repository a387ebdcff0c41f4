/*
 * Shows a full-screen web page in a dialog and serves the page's file inputs by launching camera,
 * gallery, video-recorder or file-picker activities on the owning Activity. The WebChromeClient
 * stores the page's pending callback in mUploadMessageArray (Android 5.0+ path) or mUploadMessage
 * (older path), asks for permissions through QiYuWebUtil, and starts an activity with one of three
 * request codes. Those activities report back to the Activity, so it must forward its
 * onActivityResult here. That method routes by request code to handleFile or handleMedia, which
 * hand the chosen Uri to the stored callback and clear it. Cancels, permission denials, non-OK
 * results and a missing photo file go through onReceiveValue, which answers null so the page is
 * not left waiting.
 */
package com.wf.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.ResUtil;
import com.wf.sdk.base.views.BaseWebView;
import com.wf.sdk.itfaces.IPermissionCallBack;
import com.wf.sdk.utils.QiYuWebUtil;

import java.io.File;

public class QiYuWebViewDialog extends Dialog {

    private static final String TAG = QiYuWebViewDialog.class.getSimpleName();

    /**
     * Photos taken with openCamera are written to this DCIM folder on external storage, and the
     * camera result is read back from the same place by file name.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; only their
     * being distinct matters. The gallery and the file picker share REQ_CHOOSE because handleMedia
     * treats their results alike.
     */
    private static final int REQ_CAMERA = 1; //拍照
    private static final int REQ_CHOOSE = 2;//从图库选择
    private static final int VIDEO_REQUEST = 120; // 录像

    private ImageView close;
    private BaseWebView webView;
    /**
     * Each field holds at most one pending callback, and every path that answers a stored callback
     * sets its field back to null.
     */
    private ValueCallback<Uri> mUploadMessage; // Android 5.0以下
    private ValueCallback<Uri[]> mUploadMessageArray; //Android5.0以上
    private String url;
    /**
     * File name of the photo being taken. openCamera sets it and onActivityResult uses it to find
     * the file for REQ_CAMERA; a clock reading of 1234 ms gives 1234.png.
     */
    private String imageName; // 拍照
    private Activity mContext;

    /**
     * The Activity is kept because the chooser activities and the permission requests are started
     * from it.
     */
    public QiYuWebViewDialog(Activity context, String url) {
        super(context, ResUtil.getStyleId(context, "base_sdk_dialog_style"));
        this.url = url;
        this.mContext = context;
    }

    WebChromeClient chromeClient = new WebChromeClient() {

        // Android 5.0+,处理<input type="file">的文件选择，结果通过onReceiveValue()返回
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            //图片：弹出拍摄/相册选择框
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                // An earlier chooser that is still waiting gets null before it is replaced, so
                // only one callback is pending at a time.
                if (mUploadMessageArray != null) mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = filePathCallback;
                selectImage();
            }

            //录像：需要相机权限
            else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                if (mUploadMessageArray != null) mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = filePathCallback;		  
                // The callback is stored before the permission request, so a denial can answer it
                // through onReceiveValue.
                QiYuWebUtil.getInstance().requestAndCheck(mContext, QiYuWebUtil.CAMERA, new IPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        LogUtil.iT(TAG, "录像 同意CAMERA 权限");
                        recordVideo();
                    }
                    @Override
                    public void onDenied() {
                        LogUtil.iT(TAG, "录像 拒绝CAMERA 权限");
                        showToast("没有权限，无法拍视频");
                        onReceiveValue();
                    }
                });
            }

            //文件：需要存储权限
            else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                if (mUploadMessageArray != null) mUploadMessageArray.onReceiveValue(null);
                mUploadMessageArray = filePathCallback;
                QiYuWebUtil.getInstance().requestAndCheck(mContext, QiYuWebUtil.WRITE_EXTERNAL_STORAGE, new IPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        LogUtil.iT(TAG, " “文件”  WRITE_EXTERNAL_STORAGE 同意");
                        openFileInput();
                    }
                    @Override
                    public void onDenied() {
                        LogUtil.iT(TAG, " “文件”  WRITE_EXTERNAL_STORAGE 拒绝");
                        showToast("没有权限，无法选择文件");
                        onReceiveValue();
                    }
                });
            }

            // 参数为空或者类型不符，直接返回空结果
            else filePathCallback.onReceiveValue(null);

            // Returning true tells the WebView that this client will call filePathCallback itself,
            // which the branches above do either immediately or through the later activity result.
            return true;
        }


        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // The one-argument form is treated as an image request.
            openFileChooser(valueCallback, "image/*");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (acceptType.equals("image/*")) {
                // As on the 5.0+ path, a pending chooser gets null before it is replaced.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                selectImage();
            } else valueCallback.onReceiveValue(null);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The capture hint is ignored, so the outcome depends on acceptType alone.
            openFileChooser(valueCallback, acceptType);
        }
    };

    /**
     * Delivers the taken photo as a file Uri through the callback that matches the running Android
     * version. If the photo file does not exist, for example because the camera wrote nothing, the
     * pending callback gets null instead.
     */
    private void handleFile(File imageFile) {
        LogUtil.iT(TAG, "handleFile file.isFile()：" + imageFile.isFile());
        LogUtil.iT(TAG, "handleFile file.getAbsolutePath()：" + imageFile.getAbsolutePath());
        LogUtil.iT(TAG, "handleFile file.length()：" + imageFile.length());

        if (imageFile.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With no pending callback there is nothing to answer, so the file is left unused.
                if (mUploadMessageArray == null) return;
                Uri[] results = new Uri[]{Uri.fromFile(imageFile)};
                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            } else {
                if (mUploadMessage == null) return;
                Uri uri = Uri.fromFile(imageFile);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } else {
            onReceiveValue();
        }

    }

    /**
     * Serves gallery, file-picker and video results alike by taking the single Uri from
     * data.getData(). The 5.0+ callback is preferred when it is set, and a missing intent or Uri
     * is passed on as null rather than as an array holding a null entry.
     */
    private void handleMedia(Intent data) {
        LogUtil.iT(TAG, "REQ_CHOOSE");
        if (mUploadMessage == null && mUploadMessageArray == null) return;

        Uri result = data == null ? null : data.getData();

        if (mUploadMessageArray != null) {
            Uri[] results = (data == null || data.getData() == null) ? null : new Uri[]{result};
            mUploadMessageArray.onReceiveValue(results);
            mUploadMessageArray = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    /**
     * Reports whether external storage is mounted. When it is not, the user is told and the
     * pending callback is answered with null here, so callers only need to return.
     */
    private boolean hasSdCard() {
        LogUtil.iT(TAG, "hasSDcard");
        boolean hasSd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!hasSd) {
            Toast.makeText(mContext, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }

        return hasSd;
    }

    /**
     * Cancels the pending file request by sending null; only the field used by the running Android
     * version is checked and cleared.
     */
    private void onReceiveValue() {
        LogUtil.iT(TAG, "onReceiveValue");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessageArray == null)return;
            mUploadMessageArray.onReceiveValue(null);
            mUploadMessageArray = null;
        } else {
            if (mUploadMessage == null)return;
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    private void openAlbum() {
        LogUtil.iT(TAG, "openAlbum");
        if (!hasSdCard()) return;

        Intent albumIntent = new Intent();
        albumIntent.setType("image/*");
        albumIntent.setAction(Intent.ACTION_PICK);
        // The gallery's image content URI is set as data so that ACTION_PICK lists images; the
        // result arrives as REQ_CHOOSE.
        albumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mContext.startActivityForResult(albumIntent, REQ_CHOOSE);
    }

    private void openCamera() {
        LogUtil.iT(TAG, "openCamera");
        if (!hasSdCard()) return;
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is kept in a field because the camera result does not carry it back.
        imageName = System.currentTimeMillis() + ".png";
        File path = new File(PATH);
        // The DCIM folder is created if it is missing, so the camera has a place to write the
        // file.
        if (!path.exists()) path.mkdirs();

        // 适配Android7.0
        File photoFile = new File(PATH, imageName);
        // From Android 7.0 a plain file Uri cannot be handed to another app. A MediaStore entry
        // that points at the same absolute path is inserted instead, and its content Uri, with
        // read and write grants, becomes the output target; the result is still read from
        // photoFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            mContext.grantUriPermission(mContext.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mContext.startActivityForResult(photoIntent, REQ_CAMERA);
        } else {
            // Before 7.0 the camera is given the file Uri directly.
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH, imageName)));
            mContext.startActivityForResult(photoIntent, REQ_CAMERA);
        }

    }

    private void openFileInput() {
        LogUtil.iT(TAG, "openFileInput");
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setType("*/*");
        String[] mimeTypes = {"video/*", "image/*", "audio/*",};
        fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        mContext.startActivityForResult(fileIntent, REQ_CHOOSE);
    }
    
	private void recordVideo() {
        LogUtil.iT(TAG, "recordVideo");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, and the duration limit is in seconds, so recording
        // stops after 10 seconds; the result returns under VIDEO_REQUEST.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        mContext.startActivityForResult(intent, VIDEO_REQUEST);
	}

    /**
     * Shows a two-item menu: index 0 takes a photo after both the camera and storage permissions,
     * and index 1 opens the gallery after the storage permission. Cancelling the menu answers the
     * pending callback with null.
     */
    private void selectImage() {
        LogUtil.iT(TAG, "selectImage");
        String[] items = new String[]{"拍摄", "从相册中选择"};
        new AlertDialog.Builder(mContext).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onReceiveValue();
            }
        }).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        LogUtil.iT(TAG, "点击了 拍摄");
                        // The storage permission is requested only after the camera permission is
                        // granted, so refusing either one ends with a null result.
                        QiYuWebUtil.getInstance().requestAndCheck(mContext, QiYuWebUtil.CAMERA, new IPermissionCallBack() {
                            @Override
                            public void onGranted() {
                                LogUtil.iT(TAG, "CAMERA 同意");
                                QiYuWebUtil.getInstance().requestAndCheck(mContext, QiYuWebUtil.WRITE_EXTERNAL_STORAGE, new IPermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        LogUtil.iT(TAG, "拍照 WRITE_EXTERNAL_STORAGE 同意");
                                        openCamera();
                                    }
                                    @Override
                                    public void onDenied() {
                                        LogUtil.iT(TAG, "拍照 WRITE_EXTERNAL_STORAGE 拒绝");
                                        showToast("没有权限，无法拍照");
                                        onReceiveValue();
                                    }
                                });
                            }
                            @Override
                            public void onDenied() {
                                LogUtil.iT(TAG, "没有相机权限" );
                                showToast("没有权限，无法拍照");
                                onReceiveValue();
                            }
                        });
                        break;
                    case 1:
                        LogUtil.iT(TAG, "点击了 从相册中选择");
                        QiYuWebUtil.getInstance().requestAndCheck(mContext, QiYuWebUtil.WRITE_EXTERNAL_STORAGE, new IPermissionCallBack() {
                            @Override
                            public void onGranted() {
                                LogUtil.iT(TAG, "从相册中选择 WRITE_EXTERNAL_STORAGE 同意");
                                openAlbum();
                            }
                            @Override
                            public void onDenied() {
                                LogUtil.iT(TAG, "从相册中选择 WRITE_EXTERNAL_STORAGE 拒绝");
                                showToast("没有权限，无法从相册中选择");
                                onReceiveValue();
                            }
                        });

                        break;
                }
            }
        }).show();
    }

    /**
     * Left empty so the back key does not close the dialog; only the close button dismisses it.
     */
    @Override
    public void onBackPressed() {

    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取布局文件id
        int layoutId = ResUtil.getLayoutId(mContext, "dialog_qiyu_web_service");
        // When the layout resource is not found the id is 0, and the dialog then shows no content
        // and webView stays null, which addJs checks for.
        if (layoutId == 0) {
            Log.e("test", "dialog_qiyu_web_service 为空，请检查资源");
            return;
        }

        setContentView(layoutId);

        //获取窗口对象
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        //获取dialog对应 窗口的属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();//宽高设置为屏幕大小
        lp.height = d.getHeight();
        LogUtil.iT("width ", lp.width);
        LogUtil.iT("height ", lp.height);
        getWindow().setAttributes(lp);

        close = findViewById(ResUtil.getViewId(mContext, "iv_back"));
        webView = findViewById(ResUtil.getViewId(mContext, "web_qiyu"));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        webView.loadUrl(url);

        webView.setWebChromeClient(chromeClient);

        // Every link the page follows is loaded in this same WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        //支持js的运行
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setDomStorageEnabled(true);

        // The check is strictly greater, so the mixed-content setting applies from API 22 and not
        // on API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //兼容模式：允许混合内容中的图片、音视频等被动资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    /**
     * Has effect only after the dialog is created (show() does this), because webView is found in
     * onCreate and stays null before then; earlier calls are only logged. The interface becomes
     * visible to the page's JavaScript from the next page load.
     */
    public void addJs(Object object, String javascriptInterfaceName) {
        LogUtil.iT(TAG, "addJs: " + javascriptInterfaceName);
        if (webView != null) {
            webView.addJavascriptInterface(object, javascriptInterfaceName);
        }
    }

    /**
     * The host Activity receives the results of the activities started here and must pass them on.
     * Any result other than RESULT_OK, such as the user backing out, answers the pending callback
     * with null. Otherwise REQ_CAMERA reads the photo saved under PATH with imageName, while
     * gallery, file-picker and video results take the Uri from the returned intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult " + "requestCode:" + requestCode + "; resultCode:" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            onReceiveValue();
            return;
        }

        switch (requestCode) {

            case REQ_CAMERA:
                handleFile(new File(PATH, imageName));
                break;
            case REQ_CHOOSE:
                LogUtil.iT(TAG, "REQ_CHOOSE");
                LogUtil.iT(TAG, "intent："+ data);
                handleMedia(data);
                break;
            case VIDEO_REQUEST:
                handleMedia(data);
                break;
        }
    }
}
