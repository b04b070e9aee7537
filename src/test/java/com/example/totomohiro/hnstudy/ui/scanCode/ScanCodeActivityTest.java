/*
 * Tests the QR scan screen by drawing a QR code into a bitmap and handing it to ZXingView as a
 * camera preview frame. The payload is JSON carrying a mobile and a type. When the mobile matches
 * the signed-in user, AutographActivity opens with that user's studentId. When it does not match,
 * a toast explains and nothing starts. The controller is kept so that one test can take the screen
 * through pause and restart before scanning.
 */
package com.example.totomohiro.hnstudy.ui.scanCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.course.CourseTests;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    /**
     * Kept so a test can drive the lifecycle after setup.
     */
    private ActivityController<ScanCodeActivity> controller;
    private ScanCodeActivity activity;

    @Before
    public void setUp() {
        CourseTests.signIn();
        // Setup runs after sign-in so the screen knows the current user's phone when a code
        // arrives.
        controller = Robolectric.buildActivity(ScanCodeActivity.class).setup();
        activity = controller.get();
    }

    /** Shows the camera a QR code of the web page's payload. */
    private void scan(String payload) throws WriterException {
        // Encodes a 200 by 200 matrix, copies each module into a black or white pixel, and passes
        // the frame straight to the view, skipping the camera.
        BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((ZXingView) activity.findViewById(R.id.zxingview)).onPreviewFrame(frame);
    }

    @Test
    public void codeForThisUserOpensTheSignature() throws WriterException {
        scan("{\"mobile\":\"" + CourseTests.PHONE + "\",\"type\":1}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutographActivity.class.getName(), intent.getComponent().getClassName());
        // A payload of type 1 arrives as extra type 2.
        assertEquals(2, intent.getIntExtra("type", 0));
        // studentId is passed as a string, "1", not as an int extra.
        assertEquals("1", intent.getStringExtra("studentId"));
    }

    @Test
    public void scansAgainWhenTheScreenComesBack() throws WriterException {
        // Leaving and returning must restart scanning, otherwise a second frame after resume would
        // be ignored.
        controller.pause().stop().restart().resume();
        scan("{\"mobile\":\"" + CourseTests.PHONE + "\",\"type\":0}");

        assertEquals(AutographActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeForAnotherUserIsRefused() throws WriterException {
        scan("{\"mobile\":\"13900000000\",\"type\":0}");
        // Runs the main looper so the refusal toast posted by the scan is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("APP当前登陆用户和web端不是同一用户", ShadowToast.getTextOfLatestToast());
        // Null because the refusal starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
