/*
 * Converts game payment parameters into the CnMixSdk order format and reports the outcome back
 * through WFSDK. A success result is converted into a WFPayResult and sent to onPayResult, while a
 * failure is sent to onResult with code 11 and the message. It also relays consume notifications
 * and delivery confirmations.
 */
package com.wf.sdk.plug;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.WFSDK;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.itfaces.ICompleteOrder;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.obj.WFPayParams;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.utils.DataBeanUtil;
import com.wf.sdk.utils.WFLogUtil;

public class WFPay {
    private static final String TAG = WFPay.class.getSimpleName();
    private static WFPay instance = null;
    private ICompleteOrder completeOrder;
    private WFPayParams payParams;

    private WFPay() {
    }

    public void init() {

    }

    public static WFPay getInstance() {
        if (instance == null) {
            instance = new WFPay();
        }
        return instance;
    }

    public void deliverySuccess(int flowId) {
        WFLogUtil.iT(TAG, "deliverySuccess");
        // Passes the flow id straight to CnMixSdk.
        CnMixSdk.getInstance().deliverySuccess(flowId);
    }

    /**
     * SDK支付接口
     */
    public void pay(WFPayParams payParams) {
        // payParams must not be null, because its product id is read for the log before
        // conversion.
        WFLogUtil.iT(TAG, "pay 接口被游戏调用"+ payParams.getWfProductId());

        PayInfo payInfo = DataBeanUtil.getPayInfo(payParams);
        CnMixSdk.getInstance().payClientOrder(payInfo, new IPayCallBack() {
            @Override
            public void onPaySuccess(PayResult payResult) {


                WFPayResult result = DataBeanUtil.getPayResult(payResult);
                WFSDK.getInstance().onPayResult(result);
            }

            @Override
            public void onPayFail(String code, String message) {

                // The failure code from CnMixSdk is dropped; WFSDK always receives 11 together
                // with the message.
                WFSDK.getInstance().onResult(11, message);
            }
        });
    }

    public void setCompleteOrder(final ICompleteOrder order) {
        completeOrder = order;
        // The wrapper calls the order passed to this call, so it must be non-null when CnMixSdk
        // reports a consume.
        CnMixSdk.getInstance().setCompleteOrder(new ICompleteOrderCallBack() {
            @Override
            public void onConsume() {
                order.onConsume();
            }
        });
    }
    public void setPayParams(WFPayParams payParams) {
        this.payParams = payParams;
    }
}
