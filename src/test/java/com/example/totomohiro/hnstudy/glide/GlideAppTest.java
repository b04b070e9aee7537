/*
 * Checks the generated Glide API from the app's side: a request built through GlideApp must start
 * with the app's default placeholder drawable.
 */
package com.example.totomohiro.hnstudy.glide;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    /** Glide finds the generated module: GlideApp.with casts to GlideRequests and MyGlideModule's defaults apply. */
    @Test
    public void requestsCarryMyGlideModuleDefaults() {
        // asDrawable only builds a request and loads nothing, so its options can be read directly.
        GlideRequest<?> request = GlideApp.with(ApplicationProvider.getApplicationContext()).asDrawable();

        assertEquals(R.drawable.ic_default_image, request.getPlaceholderId());
    }
}
