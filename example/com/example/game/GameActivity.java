/*
 * Demo game screen that drives the SDK from start to finish. onCreate builds a pay button and a
 * text view, registers the listener, then calls initSDK and the SDK's onCreate. The listener
 * chains the flow: the init callback starts login, a login result reports the enter-server event
 * with a fixed role, and the pay button sends a fixed order. Every lifecycle and result callback
 * calls super and then forwards to the WFSDK singleton. All callback output goes through show,
 * which prints it and also appends it to the on-screen text.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.sdk.WFSDK;
import com.wf.sdk.itfaces.WFISDKListener;
import com.wf.sdk.obj.WFInitResult;
import com.wf.sdk.obj.WFLoginResult;
import com.wf.sdk.obj.WFPayParams;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.plug.WFPay;
import com.wf.sdk.plug.WFUser;

/**
 * 示例游戏：把生命周期转给 WFSDK，初始化成功后登录，登录后上报进入区服，支付按钮下单；
 * 每个结果都显示在屏幕上（id text1）并打印出来。支付按钮的 id 是 button1。
 */
public class GameActivity extends Activity {

    /** 进入区服的事件码（渠道上报为进服） */
    static final int EVENT_ENTER_SERVER = 315;

    /**
     * Assigned in onCreate before the listener is registered, so every callback that reaches show
     * finds it non-null.
     */
    private TextView results;

    /**
     * Drives the flow step by step: each next call is started from inside the previous callback
     * instead of from onCreate.
     */
    private final WFISDKListener listener = new WFISDKListener() {
        @Override
        public void onInitResult(WFInitResult initResult) {
            show("init success");
            // Login is started here, so it runs only after the init callback has arrived.
            WFUser.getInstance().login();
        }

        @Override
        public void onLoginResult(WFLoginResult loginResult) {
            show("login: " + loginResult);
            // Fixed role sent with the enter-server event. The creation time is in seconds, so
            // 1700000000123 ms becomes 1700000000 after the division by 1000.
            WFUserRoleInfo role = new WFUserRoleInfo();
            role.setRoleID("role-1");
            role.setRoleName("示例角色");
            role.setRoleLevel("1");
            role.setZoneId(1);
            role.setZoneName("一区");
            role.setServerID(1);
            role.setServerName("一服");
            role.setRoleCTime(System.currentTimeMillis() / 1000);
            // Sent after every login result, so a second login reports the event again.
            WFUser.getInstance().setEvent(EVENT_ENTER_SERVER, "", role);
        }

        @Override
        public void onLogout() {
            show("logout");
        }

        @Override
        public void onPayResult(WFPayResult payResult) {
            show("pay: " + payResult);
        }

        @Override
        public void onResult(int code, String msg) {
            show("result " + code + ": " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button pay = new Button(this);
        // Fixed ids let Launcher find the button and the text view with findViewById.
        pay.setId(android.R.id.button1);
        pay.setText("支付 6 元");
        pay.setOnClickListener(v -> pay());
        results = new TextView(this);
        results.setId(android.R.id.text1);
        layout.addView(pay);
        layout.addView(results);
        setContentView(layout);

        // The listener is set before initSDK so that an init result delivered during that call is
        // not missed.
        WFSDK.getInstance().setSDKListener(listener);
        WFSDK.getInstance().initSDK(this);
        // Forwards the Activity's onCreate after initSDK has been given this Activity.
        WFSDK.getInstance().onCreate();
    }

    private void pay() {
        WFPayParams params = new WFPayParams();
        params.setWfProductId("gold_60");
        // The price is in fen, matching the button text: 600 / 100 = 6 yuan.
        params.setCpPrice(600);
        params.setCpProductName("60 金币");
        // The game's order tag is built from the current time in milliseconds, so each tap sends a
        // different one.
        params.setCpExtension("game-order-" + System.currentTimeMillis());
        params.setCpPayNotifyUrl("http://127.0.0.1:18080/game/notify");
        WFPay.getInstance().pay(params);
    }

    /**
     * Launcher waits on this text for "login" and "result 11", so changing these message formats
     * breaks its waits.
     */
    private void show(String line) {
        System.out.println("[game] " + line);
        results.append(line + "\n");
    }

    /**
     * Each lifecycle override below calls super first and then forwards the same event to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WFSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WFSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WFSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WFSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WFSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WFSDK.getInstance().onDestroy();
    }

    /**
     * Results and permission answers are passed on unchanged so that screens and requests started
     * by the SDK get their replies.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WFSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WFSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WFSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WFSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // 返回键交给 SDK（渠道），不直接关闭游戏
        WFSDK.getInstance().onBackPressed();
    }
}
