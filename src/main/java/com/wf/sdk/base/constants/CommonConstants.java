/*
 * Holds only meta-data key names; the version values themselves live in the app manifest's
 * meta-data.
 */
package com.wf.sdk.base.constants;

public class CommonConstants {
    // AndroidManifest中<meta-data>的名称，值为各模块的SDK版本号
    public static final String KEY_SDKVERSION_FRAMEWORK = "WF_SDK_VERSION_FRAMEWORK";
    public static final String KEY_SDKVERSION_ACCOUNT = "WF_SDK_VERSION_ACCOUNT";
    public static final String KEY_SDKVERSION_PAY = "WF_SDK_VERSION_PAY";
}
