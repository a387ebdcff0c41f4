/*
 * A full-screen test login dialog takes an account and password, sends the password's MD5 to
 * TeApi.passwordLogin, and reports the result to the game through AppUser. onCreate builds the
 * view tree in code, and show() refills both fields from TeSpUtil, so the last successful
 * credentials come back the next time it opens. A successful response goes to dealResult, which
 * may refuse a non-adult user. Otherwise it dismisses the dialog, saves the credentials, user id
 * and token, and hands a CnLoginResult to onLoginSuccessToCp. Backing out reports a login failure
 * with code "5" instead.
 */
package com.wf.sdk.testing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.antiaddiction.constants.IdentityStatus;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.DeviceInfoUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.Md5Util;
import com.wf.sdk.base.utils.file.SpUtil;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.CnLoginResult;
import com.wf.sdk.plug.AppUser;
import com.wf.sdk.testing.model.PwdLoginRequestData;

/**
 * 登录界面
 */
public class TeLoginDialog extends Dialog {
    private static final String TAG = TeLoginDialog.class.getSimpleName();
    private final Activity mContext;

    private EditText etUserName, etPassword;

    private String imei;

    public TeLoginDialog(Activity context) {
        super(context);
        this.mContext = context;

        imei = DeviceInfoUtil.getImei(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        LogUtil.iT("test", "关闭登录界面");
        // Back is the only path in this class that reports a failure to the game; network errors
        // and server rejections in loginAccount only show a toast and leave the dialog open.
        AppUser.getInstance().onLoginFailToCp("5", "关闭登录界面"); // 调用登录失败回调
    }

    @Override
    public void show() {
        // super.show() must run first: on the first show it triggers onCreate, which creates
        // etUserName and etPassword, so setting text before it would dereference null fields.
        super.show();
        etUserName.setText(TeSpUtil.getUsername(mContext));
        etPassword.setText(TeSpUtil.getPassword(mContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置全屏的方法
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置宽高的方法
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        // The window covers the whole default display, and outside taps are ignored below, so only
        // the login button or back closes it.
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        /*EditText*/
        etUserName = new EditText(mContext);
        etPassword = new EditText(mContext);

        etUserName.setHint("请输入账号");
        etPassword.setHint("请输入密码");

        // 设置布局为垂直布局
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = 20;
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;

        //保证EditText适配不同手机分辨率
        layoutParams.width = (int) (display.getWidth() * 0.8);
        // One LayoutParams is shared by both fields and the button row: 20 px top and side margins
        // and a width of 80% of the display width, e.g. 864 px on a 1080 px-wide screen.
        linearLayout.addView(etUserName, layoutParams);
        linearLayout.addView(etPassword, layoutParams);

        // 添加按钮
        LinearLayout buttonLayout = new LinearLayout(mContext);
        // 设置布局为水平布局
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.bottomMargin = 20;
        buttonParams.leftMargin = 20;
        buttonParams.rightMargin = 20;
        // The row is as wide as layoutParams, so the weight makes the single button grow into the
        // row's spare width.
        buttonParams.weight = 2;
        final Button loginButton = new Button(mContext);
        loginButton.setText("登录");
        buttonLayout.addView(loginButton, buttonParams);
        linearLayout.addView(buttonLayout, layoutParams);
        setContentView(linearLayout);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录
                final String username = etUserName.getText().toString().trim();
                // Both values are trimmed, so leading or trailing spaces never reach the server or
                // the saved copy.
                final String password = etPassword.getText().toString().trim();
                loginAccount(username, password);
            }
        });
    }

    private void loginAccount(final String username, final String password) {
        // The terms flag is set to true on every attempt; this dialog shows no terms prompt of its
        // own.
        BaseLibManager.getInstance().setTermAgree(true);
        // Only the MD5 digest of the trimmed password is sent; the plain text stays captured for
        // saving after success.
        PwdLoginRequestData requestData = new PwdLoginRequestData(username, Md5Util.getMd5(password));

        TeApi.passwordLogin(mContext, requestData, new ITaskListener<UserInfo>() {

            @Override
            public void onFailed(Throwable e) {
                CommonUtils.showToast(mContext, "你的网络走丢啦，再试一次吧~");
            }

            @Override
            public void onSuccess(ResponseResult<UserInfo> response) {
                if (response.success()) {
                    dealResult(response.data, username, password);
                } else {
                    // A server-side rejection shows a toast built from the response code and tips,
                    // and the dialog stays open for another try.
                    String tips = CommonUtils.formatTips(response.code, response.tips);
                    CommonUtils.showToast(mContext, tips);
                }
            }
        });
    }

    private void dealResult(UserInfo data, String username, String password) {
        // A user who is not ADULT and whose antiAddiction scene equals "kick_out" is refused: a
        // long toast shows, the dialog stays open and no callback reaches the game. Adults skip
        // the scene check entirely.
        if (data.identityStatus != IdentityStatus.ADULT.index) {
            if ("kick_out".equals(data.antiAddiction.scene)) {
                Toast.makeText(mContext, "此时间禁止未成年用户登录", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // 关闭界面,暂存账号密码，下次打开时回填
        dismiss();
        // The trimmed plain credentials are saved, not the digest, so show() can put them straight
        // back into the fields.
        TeSpUtil.setUsername(mContext, username);
        TeSpUtil.setPassword(mContext, password);

        // 存储userId
        SpUtil.setUserId(mContext, data.userId);
        // 存储token
        SpUtil.setUserToken(mContext, data.token);

        // Channel and SDK app id are read from CnSdkImpl at this moment and turned into strings;
        // the token is the one the server just returned.
        CnLoginResult loginResult = new CnLoginResult(data.userId, String.valueOf(CnSdkImpl.getInstance().getCurrChannel()),
                data.token, String.valueOf(CnSdkImpl.getInstance().getSdkAppId()));
        loginResult.setIdentityStatus(data.identityStatus);
        loginResult.setAge(data.age);
        // bindPhone is true only when the returned phone is non-null and non-empty.
        loginResult.setBindPhone(!TextUtils.isEmpty(data.phone));

        AppUser.getInstance().onLoginSuccessToCp(loginResult);
    }
}
