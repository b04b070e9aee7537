package com.yz.update.ui;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.my.setting.about.AboutUsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<UpdateVersionService> service;

    @Before
    public void setUp() {
        BackendServer.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** A newer version on the stand-in; button2Action "2" makes it a forced update. */
    private static void newVersion(String downloadUrl) {
        JsonObject version = BackendServer.records("versions").get(0);
        version.addProperty("upGradeVersion", "2.1.0");
        version.addProperty("button2Action", "2");
        version.addProperty("downloadUrl", downloadUrl);
        BackendServer.put("versions", version);
    }

    /** The next activity intent started anywhere that matches, waiting for it. */
    private Intent next(Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                found[0] = match.test(i) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Predicate<Intent> screen(Class<?> cls) {
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
    }

    /** Launch: the silent check offers the update; the user confirms and grants storage. */
    private MainActivity offerAndConfirm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        service = Robolectric.buildService(UpdateVersionService.class, shadowOf(app).getNextStartedService()).create();

        UpdateUIActivity offer = Robolectric.buildActivity(UpdateUIActivity.class, next(screen(UpdateUIActivity.class))).setup().get();
        assertEquals("发现新版本", ((android.widget.TextView) offer.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_update_cancel).getVisibility());
        offer.findViewById(R.id.tv_update_confirm).performClick();

        Robolectric.buildActivity(UpdatePermissionDialogActivity.class, next(screen(UpdatePermissionDialogActivity.class))).setup();
        return main;
    }

    @Test
    public void forcedUpdateDownloadsTheApkRaisesTheInstallAndClosesTheMainScreen() throws Exception {
        newVersion("https://media.example/app/study.apk");
        MainActivity main = offerAndConfirm();

        Intent install = next(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.example.totomohiro.hnstudy.versionProvider", install.getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertEquals("PK", new String(in.readAllBytes(), 0, 2, StandardCharsets.US_ASCII));
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedDownloadShowsItsScreen() {
        newVersion("http://127.0.0.1:1/study.apk");
        offerAndConfirm();
        assertNotNull(next(screen(UpdateDownloadFailedActivity.class)));
    }

    @Test
    public void errorAnswerIsNotInstalled() {
        newVersion("https://media.example/app/missing.apk");
        offerAndConfirm();
        assertNotNull(next(screen(UpdateDownloadFailedActivity.class)));
    }

    @Test
    public void manualCheckWithoutANewerVersionSaysItIsTheLatest() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_version_update).performClick();
        idleUntil(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
