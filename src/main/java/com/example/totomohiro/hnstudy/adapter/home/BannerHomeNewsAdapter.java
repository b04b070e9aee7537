/*
 * Video-news banner that reuses BannerHomeAdapter's holder and the item_banner_home layout,
 * binding each BbsVideosBean's cover through ShowImageUtils.showImageView. Only the image is set
 * for each page; nothing in this adapter fills a title.
 */
package com.example.totomohiro.hnstudy.adapter.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.yz.net.bean.main.home.BbsVideosBean;

import java.util.List;

/**
 * Video news page: the cover of the video; the title is shown beside the banner.
 */
public class BannerHomeNewsAdapter extends BannerAdapter<BbsVideosBean, BannerHomeAdapter.ViewHolder> {
    private final AppCompatActivity activity;

    public BannerHomeNewsAdapter(AppCompatActivity activity, List<BbsVideosBean> mDatas) {
        super(mDatas);
        this.activity = activity;
    }

    @Override
    public BannerHomeAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The same layout as the plain picture banner, so the shared holder finds its ImageView.
        return new BannerHomeAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_banner_home, parent, false));
    }

    @Override
    public void onBindView(BannerHomeAdapter.ViewHolder holder, BbsVideosBean data, int position, int size) {
        ShowImageUtils.showImageView(activity, data.getCover(), holder.img);
    }
}
