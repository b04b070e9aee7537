package com.example.totomohiro.hnstudy.adapter.home;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * The group-ad and shop banners: picture pages as in BannerHomeAdapter.
 */
public class BannerHomeWdAdAdapter extends BannerHomeAdapter {

    public BannerHomeWdAdAdapter(AppCompatActivity activity, List<String> mDatas) {
        super(activity, mDatas);
    }
}
