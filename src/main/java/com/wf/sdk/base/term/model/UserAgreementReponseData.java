/*
 * Terms and switches parsed from the server reply. They come as four nested groups, plus the
 * tracking encryption choice and a map of agreement links.
 */
package com.wf.sdk.base.term.model;

import java.util.Map;

/**
 * 用户协议配置，同意后缓存在 SP 中
 */
public class UserAgreementReponseData {
    public ServiceStatus serviceStatus;
    public FunctionSwitch functionSwitch;
    public Agreement agreement;
    public PopupContent popupContent;
    public int trackEncryptWay; //埋点加密方式，0 按 AES
    public Map<String, String> agreementUrl; //协议 key -> 地址

    public static class ServiceStatus {
        public boolean suspend; //暂停服务
        public String tips;
    }

    public static class FunctionSwitch {
        public int protocolPopupSwitch; //0 不弹协议，1 弹协议
        public int registerSwitch;
    }

    public static class Agreement {
        public int agreementVersion;
        public String showAgreementUrl;
        public String agreementContentText; //弹窗显示的协议内容或地址
    }

    public static class PopupContent {
        public String deviceAuthorityPopupsContent; //电话权限说明
    }
}
