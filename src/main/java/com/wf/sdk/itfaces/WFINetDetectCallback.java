package com.wf.sdk.itfaces;

import java.net.URL;

/**
 * 网络探测结果（游戏侧），每个URL回调一次
 */
public interface WFINetDetectCallback {

    /**
     * @param available    是否可达（收到了HTTP响应）
     * @param responseCode HTTP状态码，连接失败为 -1
     * @param costMillis   耗时（毫秒）
     */
    void onDetectResult(URL url, boolean available, int responseCode, long costMillis);
}
