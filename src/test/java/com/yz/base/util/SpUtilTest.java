package com.yz.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void signedInWithTokenUntilLogout() {
        assertFalse(SpUtil.isSign());
        SpUtil.getUser().edit().putString("token", "t1").putString("name", "张三").apply();
        SpUtil.getEditor("phone").putString("phone", "13800138000").apply();
        assertTrue(SpUtil.isSign());

        SpUtil.logout();

        assertFalse(SpUtil.isSign());
        assertEquals("", SpUtil.getUser().getString("name", ""));
        // The number typed last stays for the next login.
        assertEquals("13800138000", SpUtil.getSp("phone").getString("phone", ""));
    }
}
