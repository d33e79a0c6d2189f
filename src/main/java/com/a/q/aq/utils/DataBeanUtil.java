/*
 * Maps the app's own parameter and result beans onto the SDK model beans and back, and reduces a
 * list of linked third-party accounts to one integer bind state. Each method builds a new target
 * object and copies fields one by one, so any field left out of the copy keeps the target's
 * default. Only getPayInfo reads shared state: the current role held by the AppUser singleton.
 * That role must be stored beforehand for a payment to carry role data.
 */
package com.a.q.aq.utils;

import com.a.q.aq.domain.AQPayParams;
import com.a.q.aq.domain.AQPayResult;
import com.a.q.aq.domain.AQShareParams;
import com.a.q.aq.domain.ReloInfoData;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.AppUser;

import java.util.List;

public class DataBeanUtil {
    /**
     * Product, price, currency, name, extension and callback URL come from the parameters, while
     * the role fields come from AppUser's extra data. When no role has been stored, the PayInfo is
     * returned with its role fields left unset.
     */
    public static PayInfo getPayInfo(AQPayParams aqPayParams) {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpProductId(aqPayParams.getProductId());
        payInfo.setCpPrice(aqPayParams.getPrice());
        payInfo.setCurrency(aqPayParams.getCurrency());
        payInfo.setCpProductName(aqPayParams.getProductName());
        payInfo.setCpExtension(aqPayParams.getExtension());
        payInfo.setCpCallbackUrl(aqPayParams.getPayNotifyUrl());
        UserRoleInfo userRoleInfo = AppUser.getInstance().getExtraData();
        if(userRoleInfo != null) {
            payInfo.setCpRoleId(userRoleInfo.getRoleId());
            payInfo.setCpRoleName(userRoleInfo.getRoleName());
            // Zone and server ids are numbers on UserRoleInfo but strings on PayInfo;
            // concatenating with an empty string turns 12 into "12".
            payInfo.setCpZoneId(userRoleInfo.getZoneId() + "");
            payInfo.setCpServerId(userRoleInfo.getServerId() + "");
            payInfo.setCpRoleLevel(userRoleInfo.getRoleLevel());
        }

        return payInfo;
    }

    /**
     * Only product id, price, pay type and product name are copied back; any other PayResult field
     * is dropped.
     */
    public static AQPayResult getPayResult(PayResult payResult) {
        AQPayResult aqPayResult = new AQPayResult();
        aqPayResult.setProductID(payResult.getProductId());
        aqPayResult.setPrice(payResult.getPrice());
        aqPayResult.setPaySdkType(payResult.getPayType());
        aqPayResult.setProductName(payResult.getProductName());

        return  aqPayResult;
    }

    public static UserRoleInfo getUserRoleInfo(ReloInfoData reloInfoData) {
        UserRoleInfo userRoleInfo = new UserRoleInfo();
        userRoleInfo.setRoleId(reloInfoData.getRoleID());
        userRoleInfo.setRoleName(reloInfoData.getRoleName());
        userRoleInfo.setRoleLevel(reloInfoData.getRoleLevel());
        // Zone and server ids arrive as strings. A null or non-numeric value such as "s1" makes
        // parseInt throw, the exception is swallowed, and the id keeps the value a new
        // UserRoleInfo starts with. The two ids are parsed in separate blocks so one bad id does
        // not lose the other.
        try {
            userRoleInfo.setZoneId(Integer.parseInt(reloInfoData.getZoneId()));
        }catch (Exception e){}

        try {
            userRoleInfo.setServerId(Integer.parseInt(reloInfoData.getServerID()));
        }catch (Exception e){}

        userRoleInfo.setZoneName(reloInfoData.getZoneName());
        userRoleInfo.setServerName(reloInfoData.getServerName());
        userRoleInfo.setRoleCreateTime(reloInfoData.getRoleCTime());
        userRoleInfo.setRemainingSum(reloInfoData.getRemainingSum());
        userRoleInfo.setProfessionId(reloInfoData.getProfessionid());
        userRoleInfo.setProfessionName(reloInfoData.getProfession());
        userRoleInfo.setGender(reloInfoData.getGender());
        userRoleInfo.setPower(reloInfoData.getPower());
        userRoleInfo.setVip(reloInfoData.getVip());
        userRoleInfo.setPartyId(reloInfoData.getPartyid());
        userRoleInfo.setPartyName(reloInfoData.getPartyname());
        userRoleInfo.setFriendCount(reloInfoData.getFriendCount());
        userRoleInfo.setOriginalZoneId(reloInfoData.getOriginalZoneId());
        userRoleInfo.setOriginalServerId(reloInfoData.getOriginalServerId());

        return userRoleInfo;
    }

    public static ShareInfo getShareInfo(AQShareParams aqShareParams) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(aqShareParams.getTitle());
        shareInfo.setContent(aqShareParams.getContent());
        shareInfo.setImageByte(aqShareParams.getImageByte());
        shareInfo.setImgLocalFullPath(aqShareParams.getImgLocalFullPath());

        return shareInfo;
    }

    public static int convertToBindState(List<ThirdAccount> thirdAccountList) {
        int bindState = 0;
        if(thirdAccountList!=null && thirdAccountList.size()>0) {
            int tempAccount = 0;
            int tempFacebook = 0;
            int tempTwitter = 0;
            int tempGoogle = 0;
            int tempTth = 0;
            int tempLine = 0;
            int noGuest = 1;
            for(ThirdAccount thirdAccount : thirdAccountList) {
                switch (thirdAccount.getType()) {
                    case "account" :
                        tempAccount = 1;
                        break;
                    case "facebook" :
                        tempFacebook = 2;
                        break;
                    case "twitter" :
                        tempTwitter = 4;
                        break;
                    case "google" :
                        tempGoogle = 8;
                        break;
                    case "tth" :
                        tempTth = 16;
                        break;
                    case "line" :
                        tempLine = 256;
                        break;
                    default :
                        // Guest entries are ignored; any other unrecognised type marks the list as
                        // holding a non-guest account.
                        if(!"guest".equals(thirdAccount.getType())) {
                            noGuest = 0;
                        }
                }
            }

            bindState = tempAccount + tempFacebook + tempTwitter + tempGoogle + tempTth + tempLine;
            // 100 is returned only when no known type matched and some unrecognised non-guest type
            // was seen: ["guest"] gives 0, ["other"] gives 100, ["other", "line"] gives 256.
            if(bindState <= 0 && noGuest== 0) {
                bindState = 100;
            }
        }
        return  bindState;
    }
}
