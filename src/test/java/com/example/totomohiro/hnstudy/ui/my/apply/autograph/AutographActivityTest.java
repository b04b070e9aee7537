/*
 * Tests AutographActivity. Each test signs in, draws on the Chinese and English signature pads by
 * dispatching touch events, presses submit and waits for the screen to finish. It then checks the
 * result intent or the student record in BackendServer. The type extra picks what the submit does:
 * without it the uploaded keys are returned, 3 sets isSign, and 1 with a studentId stores
 * declarant.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.autograph;

import static com.example.totomohiro.hnstudy.ui.my.Backend.record;
import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static com.example.totomohiro.hnstudy.ui.my.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutographActivityTest {

    /**
     * Dispatches one down, move, up sequence from (10,10) to (60,40) over 20 ms, so the pad
     * receives a drawn stroke; every event carries the same down time t.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void returnsBothUploadedSignatures() {
        signIn("13800000001");
        AutographActivity screen = Robolectric.buildActivity(AutographActivity.class).setup().get();
        stroke(screen.findViewById(R.id.sign_cn));
        stroke(screen.findViewById(R.id.sign_en));

        screen.findViewById(R.id.bt_submit).performClick();

        waitFor(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());
        // nameImg joins the two uploaded keys with a comma, so splitting must yield exactly two
        // entries.
        String[] keys = shadowOf(screen).getResultIntent().getStringExtra("nameImg").split(",");
        assertEquals(2, keys.length);
        assertTrue(keys[0].startsWith("upload/") && keys[1].startsWith("upload/"));
    }

    @Test
    public void signsTheContract() {
        signIn("13800000001");
        AutographActivity screen = Robolectric.buildActivity(AutographActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        stroke(screen.findViewById(R.id.sign_cn));
        stroke(screen.findViewById(R.id.sign_en));

        screen.findViewById(R.id.bt_submit).performClick();

        waitFor(screen::isFinishing);
        // With type 3 the outcome is checked on the record, not on a result intent.
        assertEquals(1, record("students", "studentId", 1).get("isSign").getAsInt());
    }

    @Test
    public void signsTheDeclarationFromTheWeb() {
        signIn("13800000001");
        AutographActivity screen = Robolectric.buildActivity(AutographActivity.class,
                new Intent().putExtra("type", 1).putExtra("studentId", "1")).setup().get();
        stroke(screen.findViewById(R.id.sign_cn));
        stroke(screen.findViewById(R.id.sign_en));

        screen.findViewById(R.id.bt_submit).performClick();

        waitFor(screen::isFinishing);
        // A declarant beginning with upload/ shows a freshly uploaded key was written.
        assertTrue(record("students", "studentId", 1).get("declarant").getAsString().startsWith("upload/"));
    }

    @Test
    public void englishSignatureIsRequired() {
        signIn("13800000001");
        AutographActivity screen = Robolectric.buildActivity(AutographActivity.class).setup().get();
        // Only the Chinese pad is stroked, so submit must stop at the English check and leave the
        // screen open.
        stroke(screen.findViewById(R.id.sign_cn));

        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("请签写英文签名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
