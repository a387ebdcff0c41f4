/*
 * Drives payment from the game's side under Robolectric. It covers a client order created on the
 * SdkServer and paid through TYRSDK, an order made on the server beforehand, test-mode pay
 * dialogs, the dialog shown with no pay plugin, and order query, completion and delivery. Each
 * test starts the server and resets TYRSDK; most then init, agree and log in through startGame.
 * Results reach the game through the RecordingListener, whose got list and pay and login fields
 * the tests wait on, and tearDown calls onDestroy after each test.
 */
package com.wf.sdk;

import static com.wf.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.core.TYRSDK;
import com.wf.sdk.base.factory.PluginFactory;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.obj.WFPayParams;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.WFPay;
import com.wf.sdk.plug.WFUser;
import com.wf.sdk.testing.TePayDialog;
import com.wf.sdk.utils.DataBeanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.SdkServer;

/** 支付：客户端下单、服务端下单、测试支付、订单查询、补单与发货（WFPay / CnMixSdk 经插件到渠道与服务器替身） */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Game listener: results gets each failure as a code followed by a message, pay holds the last
     * success, and login the last login.
     */
    private final TestSupport.RecordingListener game = new TestSupport.RecordingListener();
    private final List<String> results = game.got;
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Clears TYRSDK's recorded calls, so counts such as the pay count below cover one test
        // only.
        TYRSDK.getInstance().reset();
    }

    @After
    public void tearDown() {
        WFSDK.getInstance().onDestroy();
    }

    /** 游戏的做法：初始化、同意协议、登录、上报角色 */
    private void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.init(activity, game);
        TestSupport.login(game, "r77");
    }

    /**
     * An order priced 600 with a name, extension and notify URL; the tests check that these reach
     * the order request.
     */
    private WFPayParams payParams(String productId) {
        WFPayParams p = new WFPayParams();
        p.setWfProductId(productId);
        p.setCpPrice(600);
        p.setCpProductName("60钻石");
        p.setCpExtension("ext-1");
        p.setCpPayNotifyUrl("https://game.test/pay/notify");
        return p;
    }

    /** AppPay 的防连点丢弃一秒内的第二次支付：每次支付前等过一秒 */
    private static void tapPay(Runnable pay) throws InterruptedException {
        // 1100 ms leaves a margin over the one-second window.
        Thread.sleep(1100);
        pay.run();
    }

    private PayInfo serverOrderInfo(String orderId) {
        // Starts from the same params as a client pay, then adds the server's order ID and the
        // payCode JSON, so pay goes to the channel without creating an order.
        PayInfo info = DataBeanUtil.getPayInfo(payParams("gem60"));
        info.setSdkOrderId(orderId);
        info.setSdkParam("{\"extraParam\":{\"payCode\":\"gem60\"}}");
        return info;
    }

    /** 游戏自己的支付回调：记下 "paid" 或失败码 */
    private static IPayCallBack recorder(List<String> got) {
        return new IPayCallBack() {
            public void onPaySuccess(PayResult r) {
                got.add("paid");
            }

            public void onPayFail(String code, String message) {
                got.add(code);
            }
        };
    }

    /**
     * Depth-first search from root that returns every view of the given type, the root first, then
     * children in order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Clicks the first Button in the dialog whose text equals text exactly; no match fails the
     * test.
     */
    private void click(Dialog dialog, String text) {
        for (Button b : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (text.contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void clientOrderGoesThroughServerAndChannel() throws Exception {
        startGame();
        // An empty product ID is stopped on the device: only one generateOrder request reaches the
        // server for the two taps.
        tapPay(() -> WFPay.getInstance().pay(payParams("")));
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        // Unless told otherwise, the channel cancels, and the game gets that as code 11.
        waitFor(() -> results.contains("11 支付失败_支付取消"));
        assertEquals(1, server.getRequests("/sdk/business/generateOrder/").size());
        SdkServer.Order order = server.getOrders().get(0);
        JsonObject req = order.request;
        assertEquals("gem60", order.productId);
        assertEquals(600, order.price);
        assertEquals(game.login.getUid(), order.userId);
        assertEquals("r77", req.get("roleId").getAsString());
        assertEquals("3", req.get("serverId").getAsString());
        assertEquals("ext-1", req.get("cpParam").getAsString());
        assertEquals("https://game.test/pay/notify", req.get("cpCallbackUrl").getAsString());
        TYRPayGameParams sent = TYRSDK.getInstance().getLastPayParams();
        assertEquals(order.orderId, sent.getCporder_sn());
        assertEquals("gem60", sent.getProduct_id());
        // The channel gets the price divided by 100: 600 becomes 6.
        assertEquals(6, sent.getAmount());
        assertEquals("r77", sent.getRoleid());
        assertEquals("3", sent.getServerId());
        // A cancel sends no success result.
        assertNull(game.pay);

        // A refused order reaches the game with the server's code and message, and the channel is
        // never asked to pay: its pay count stays 1.
        server.refuseNext("/sdk/business/generateOrder/", SdkServer.TOKEN_INVALID, "登录已失效");
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> results.contains("11 A0230_下单失败_登录已失效"));
        assertEquals(1, TYRSDK.getInstance().getCalls().stream().filter("pay"::equals).count());

        // With this channel result the pay succeeds, and the game gets a WFPayResult with the
        // order's product and price.
        TYRSDK.getInstance().setNextPayResult(4);
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> game.pay != null);
        assertEquals("gem60", game.pay.getProductID());
        assertEquals(600, game.pay.getPrice());
        assertEquals("141", game.pay.getPaySdkType());
    }

    @Test
    public void gameServerOrderGoesStraightToChannel() throws Exception {
        startGame();
        // The order is made on the server first, so pay must send its ID to the channel and
        // request no new order.
        String orderId = server.createOrder(game.login.getUid(), "gem60", 600).orderId;
        List<String> got = new ArrayList<>();
        tapPay(() -> CnMixSdk.getInstance().pay(serverOrderInfo(orderId), recorder(got)));
        waitFor(() -> !got.isEmpty());
        // The channel's cancel reaches the recorder as failure code 11.
        assertEquals("11", got.get(0));
        assertEquals(orderId, TYRSDK.getInstance().getLastPayParams().getCporder_sn());
        assertEquals("gem60", TYRSDK.getInstance().getLastPayParams().getProduct_id());
        assertTrue(server.getRequests("/sdk/business/generateOrder/").isEmpty());

        TYRSDK.getInstance().setNextPayResult(5); // 渠道支付失败，不带支付信息
        tapPay(() -> CnMixSdk.getInstance().pay(serverOrderInfo(orderId), recorder(got)));
        waitFor(() -> got.size() == 2);
        assertEquals("11", got.get(1));
    }

    @Test
    public void cpDebugPayDialogCreatesAndUpdatesOrders() throws Exception {
        // Test mode for this test: login and pay use the test dialogs instead of the channel.
        PluginFactory.getInstance().getSDKConfig(null).put("isCpDebug", "1");
        server.addTestAccount("tester", "pw123", 2, 30);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WFSDK.getInstance().setSDKListener(game);
        WFSDK.getInstance().initSDK(activity);
        waitFor(() -> results.contains("init"));
        WFUser.getInstance().login();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The login dialog's first two EditTexts are the account and the password.
        List<EditText> fields = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("tester");
        fields.get(1).setText("pw123");
        click(ShadowDialog.getLatestDialog(), "登录");
        waitFor(() -> game.login != null);
        WFUserRoleInfo role = new WFUserRoleInfo();
        role.setRoleID("r9");
        role.setServerID(5);
        // Reports role r9 on server 5, which the test-mode order must carry.
        WFUser.getInstance().setEvent(315, "{}", role);

        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TePayDialog);
        // Choosing success in TePayDialog creates the order on the server and reports pay SDK type
        // 135.
        click(ShadowDialog.getLatestDialog(), "成功");
        waitFor(() -> game.pay != null);
        assertEquals("135", game.pay.getPaySdkType());
        SdkServer.Order created = server.getOrders().get(0);
        assertEquals("gem60", created.productId);
        assertEquals("r9", created.request.get("roleId").getAsString());
        assertEquals(game.login.getUid(), created.userId);

        SdkServer.Order order = server.createOrder(game.login.getUid(), "gem60", 600);
        List<String> got = new ArrayList<>();
        // In test mode, an order already on the server is not created again but updated: one
        // updateOrderInfo request sets its channel and wayId.
        tapPay(() -> CnMixSdk.getInstance().pay(serverOrderInfo(order.orderId), recorder(got)));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "成功");
        waitFor(() -> got.contains("paid"));
        assertEquals(1, server.getRequests("/sdk/business/updateOrderInfo/").size());
        assertEquals("xianzai_wechat", order.channel);
        assertEquals(135, order.request.get("wayId").getAsInt());
    }

    @Test
    public void noPayPluginShowsTestPayDialog() throws Exception {
        // Without the plugin under key "2", pay shows a plain AlertDialog and creates no order on
        // the server.
        TestSupport.plugins().remove("2");
        startGame();
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Here the negative button reports success and the positive one reports failure.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> game.pay != null);
        assertEquals("gem60", game.pay.getProductID());
        // Forgets the first dialog, so the next wait sees only the new one.
        ShadowAlertDialog.reset();
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> results.contains("11 pay failed. error:测试支付失败"));
        assertTrue(server.getOrders().isEmpty());
    }

    /** 记下发货通知的用户插件 */
    public static class RecordingUser extends TianYuYouOlUser {
        /**
         * Each delivered flow ID is appended; the list is static so the test can read what the
         * instance the SDK builds from the class name received.
         */
        static final List<Integer> delivered = new ArrayList<>();

        public RecordingUser(Activity context) {
            super(context);
        }

        @Override
        public void deliverySuccess(int flowId) {
            delivered.add(flowId);
        }
    }

    @Test
    public void queryCompleteAndDeliver() throws Exception {
        // Puts this class under key "1" by name, so the SDK's user plugin is a RecordingUser.
        TestSupport.plugins().put("1", RecordingUser.class.getName());
        startGame();
        tapPay(() -> WFPay.getInstance().pay(payParams("gem60")));
        waitFor(() -> results.contains("11 支付失败_支付取消"));
        String paid = server.getOrders().get(0).orderId;
        // A delivered order queries as paid and reaches the game as a pay success.
        server.markOrder(paid, SdkServer.ORDER_DELIVERED);
        TianYuYouOlSdk.getInstance().queryOrder(activity, serverOrderInfo(paid));
        waitFor(() -> game.pay != null);
        String unpaid = server.createOrder(game.login.getUid(), "gem60", 600).orderId;
        // A new order that was never paid queries as a failure.
        TianYuYouOlSdk.getInstance().queryOrder(activity, serverOrderInfo(unpaid));
        waitFor(() -> results.contains("11 支付失败(0)"));

        List<String> consumed = new ArrayList<>();
        // The completion callback set on WFPay runs when AppPay completes an order, once per call.
        WFPay.getInstance().setCompleteOrder(() -> consumed.add("consumed"));
        AppPay.getInstance().onCompleteOrder();
        assertEquals(1, consumed.size());
        // Delivery passes through WFPay to the user plugin with the flow ID unchanged.
        WFPay.getInstance().deliverySuccess(7);
        assertEquals(Arrays.asList(7), RecordingUser.delivered);
    }
}
