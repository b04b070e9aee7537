/*
 * Robolectric test of the contract screen for a contract that is not yet signed (isSign 0). It
 * calls the permission callback with a granted storage permission and waits for the PDF to be
 * written to bbsContract/c1.pdf under external storage. It then taps the top-bar action and checks
 * that this starts the signature screen with type 3 and finishes the contract screen.
 */
package com.example.totomohiro.hnstudy.ui.my.contract;

import static com.example.totomohiro.hnstudy.ui.my.Backend.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ElectronicContractActivityTest {

    @Test
    public void downloadsTheContractAndOpensTheSignature() throws Exception {
        signIn("13800000001");
        ElectronicContractActivity screen = Robolectric.buildActivity(ElectronicContractActivity.class,
                new Intent().putExtra("contractPdf", "contract/c1.pdf").putExtra("isSign", 0)).setup().get();

        // The permission result is delivered by calling the callback directly, with 123 as the
        // request code and a granted result for write access.
        screen.onRequestPermissionsResult(123, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The PDF renderer is native code that cannot load here, so the test ends at the file
        // handed to it (the main looper, where PDFView would load it, is not run).
        File file = new File(Environment.getExternalStorageDirectory(), "bbsContract/c1.pdf");
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds. It stops once the file exists
        // and ends with the PDF trailer, so a partly written file is not checked.
        for (int i = 0; i < 250 && !(file.exists() && new String(Files.readAllBytes(file.toPath())).endsWith("%%EOF\n")); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));

        screen.findViewById(R.id.tv_top_bar_right).performClick();
        Intent sign = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutographActivity.class.getName(), sign.getComponent().getClassName());
        // The signature screen is started with type 3, and 0 is only the default used when reading
        // the extra.
        assertEquals(3, sign.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
    }
}
