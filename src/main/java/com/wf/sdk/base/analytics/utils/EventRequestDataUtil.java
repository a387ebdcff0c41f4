/*
 * Copies ad, error/payment and game-role fields onto an EventRequestData supplied by the caller.
 * Each method changes that same object and returns it, so calls can be chained. Ad and other info
 * come from the arguments, while role info is read from the BaseLibManager singleton at the moment
 * of the call. A null source leaves the target unchanged.
 */
package com.wf.sdk.base.analytics.utils;

import com.wf.sdk.base.BaseLibManager;
import com.wf.sdk.base.analytics.model.EventAdInfo;
import com.wf.sdk.base.analytics.model.EventOtherInfo;
import com.wf.sdk.base.analytics.model.GameRoleInfo;
import com.wf.sdk.base.model.EventRequestData;

public class EventRequestDataUtil {

  /**
   * Overwrites the six ad fields only when adInfo is non-null. Otherwise data is returned
   * untouched and is not even dereferenced.
   */
  public static EventRequestData assembleAdInfo(EventRequestData data, EventAdInfo adInfo){
    if (adInfo != null) {
      data.toponNetworkFirmId = adInfo.toponNetworkFirmId;
      data.toponNetworkPlacementId = adInfo.toponNetworkPlacementId;
      data.toponAdSourceId = adInfo.toponAdSourceId;
      data.toponShowId = adInfo.toponShowId;
      data.toponPlacementId = adInfo.toponPlacementId;
      data.toponAdFormat = adInfo.toponAdFormat;
    }
    return data;
  }

  /**
   * Works like assembleAdInfo, but for the error code/message and the four payment fields. A null
   * otherInfo keeps whatever values data already held.
   */
  public static EventRequestData assembleOtherInfo(EventRequestData data, EventOtherInfo otherInfo){
    if (otherInfo != null) {
      data.errCode = otherInfo.errCode;
      data.errMsg = otherInfo.errMsg;
      data.payCode = otherInfo.payCode;
      data.payAmount = otherInfo.payAmount;
      data.paySdk = otherInfo.paySdk;
      data.payOrder = otherInfo.payOrder;
    }
    return data;
  }

  /**
   * Takes the role currently held by BaseLibManager, so the result reflects the role last stored
   * there. With no role stored, data comes back unchanged.
   */
  public static EventRequestData assembleRoleInfo(EventRequestData data){
    GameRoleInfo roleInfo = BaseLibManager.getInstance().getGameRoleInfo();
    if (roleInfo != null) {
      data.cpRoleId = roleInfo.cpRoleId;
      data.cpServerId = roleInfo.cpServerId;
      data.cpRoleLevel = roleInfo.cpRoleLevel;
      data.cpZoneId = roleInfo.cpZoneId;
      data.cpZoneName = roleInfo.cpZoneName;
      data.cpServerName = roleInfo.cpServerName;
      data.cpRoleName = roleInfo.cpRoleName;
      data.cpRoleCreateTime = roleInfo.cpRoleCreateTime;
      data.cpRoleVip = roleInfo.cpRoleVip;
      data.cpRoleBalance = roleInfo.cpRoleBalance;
      data.cpRolePower = roleInfo.cpRolePower;
      data.cpRoleGuildId = roleInfo.cpRoleGuildId;
      data.cpRoleGuildName = roleInfo.cpRoleGuildName;
      data.cpRoleProfessionId = roleInfo.cpRoleProfessionId;
      data.cpRoleProfessionName = roleInfo.cpRoleProfessionName;
      data.cpRoleGender = roleInfo.cpRoleGender;
      data.cpRoleFriendNum = roleInfo.cpRoleFriendNum;
      data.cpRoleExtInfo = roleInfo.cpRoleExtInfo;
    }
    return data;
  }

}
