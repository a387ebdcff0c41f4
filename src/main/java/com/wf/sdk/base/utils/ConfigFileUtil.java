/*
 * Reads SDK configuration from three places: assets (as raw text or as a properties file), the app
 * manifest's meta-data, and properties files under META-INF on the class loader's resource path.
 * Each reader opens its own streams and closes them in finally. Failures are reported by returning
 * null or "" rather than by throwing, so callers must check for those values.
 */
package com.wf.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.wf.sdk.base.utils.file.CloseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * sdk配置文件工具类
 */
public class ConfigFileUtil {

    private static final String TAG = ConfigFileUtil.class.getSimpleName();

    /**
     * 获取asset文件配置文件
     *
     * @param context
     * @param path
     * @return
     */
    public static String getAssetConfigs(Context context, String path) {
        // Reads the asset line by line and joins the lines with no separator, so line breaks are
        // dropped. A missing asset or a read error returns null.
        InputStreamReader isr = null;
        BufferedReader br = null;
        String result = null;
        try {
            isr = new InputStreamReader(context.getAssets().open(path));
            br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String temp = "";
            while ((temp = br.readLine()) != null) {
                builder.append(temp);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            // The finally block runs on both the normal and the exception return, so the readers
            // are closed whichever path is taken.
            CloseUtils.close(br);
            CloseUtils.close(isr);
        }
        return result;
    }

    /**
     * 获取asset包中propconfig文件中配置信息
     *
     * @param context
     * @param fileName
     * @return
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(context.getAssets().open(fileName));
            br = new BufferedReader(isr);
            Properties props = new Properties();
            // Properties.load parses key=value and key:value lines, comments and escapes; keys and
            // values are then trimmed again before copying.
            props.load(br);
            Map<String, String> back = new HashMap<String, String>(30);
            Set<String> set = props.stringPropertyNames();
            for (Object object : set) {
                String key = object.toString().trim();
                String value = props.getProperty(key).trim();
                // Trimming can make two keys equal. Only the first one met in the set's iteration
                // order is kept, and that order is not fixed.
                if (!back.containsKey(key)) {
                    back.put(key, value);
                }
            }
            return back;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {

                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Reached only after an exception, so any failure to open or parse the asset yields null
        // rather than a partial map.
        return null;
    }

    /**
     * 获取app包中metadata信息
     *
     * @param context
     * @param key
     */
    public static String getMetaData(Context context, String key) {
        PackageManager pm;
        try {
            pm = context.getPackageManager();
            if (pm != null) {
                // Looks up the app's own package with GET_META_DATA so that the manifest meta-data
                // bundle is filled in.
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);

                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(key)) {
                    // Concatenating with "" turns any stored type, such as an integer or boolean,
                    // into its text form; a key present with a null value becomes "null".
                    return applicationInfo.metaData.get(key) + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent key, a missing bundle or any exception all give "".
        return "";
    }

    /**
     * 获取META-INF包中propconfig文件中配置信息
     *
     * @param context
     * @param fileName
     * @return
     */
    public static Map<String, String> getMetaInfoPropConfig(Context context, String fileName) {

        // Resolves the file through this class's class loader, so it is found among resources
        // packaged with the code rather than in assets. When it is not found, the method returns
        // null without opening anything.
        URL url = ConfigFileUtil.class.getClassLoader().getResource("META-INF/" + fileName);

        InputStreamReader isr = null;
        BufferedReader br = null;
        if (url != null) {
            LogUtil.iT(TAG, "read META-INF/" + fileName);
            try {
                InputStream inputStream = (InputStream) url.getContent();
                isr = new InputStreamReader(inputStream);
                br = new BufferedReader(isr);
                Properties props = new Properties();
                props.load(br);
                Map<String, String> back = new HashMap<String, String>(30);
                Set<String> set = props.stringPropertyNames();
                for (Object object : set) {
                    String key = object.toString().trim();
                    String value = props.getProperty(key).trim();
                    // As with the asset reader, the first trimmed key met in iteration order wins.
                    if (!back.containsKey(key)) {
                        back.put(key, value);
                    }
                }
                return back;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.close(br);
                CloseUtils.close(isr);
            }
        }
        return null;
    }

}
