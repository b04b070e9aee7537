/*
 * Starts each web screen with Robolectric and reads the shadow WebView's last load. The tests
 * check that the title extra reaches the top-bar text. They also check that the page comes from
 * the url extra, from a fixed home address when no url is given, or from the content extra loaded
 * as HTML data.
 */
package com.example.totomohiro.hnstudy.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * All three screens share the tv_top_bar_title id for the top-bar text.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString();
    }

    @Test
    public void webPageLoadsTheUrlUnderTheGivenTitle() {
        // setup() runs create, start and resume, so the page has already been requested before the
        // assertions.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", "https://h5.shop.example/pages/users/order_list/index").putExtra("title", "春季招生")).setup().get();

        assertEquals("春季招生", title(activity));
        assertEquals("https://h5.shop.example/pages/users/order_list/index",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void shopOpensItsHomeWithoutUrl() {
        // No extras are passed, so the screen must fall back to its own home address.
        ShopWebActivity activity = Robolectric.buildActivity(ShopWebActivity.class).setup().get();

        assertEquals("https://h5.shop.learning.example/", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void contentPageShowsTheHtml() {
        WebContentActivity activity = Robolectric.buildActivity(WebContentActivity.class, new Intent()
                .putExtra("title", "示例职业学院").putExtra("content", "<p>示例职业学院简介</p>")).setup().get();

        assertEquals("示例职业学院", title(activity));
        // contains is used rather than equals, so the screen may wrap the HTML in further markup.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p>示例职业学院简介</p>"));
    }
}
