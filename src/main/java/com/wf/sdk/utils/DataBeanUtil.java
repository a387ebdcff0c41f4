/*
 * Converts between the public WF* parameter and result objects and the SDK's internal models:
 * payment parameters to PayInfo, PayResult back to WFPayResult, share parameters to ShareInfo and
 * role data to UserRoleInfo. Each method builds a fresh object and copies fields one by one;
 * getPayInfo also pulls role, zone and server from the role last stored on AppUser, so a payment
 * built before any role is stored carries none of those fields.
 */
package com.wf.sdk.utils;

import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PayResult;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.obj.WFPayParams;
import com.wf.sdk.obj.WFPayResult;
import com.wf.sdk.obj.WFShareParams;
import com.wf.sdk.obj.WFUserRoleInfo;
import com.wf.sdk.plug.AppUser;

public class DataBeanUtil {

    /**
     * 支付支付信息
     */
    public static PayInfo getPayInfo(WFPayParams wfPayParams) {
        PayInfo payInfo = new PayInfo();
        // The product ID comes from getWfProductId, yet it is stored as cpProductId.
        payInfo.setCpProductId(wfPayParams.getWfProductId());
        payInfo.setCpPrice(wfPayParams.getCpPrice());
        payInfo.setCpProductName(wfPayParams.getCpProductName());
        payInfo.setCpExtension(wfPayParams.getCpExtension());
        payInfo.setCpCallbackUrl(wfPayParams.getCpPayNotifyUrl());
        UserRoleInfo userRoleInfo = AppUser.getInstance().getExtraData();
        // With no stored role the four role fields are left unset, which
        // DataInfoUtil.purchaseInfoCorrect checks for emptiness.
        if (userRoleInfo!=null) {
            payInfo.setCpRoleId(userRoleInfo.getRoleId());
            payInfo.setCpRoleName(userRoleInfo.getRoleName());
            // Concatenation with an empty string turns the zone and server IDs into text, e.g.
            // zone 3 becomes "3".
            payInfo.setCpZoneId("" + userRoleInfo.getZoneId());
            payInfo.setCpServerId("" + userRoleInfo.getServerId());
        }
        return payInfo;
    }

    public static WFPayResult getPayResult(PayResult payResult) {
        WFPayResult wfPayResult = new WFPayResult();
        // Only product ID, price, pay type and name are carried over into the result.
        wfPayResult.setProductID(payResult.getProductId());
        wfPayResult.setPrice(payResult.getPrice());
        wfPayResult.setPaySdkType(payResult.getPayType());
        wfPayResult.setProductName(payResult.getProductName());
        return wfPayResult;
    }

    public static ShareInfo getShareInfo(WFShareParams wfShareParams) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(wfShareParams.getTitle());
        shareInfo.setContent(wfShareParams.getContent());
        shareInfo.setImageByte(wfShareParams.getImageByte());
        shareInfo.setImgLocalFullPath(wfShareParams.getImgLocalFullPath());
        return shareInfo;
    }

    /**
     * 角色信息
     */
    public static UserRoleInfo getUserRoleInfo(WFUserRoleInfo data) {
        // Getter and setter names differ between the two classes (getRoleID to setRoleId,
        // getProfession to setProfessionName, getRoleCTime to setRoleCreateTime), so new fields
        // must be paired by meaning rather than by name.
        UserRoleInfo roleInfo = new UserRoleInfo();
        roleInfo.setRoleId(data.getRoleID());
        roleInfo.setRoleName(data.getRoleName());
        roleInfo.setRoleLevel(data.getRoleLevel());
        roleInfo.setZoneId(data.getZoneId());
        roleInfo.setZoneName(data.getZoneName());
        roleInfo.setServerId(data.getServerID());
        roleInfo.setServerName(data.getServerName());
        roleInfo.setRoleCreateTime(data.getRoleCTime());
        roleInfo.setRemainingSum(data.getRemainingSum());
        roleInfo.setProfessionId(data.getProfessionid());
        roleInfo.setProfessionName(data.getProfession());
        roleInfo.setGender(data.getGender());
        roleInfo.setPower(data.getPower());
        roleInfo.setVip(data.getVip());
        roleInfo.setPartyId(data.getPartyid());
        roleInfo.setPartyName(data.getPartyname());
        roleInfo.setFriendCount(data.getFriendCount());
        roleInfo.setExt(data.getExt());
        return roleInfo;
    }
}
