/*
 * A synchronous JSON-over-HTTP POST helper called from BaseTask's worker. postBackJson encrypts
 * the body with EncryptUtil and sends it through post. Unless the reply text contains
 * "description", it decrypts the reply before building a JSONObject. post opens an
 * HttpURLConnection, adds a wToken header from AppProtect when that URL is supported, applies
 * fixed and caller headers, writes the body and reads the reply as one string. A non-200 status, a
 * failed decryption or an unparsable reply becomes a built JSON object with code, description and
 * tips keys, while an invalid URL or an IO error gives null.
 */
package com.wf.sdk.base.thread.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.model.RequestHeader;
import com.wf.sdk.base.thread.protect.AppProtect;
import com.wf.sdk.base.utils.EncryptUtil;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.file.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求URL返回json对象
 */

public class HttpPostUtil {


    /**
     * Keys of the built error object; postBackJson also searches the reply text for the
     * "description" key name to tell plaintext replies from encrypted ones.
     */
    public static final String DEFAULT_RESPONSE_KEY = "description";
    public static final String DEFAULT_TIPS_KEY = "tips";

    /**
     * 全局的定义链接超时和读取超时时间
     */
    private static final int CONNECTION_TIME_OUT = 10 * 1000;
    private static final int READ_TIME_OUT = 10 * 1000;
    private static final String TAG = HttpPostUtil.class.getSimpleName();

    /**
     * Example: code "404" yields {"code":"404","description":...,"tips":...}, with the code stored
     * as a string, not a number.
     */
    private static JSONObject getDefaultJsonObj(String code, String info) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("code", code);
            result.put(DEFAULT_RESPONSE_KEY, info);
            result.put(DEFAULT_TIPS_KEY, "你的网络走丢啦，再试一次吧~");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //ua信息
    private static String getUAInfo(Context context) {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists from API 17; older devices, or a failure of that
        // call, fall back to the http.agent system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = userAgent.length();
        for (i = 0; i < len; i++) {
            char c = userAgent.charAt(i);
            if (c > 0x1F && c <= 0x7e) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c)); // Unicode编码
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否有效链接
     */
    private static boolean isUrlCorrect(String url) {
        // Checks only the prefix: http and https URLs pass, and anything else makes post return
        // null without opening a connection.
        return url != null && url.startsWith("http");
    }


    /**
     * Post请求URL
     *
     * @param postUrl    请求链接URL
     * @param postBody   请求参数
     * @param parameters 请求头
     */
    public static String post(String postUrl, String postBody, Map<String, Object> parameters) {
        if (!isUrlCorrect(postUrl)) {
            return null;
        }
        String result = "";
        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            LogUtil.iT(TAG, "request-url:" + postUrl + " ,request-data:" + postBody);
            //创建URL对象
            URL url = new URL(postUrl);
            //根据URL对象打开链接
            conn = (HttpURLConnection) url.openConnection();
            // The token is computed over the body exactly as sent, which postBackJson has already
            // encrypted. It has to be set before setHttpUrlConnection calls connect(), because
            // request properties can't be changed once connected.
            if (AppProtect.getInstance().supportProtect(postUrl)) {
                conn.setRequestProperty("wToken", AppProtect.getInstance().vmpSign(postBody));
            }
            //设置请求属性
            setHttpUrlConnection(conn, parameters);
            //设置请求参数
            out = new OutputStreamWriter(conn.getOutputStream());
            out.write(postBody);
            out.flush();
            out.close();
            LogUtil.iT(TAG, "request-url:" + postUrl + " ,responseCode:" + conn.getResponseCode());

            // Any non-200 status returns a built JSON string instead of null, redirects included
            // since following them is off. Because that string contains "description",
            // postBackJson parses it without decrypting. Example: status 500 gives code "500".
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                String errorCode = String.valueOf(conn.getResponseCode());
                return getDefaultJsonObj(errorCode, "ResponseCode异常：" + conn.getResponseCode()).toString();
            }
            //流方式读取返回信息
            is = conn.getInputStream();
            inputStreamReader = new InputStreamReader(is);
            br = new BufferedReader(inputStreamReader, 2048);
            String line = "";
            StringBuilder builder = new StringBuilder();
            // readLine strips line breaks, so a multi-line body is joined into one line.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            //关闭链接
            conn.disconnect();
            result = builder.toString();
            LogUtil.iT(TAG, "request-url:" + postUrl + " ,result:" + result);
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                CloseUtils.close(inputStreamReader);
                CloseUtils.close(br);
                CloseUtils.close(inputStreamReader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 同步，返回JSONObject
     */
    public static JSONObject postBackJson(String urlPath, String requestStr, RequestHeader requestHeader) {
        // The body is encrypted before sending; the next log line decrypts it again to show the
        // plaintext request.
        requestStr = EncryptUtil.encryptData(urlPath, requestStr, requestHeader);
        LogUtil.iT(TAG, "request-url:" + urlPath + " ;原始请求数据：" + EncryptUtil.decryptData(urlPath, requestStr, requestHeader));
        LogUtil.iT(TAG, "header：" + requestHeader.getMap());
        String resultStr = post(urlPath, requestStr, requestHeader.getMap());
        LogUtil.iT(TAG, "post 响应：" + resultStr);
        // A null or empty reply, as from a bad URL or an IO error, returns null. Otherwise a reply
        // containing "description" anywhere is treated as plaintext and any other reply is
        // decrypted; an empty decryption becomes a code "-1" object.
        if (TextUtils.isEmpty(resultStr)) {
            //源数据为空，直接返回
            return null;
        }
        //检验是否加密data
        if (!resultStr.contains(DEFAULT_RESPONSE_KEY)) {
            //解密结果
            resultStr = EncryptUtil.decryptData(urlPath, resultStr, requestHeader);
            //解密结果为空，返回解析失败的结果
            if (TextUtils.isEmpty(resultStr)) {
                return getDefaultJsonObj("-1", "解密失败");
            }
        }
        //数据日志
        LogUtil.iT(TAG, "request-url:" + urlPath + " ,res-result:" + resultStr);
        //返回数据转换
        try {
            // Text that is not a JSON object, decrypted or not, becomes a code "-1" object rather
            // than an exception.
            return new JSONObject(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
            return getDefaultJsonObj("-1", "server数据解析异常");
        }
    }

    /**
     * 设置链接请求header
     *
     * @throws IOException
     */
    private static void setHttpUrlConnection(HttpURLConnection conn, Map<String, Object> parameters) throws IOException {
        // 设置运行输入,输出:
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Post方式不能缓存:
        conn.setRequestMethod("POST");
        // Connecting and reading each time out after 10,000 ms with an IOException, which post
        // turns into a null result.
        conn.setConnectTimeout(CONNECTION_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        conn.setUseCaches(false);
        // 设置文档，连接活动是否可以从重定向跟踪到一个新的位置:
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Accept", "application/json;charset=UTF-8");
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        Context context = BaseLibManager.getInstance().getContext();
        if (context != null) {
            conn.setRequestProperty("User-Agent", getUAInfo(context));
        }
        // Caller headers are applied last, so a same-named entry such as Content-Type replaces the
        // default set above. Each value is sent through String.valueOf, so a null value becomes
        // "null".
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Connects here, and post writes the body afterwards, so every header has to be set before
        // this call.
        conn.connect();
    }


}
