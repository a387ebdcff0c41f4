/*
 * Builds the HTTP header values for an SDK request. The constructor reads the game and channel ids
 * from SdkConfig, sets AES as the encryption way, stamps the time and a request id, and
 * RSA-encrypts a fresh 16-character random key into ek. getMap then copies the non-null fields
 * into a map keyed by header name.
 */
package com.wf.sdk.base.model;

import android.text.TextUtils;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.constants.EncryptWay;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.RequestIdUtil;
import com.wf.sdk.base.utils.RsaEncryptUtil;

import java.util.TreeMap;

public class RequestHeader {
    public int gameId;
    public int channelId;
    public int childGameId;
    public int em;//默认加密方式
    public String ek;//非对称加密用于AES加密
    public String ekRes;
    public long timestamp;
    public String requestId;
    public String sign;
    public String validateHeader;
    public int version;
    public TreeMap<String, Object> mTreeMap = new TreeMap<String, Object>();

    public RequestHeader() {

        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();

        gameId = sdkConfig.getGameId();
        childGameId = sdkConfig.getChildGameId();
        channelId = sdkConfig.getChannelId();
        em = EncryptWay.AES.value;

        version = 1;

        timestamp = System.currentTimeMillis();
        requestId = RequestIdUtil.getRequestId(timestamp + "", gameId, childGameId, channelId);

        // ekRes keeps the plain random key alongside its encrypted form ek; only ek goes into the
        // headers.
        ekRes = RequestIdUtil.generateRandom(16);
        ek = RsaEncryptUtil.encryptByRsaPublicKey(ekRes, RsaEncryptUtil.getKey());

        LogUtil.iT("RequestHeader", "validateHeader:" + sdkConfig.getIntConfig("closeValidate", 0));
        // A closeValidate value of 1 sets validateHeader to skip; any other value leaves it null,
        // so that header is omitted.
        if (sdkConfig.getIntConfig("closeValidate", 0) == 1) {
            validateHeader = "skip";
        }
    }

    /**
     * Puts into the same map on each call, overwriting existing keys; the TreeMap keeps header
     * names in sorted order.
     */
    private void assemblyData() {
        putNotNull("X-Game-Id", gameId);
        putNotNull("X-Child-Game-Id", childGameId);
        putNotNull("X-Channel-Id", channelId);
        putNotNull("X-Timestamp", timestamp);
        putNotNull("X-Request-Id", requestId);
        putNotNull("X-EM", em);
        putNotNull("X-EK", ek);
        putNotNull("X-Version", version);
        putNotNull("X-Sign", sign);
        putNotNull("X-Validate-Header", validateHeader);
    }

    public TreeMap<String, Object> getMap() {
        assemblyData();
        return mTreeMap;
    }

    public void putNotNull(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            mTreeMap.put(key, value);
        }
    }
}
