/*
 * Shared fallback message text for a failed request.
 */
package com.wf.sdk.base.constants;

public class ResponseConstants {
    public static final String REQUEST_FAIL = "请求失败";
}
