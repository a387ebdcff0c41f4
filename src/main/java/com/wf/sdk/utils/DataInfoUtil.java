/*
 * Validates and converts data that passes between the game and the SDK. The *Correct checks test
 * fields in a fixed order, log the first missing one and return false, so only one problem is
 * reported per call. parsePayInfo turns the JSON kept in a PayInfo's sdk parameter into a
 * ThirdOrderResponseData tagged with the SDK order ID, and updateRoleInfo maps a UserRoleInfo onto
 * the analytics GameRoleInfo.
 */
package com.wf.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.analytics.model.GameRoleInfo;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;

import java.lang.reflect.Type;

public class DataInfoUtil {

    private static final String TAG = DataInfoUtil.class.getSimpleName();

    /**
     * 将sdk拉单返回数据解析成ThirdOrderResponseData
     */
    public static ThirdOrderResponseData parsePayInfo(PayInfo payInfo) {
        String sdkParam = payInfo.getSdkParam();
        // The anonymous TypeToken subclass captures the target type for Gson's fromJson.
        Type type = new TypeToken<ThirdOrderResponseData>() {
        }.getType();
        // Parsing uses the shared Gson instance; orderId is set afterwards, so the SDK order ID
        // replaces any orderId present in the JSON.
        ThirdOrderResponseData responseData = GsonFactory.getSingletonGson().fromJson(sdkParam, type);
        responseData.orderId = payInfo.getSdkOrderId();
        return responseData;
    }

    /**
     * 参数是否正确
     */
    public static boolean purchaseInfoCorrect(PayInfo payInfo) {
        if (payInfo == null) {
            LogUtil.iT(TAG, "PayInfo  对象为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpProductId())) {
            LogUtil.iT(TAG, "cpProductId 参数为空，请cp检查");
            return false;
        }

        // Price is checked as a number: zero or negative is refused, e.g. 0 fails and 1 passes.
        if (payInfo.getCpPrice() <= 0) {
            LogUtil.iT(TAG, "cpPrice 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpProductName())) {
            LogUtil.iT(TAG, "cpProductName 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpCallbackUrl())) {
            LogUtil.iT(TAG, "cpCallbackUrl 参数为空，请cp检查");
            return false;
        }
        // When PayInfo comes from DataBeanUtil.getPayInfo, role, server and zone are filled only
        // from the role stored on AppUser, so with no stored role these fields are left unset
        // there.
        if (TextUtils.isEmpty(payInfo.getCpRoleId())) {
            LogUtil.iT(TAG, "cpRoleId 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpServerId())) {
            LogUtil.iT(TAG, "cpServerId 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getCpZoneId())) {
            LogUtil.iT(TAG, "cpZoneId 参数为空，请cp检查");
            return false;
        }
        return true;
    }

    public static boolean shareInfoCorrect(ShareInfo shareInfo) {
        if (shareInfo == null) {
            LogUtil.iT(TAG, "ShareInfo  对象为空，请cp检查");
            return false;
        }
        // Either image source is enough: a non-empty local path or a non-null byte array passes
        // even if the other is missing; title and content are not checked.
        if (TextUtils.isEmpty(shareInfo.getImgLocalFullPath()) && shareInfo.getImageByte() == null) {
            LogUtil.iT(TAG, "imgLocalFullPath 和 imageByte 都为空，请检查确保有一个非空");
            return false;
        }
        return true;
    }

    /**
     * sdk内部角色模型转化
     */
    public static GameRoleInfo updateRoleInfo(Context context, UserRoleInfo roleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.cpRoleId = roleInfo.getRoleId();
        gameRoleInfo.cpServerId = roleInfo.getServerId();
        gameRoleInfo.cpRoleLevel = roleInfo.getRoleLevel();
        // The zone ID is turned into text by concatenation, while the server ID is copied as it
        // is.
        gameRoleInfo.cpZoneId = "" + roleInfo.getZoneId();
        gameRoleInfo.cpZoneName = roleInfo.getZoneName();
        gameRoleInfo.cpServerName = roleInfo.getServerName();
        gameRoleInfo.cpRoleName = roleInfo.getRoleName();
        gameRoleInfo.cpRoleCreateTime = roleInfo.getRoleCreateTime();
        gameRoleInfo.cpRoleVip = roleInfo.getVip();
        gameRoleInfo.cpRoleBalance = roleInfo.getRemainingSum();
        gameRoleInfo.cpRolePower = roleInfo.getPower();
        gameRoleInfo.cpRoleGuildId = roleInfo.getPartyId();
        gameRoleInfo.cpRoleGuildName = roleInfo.getPartyName();
        gameRoleInfo.cpRoleProfessionId = roleInfo.getProfessionId();
        gameRoleInfo.cpRoleProfessionName = roleInfo.getProfessionName();
        gameRoleInfo.cpRoleGender = roleInfo.getGender();
        gameRoleInfo.cpRoleFriendNum = roleInfo.getFriendCount();
        gameRoleInfo.cpRoleExtInfo = roleInfo.getExt();
        return gameRoleInfo;
    }

    public static boolean webActivitiesInfoCorrect(WebActivitiesInfo webActivitiesInfo) {
        if (webActivitiesInfo == null) {
            LogUtil.iT(TAG, "WebActivitiesInfo  对象为空，请cp检查");
            return false;
        }
        // Only activity, role and server IDs are required; other WebActivitiesInfo fields are not
        // checked.
        if (TextUtils.isEmpty(webActivitiesInfo.activityId)) {
            LogUtil.iT(TAG, "webActivityId 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(webActivitiesInfo.roleId)) {
            LogUtil.iT(TAG, "roleId 参数为空，请cp检查");
            return false;
        }
        if (TextUtils.isEmpty(webActivitiesInfo.serverId)) {
            LogUtil.iT(TAG, "serverId 参数为空，请cp检查");
            return false;
        }
        return true;
    }
}
