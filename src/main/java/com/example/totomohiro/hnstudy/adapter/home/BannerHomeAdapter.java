/*
 * Banner adapter whose items are image URL strings: each page inflates item_banner_home, and
 * binding hands the string to ShowImageUtils.showUrlImageView for the page's one ImageView. The
 * holder is public and static so that BannerHomeNewsAdapter can reuse it with the same layout, and
 * BannerHomeWdAdAdapter inherits everything unchanged.
 */
package com.example.totomohiro.hnstudy.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner page showing one picture; the data are full image URLs.
 */
public class BannerHomeAdapter extends BannerAdapter<String, BannerHomeAdapter.ViewHolder> {
    private final AppCompatActivity activity;

    public BannerHomeAdapter(AppCompatActivity activity, List<String> mDatas) {
        super(mDatas);
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_banner_home, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, String data, int position, int size) {
        // The position and size arguments are not used, because a page only shows its image.
        ShowImageUtils.showUrlImageView(activity, data, holder.img);
    }

    /**
     * Shared with BannerHomeNewsAdapter, so its view id must match item_banner_home.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
