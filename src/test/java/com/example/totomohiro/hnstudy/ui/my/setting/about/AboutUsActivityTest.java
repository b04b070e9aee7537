/*
 * Checks the About Us screen against a freshly reset stub backend. It checks the version label,
 * then the Intent each link starts, then the toast from the update check. It also checks that the
 * official-account screen launches an installed package's own UI. Each click's Intent is popped
 * from the shadow activity's queue in click order, so every assertion reads the Intent of the
 * click just before it.
 */
package com.example.totomohiro.hnstudy.ui.my.setting.about;

import static com.example.totomohiro.hnstudy.ui.AccountTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void versionLinksAndUpdateCheck() {
        // Resets the stub backend so the update check answers from known seed data and not from
        // what an earlier test left behind.
        BackendServer.reset();
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V2.0.8", ((TextView) activity.findViewById(R.id.tv_app_ver)).getText().toString());

        activity.findViewById(R.id.tv_privacy_policy).performClick();
        // getNextStartedActivity removes the Intent it returns, so the next call yields the Intent
        // of the following click.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://user.campus.example/privacyPolicy", web.getStringExtra("url"));

        // Without the Weibo app the profile opens in the browser.
        activity.findViewById(R.id.tv_official_microblog).performClick();
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertEquals("weibo.com", weibo.getData().getHost());

        activity.findViewById(R.id.tv_official_we_chat).performClick();
        assertEquals(OfficialWeChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_version_update).performClick();
        // The update check answers later, so the test waits until some toast exists before reading
        // its text.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officialWeChatOpensWeChatWhenInstalled() {
        // A PackageInfo that carries only a package name is enough for the shadow package manager
        // to list that package as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        OfficialWeChatActivity activity = Robolectric.buildActivity(OfficialWeChatActivity.class).setup().get();
        // The package is installed after setup, so the screen can only find it when the button is
        // clicked.
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        activity.findViewById(R.id.bt_open_we_chat).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // With the package present, the click targets that package's launcher class directly, not
        // a browser page.
        assertEquals("com.tencent.mm.ui.LauncherUI", next.getComponent().getClassName());
    }
}
