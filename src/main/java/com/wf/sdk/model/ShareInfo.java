package com.wf.sdk.model;

import com.wf.sdk.obj.WFShareParams;

/**
 * 分享参数，与WFShareParams相同
 */
public class ShareInfo extends WFShareParams {
}
