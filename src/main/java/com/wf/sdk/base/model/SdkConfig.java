/*
 * Stores SDK configuration as string pairs and parses them on demand into numbers or booleans.
 * Named getters cover the game, sub-game and channel ids, the test flags, the event URL and the
 * host.
 */
package com.wf.sdk.base.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkConfig {

    private Map<String, String> configMaps;


    public SdkConfig() {
        configMaps = new HashMap<>();
    }

    /**
     * Copies each entry into its own map, so later changes to the source map are not seen; a null
     * map gives an empty config.
     */
    public SdkConfig(Map<String, String> configMapRaw) {
        this();
        if (configMapRaw == null) {
            return;
        }
        for (String key : configMapRaw.keySet()) {
            put(key, configMapRaw.get(key));
        }
    }

    public boolean contains(String key) {
        return configMaps.containsKey(key);
    }

    /**
     * Returns an empty string for a missing key, which the typed getters read as zero or false.
     */
    public String getString(String key) {
        if (configMaps.containsKey(key)) {
            return configMaps.get(key);
        } else {
            return "";
        }
    }

    public String getString(String key, String defaultValue) {
        if (configMaps.containsKey(key)) {
            return configMaps.get(key);
        } else {
            return defaultValue;
        }
    }

    public Byte getByte(String key) {
        String value = getString(key);
        // Missing or empty values give 0; text that does not parse throws NumberFormatException,
        // as in the other numeric getters.
        return TextUtils.isEmpty(value) ? 0 : Byte.parseByte(value);
    }

    public void put(String key, String value) {
        configMaps.put(key, value);
    }

    public int isTest() {
        return getInt("IS_TEST");
    }

    public int isCpDebug() {
        return getInt("isCpDebug");
    }

    /**
     * Falls back to 1 when SDK_APPID is absent; SDK_CHANNELID below falls back to 0.
     */
    public int getGameId() {
        return getIntConfig("SDK_APPID", 1);
    }


    public int getChildGameId() {
        return getIntConfig("SDK_SUB_APPID", 1);
    }

    public int getChannelId() {
        return getIntConfig("SDK_CHANNELID", 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so the lines may come out in any order.
        for (String key : configMaps.keySet()) {
            sb.append(key)
                    .append("=")
                    .append(configMaps.get(key))
                    .append("\n");
        }
        return sb.toString();
    }

    public Short getShort(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0 : Short.parseShort(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0d : Double.parseDouble(value);
    }

    public int getInt(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Separates a missing key from an empty one: for SDK_APPID, absent gives 1, an empty string
     * gives 0 and 25 gives 25.
     */
    public int getIntConfig(String key, int defaultValue) {
        if (!configMaps.containsKey(key)) {
            return defaultValue;
        }
        return getInt(key);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Boolean.parseBoolean is true only for true in any letter case, so yes or 1 read as
        // false.
        return TextUtils.isEmpty(value) ? false : Boolean.parseBoolean(value);
    }


    public String getEventUrl() {
        return getString("Event_URL");
    }

    public String getHost(Context context) {
        return getString("OL_HOST");
    }
}
