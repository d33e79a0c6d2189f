/*
 * Checks that FbUtil's picture lookup reports failure through its callback when no Facebook access
 * token is set.
 */
package com.aq.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.aq.sdk.callback.IFbPictureCallBack;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FbUtilTest {

    @Test
    public void withoutFacebookSignInThePictureFails() {
        List<String> results = new ArrayList<>();
        // A null current token means no Facebook sign-in; results is read right after the call, so
        // the failure must arrive synchronously.
        AccessToken.setCurrentAccessToken(null);
        FbUtil.getInstance().getFbPicture(new IFbPictureCallBack() {
            public void onSuccess(String url) { results.add(url); }
            public void onFail(String msg) { results.add("fail"); }
        });
        assertEquals(List.of("fail"), results);
    }
}
