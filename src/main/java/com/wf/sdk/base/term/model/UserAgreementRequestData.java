/*
 * Carries the agreement version the device has already accepted, as the only field of the
 * agreement config request.
 */
package com.wf.sdk.base.term.model;

/**
 * 用户协议配置请求参数：本地已同意的协议版本
 */
public class UserAgreementRequestData {
    public String agreementVersion;

    public UserAgreementRequestData(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }
}
