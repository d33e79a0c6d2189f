/*
 * Checks the conversions between the game's beans and the SDK model objects. A role bean becomes
 * role info, and pay params plus the stored role become pay info. An SDK pay result becomes the
 * game's result, share params become share info, and a list of third-party accounts becomes one
 * bind-state number. Each conversion is a static call whose output fields are asserted one by one.
 * The pay conversion reads the role stored on the app user, so the first test stores it before
 * converting the pay params.
 */
package com.a.q.aq.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBeanUtilTest {

    @Test
    public void legacyBeansBecomeTheSdkModels() {
        ReloInfoData relo = new ReloInfoData();
        relo.setRoleID("r1");
        relo.setZoneId("s1");
        relo.setServerID("12");
        relo.setRoleCTime(1700000000L);
        relo.setVip("3");
        UserRoleInfo role = DataBeanUtil.getUserRoleInfo(relo);
        assertEquals("r1", role.getRoleId());
        // The zone id "s1" is not a number and is expected to come out as 0, while the server id
        // "12" comes out as the int 12.
        assertEquals(0, role.getZoneId());
        assertEquals(12, role.getServerId());
        assertEquals(1700000000L, role.getRoleCreateTime());
        assertEquals("3", role.getVip());

        // Stored before the pay conversion: the params below set no role or server, so the r1 and
        // "12" asserted for the pay info are expected to come from this role.
        AppUser.getInstance().setExtraData(role);
        AQPayParams params = new AQPayParams();
        params.setProductId("gem60");
        params.setPrice(600);
        params.setPayNotifyUrl("http://cp/notify");
        PayInfo payInfo = DataBeanUtil.getPayInfo(params);
        assertEquals("gem60", payInfo.getCpProductId());
        assertEquals(600, payInfo.getCpPrice());
        assertEquals("http://cp/notify", payInfo.getCpCallbackUrl());
        assertEquals("r1", payInfo.getCpRoleId());
        // The int server id 12 from the role is expected back as the string "12".
        assertEquals("12", payInfo.getCpServerId());

        PayResult payResult = new PayResult();
        payResult.setProductId("gem60");
        payResult.setPrice(600);
        payResult.setPayType(3);
        AQPayResult aqPayResult = DataBeanUtil.getPayResult(payResult);
        assertEquals("gem60", aqPayResult.getProductID());
        assertEquals(3, aqPayResult.getPaySdkType());

        AQShareParams share = new AQShareParams();
        share.setTitle("t");
        share.setImageByte(new byte[]{1, 2});
        ShareInfo shareInfo = DataBeanUtil.getShareInfo(share);
        assertEquals("t", shareInfo.getTitle());
        assertArrayEquals(new byte[]{1, 2}, shareInfo.getImageByte());
    }

    @Test
    public void bindStateIsTheBitmaskOfBoundPlatforms() {
        // Expected values: facebook with guest gives 2, and weibo with guest gives 100.
        assertEquals(2, DataBeanUtil.convertToBindState(accounts("facebook", "guest")));
        assertEquals(100, DataBeanUtil.convertToBindState(accounts("weibo", "guest")));
    }

    /**
     * Builds one ThirdAccount per type name, in argument order.
     */
    private static List<ThirdAccount> accounts(String... types) {
        List<ThirdAccount> list = new ArrayList<>();
        for (String type : types) {
            list.add(new ThirdAccount(type));
        }
        return list;
    }
}
