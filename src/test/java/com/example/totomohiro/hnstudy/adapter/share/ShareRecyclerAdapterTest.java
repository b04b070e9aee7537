/*
 * Checks that a ShareRecyclerAdapter row still works when the same holder is reused. The holder is
 * bound first to a one-picture post and then to a four-picture post. After the second bind, the
 * second and third picture views must be visible, and a tap on the third must start an activity
 * with that picture's URL.
 */
package com.example.totomohiro.hnstudy.adapter.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.google.gson.Gson;
import com.yz.net.bean.ShareListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareRecyclerAdapterTest {

    @Test
    public void aRowReboundToFourPicturesShowsAndOpensTheFirstThree() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ShareListBean> posts = new ArrayList<>();
        posts.add(new Gson().fromJson("{\"sharePic\":\"a.png\"}", ShareListBean.class));
        posts.add(new Gson().fromJson("{\"sharePic\":\"a.png|b.png|c.png|d.png\"}", ShareListBean.class));
        ShareRecyclerAdapter adapter = new ShareRecyclerAdapter(activity, posts, 0);
        ShareRecyclerAdapter.MyHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The first bind to the single-picture post leaves the holder in its one-picture state
        // before it is rebound.
        adapter.onBindViewHolder(row, 0);

        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icon2).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icon3).getVisibility());
        row.itemView.findViewById(R.id.icon3).performClick();
        // c.png is the third entry of the pipe-separated sharePic string, matching the third
        // picture view that was tapped.
        assertEquals("c.png", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
