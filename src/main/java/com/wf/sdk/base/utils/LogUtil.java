package com.wf.sdk.base.utils;

import com.wf.sdk.utils.WFLogUtil;

/**
 * SDK日志，与WFLogUtil同一开关（SD卡上的abc文件）
 */
public class LogUtil extends WFLogUtil {
}
