/*
 * Boots the main screen in Robolectric and waits until the news list has items. It then lays the
 * window out at a fixed 720×1280 pixels, walks the visible view tree for text and draws the window
 * into a PNG. That size matches the xhdpi qualifier: 360dp × 2 = 720 and 640dp × 2 = 1280.
 */
package com.example.totomohiro.hnstudy;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Creates App, launches MainActivity
 * against the backend stand-in, prints the texts on screen and saves target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView news = activity.findViewById(R.id.rv_news);
        idleUntil(() -> news.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        // Measures and lays out the decor view exactly at the bitmap's size, so the drawing below
        // covers the whole screenshot.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // This condition only holds once two seconds have passed, so the wait is on the clock and
        // not on any view state.
        long settle = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > settle);

        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("On screen:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        // Creates target/screenshots on the first run; an existing folder is left as it is.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and appends each non-empty TextView's text on its own indented
     * line. A hidden view, or one with no visible area, is skipped together with all its children.
     */
    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not VISIBLE; getGlobalVisibleRect is
        // false when the view is clipped away entirely.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
