/*
 * Checks the home tab of MainActivity (fragment "f0") against BackendServer: the signed-in
 * sections, ad banners that open WebViewActivity and record a click, and what a signed-out user
 * sees. home() waits until the news list has items, which marks the page info as shown, before any
 * section is read. tapBanner reaches into the banner's ViewPager2 to click a page view, and the
 * tests then read the intent it started. One test rewrites group-ad records before launch to
 * change which ad has a picture.
 */
package com.example.totomohiro.hnstudy.ui.main.home;

import static com.example.totomohiro.hnstudy.ui.main.MainTests.idleUntil;
import static com.example.totomohiro.hnstudy.ui.main.MainTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    /** The home tab of a freshly started main screen, once its page info has been shown. */
    private static View home(MainActivity activity) {
        // "f0" is the first page of the main screen's pager.
        View home = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView news = home.findViewById(R.id.rv_news);
        idleUntil(() -> news.getAdapter().getItemCount() > 0);
        return home;
    }

    /** Taps the page the banner shows. */
    private static void tapBanner(View home, int id) {
        // A ViewPager2's child 0 is the RecyclerView it pages with, and that RecyclerView's child
        // 0 is the first attached page view.
        RecyclerView pages = (RecyclerView) ((Banner<?, ?>) home.findViewById(id)).getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
    }

    @Test
    public void homeShowsItsSectionsAndTheTopAdOpensWithAClickCounted() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(activity);
        // The lecture list fills later than the news list, so this waits for its three items
        // before any section is asserted.
        idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_lecture)).getAdapter().getItemCount() == 3);

        // The count in the text matches the one course the signed-in student is studying.
        assertEquals("最近在学 (共1门课程)", ((TextView) home.findViewById(R.id.tv_recently_studying)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_my_course).getVisibility());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_audition_course)).getAdapter().getItemCount());
        assertEquals("校园风采", ((TextView) home.findViewById(R.id.tv_news_sub_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_live).getVisibility());

        tapBanner(home, R.id.banner_top);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春季招生", next.getStringExtra("title"));
        // The click is counted by a request that finishes after the web screen is started, so the
        // record is polled until clicks reaches 1.
        idleUntil(() -> BackendServer.records("ads").get(0).get("clicks").getAsInt() == 1);
        assertEquals(1, BackendServer.records("ads").get(0).get("clicks").getAsInt());
    }

    @Test
    public void groupAdTapOpensTheAdOnItsPageWhenAnotherHasNoPicture() {
        // The seed's ad 15 loses its picture; ad 16, after it, has one.
        JsonObject ad = BackendServer.records("groupAds").get(0);
        // Ad 15 is stored with a blank picture before the same object is given id 16, a picture
        // and a URL and stored again.
        ad.addProperty("pic", "");
        BackendServer.put("groupAds", ad);
        ad.addProperty("id", 16);
        ad.addProperty("pic", "img/cover-blue.png");
        ad.addProperty("url", "https://h5.shop.example/ad-16");
        BackendServer.put("groupAds", ad);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(activity);
        // The group-ad banner becomes visible once an ad with a picture is loaded.
        idleUntil(() -> home.findViewById(R.id.banner_wd_ad).getVisibility() == View.VISIBLE);

        tapBanner(home, R.id.banner_wd_ad);
        // The URL is ad 16's, so the tap opens the ad on the page shown, not the first record.
        assertEquals("https://h5.shop.example/ad-16", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void signedOutSearchOpensLoginAndMyCoursesStayHidden() {
        // No signIn, so the home tab runs signed out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(activity);
        // Both the my-course and lecture sections stay hidden without a session.
        assertEquals(View.GONE, home.findViewById(R.id.cl_my_course).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cl_lecture).getVisibility());
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
