/*
 * Stand-in for an outside app-protect plug-in (type 10 in wf_plugin_config.properties).
 * It signs data with HmacSHA256 under a random key made once per process (hex output), and
 * protects the SDK's own server only: URLs that start with the configured OL_HOST.
 */
package plugin.stub;

import android.text.TextUtils;

import com.wf.sdk.base.thread.protect.plugin.IAppProtect;
import com.wf.sdk.internal.CnSdkImpl;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ProtectPlugin implements IAppProtect {

    private static final String ALGORITHM = "HmacSHA256";
    private static final byte[] KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    public ProtectPlugin() {
    }

    @Override
    public void setAccount(String account) {
    }

    @Override
    public boolean supportProtect(String url) {
        String host = CnSdkImpl.getInstance().getHost();
        return url != null && !TextUtils.isEmpty(host) && url.startsWith(host);
    }

    @Override
    public String vmpSign(String data) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(KEY, ALGORITHM));
            byte[] sign = mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sign) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(ALGORITHM + " unavailable", e);
        }
    }
}
