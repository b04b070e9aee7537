/*
 * Shows the videos of one trial course in a list and reports the chosen one to a listener that the
 * host sets. setBundle stores the trial id, and initData asks the presenter for that trial's
 * videos. getVideoListSuccess copies the result into the list the adapter shares, marks the first
 * video selected and passes it to the listener. Item clicks clear every flag and pass the clicked
 * video on, while setSelectPlaying lets the host set the selected and playing flags for one
 * position.
 */
package com.example.totomohiro.hnstudy.ui.audition.details.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.audition.AuditionDetailsVideoAdapter;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.live.LiveVideoListBean;

import java.util.ArrayList;
import java.util.List;

public class AuditionVideoFragment extends BaseMVPFragment<AuditionVideoContract.View, AuditionVideoPresenter>
        implements AuditionVideoContract.View, OnItemClickListener {

    // 视频列表Bean
    private final List<LiveVideoListBean> mLiveVideoListBean = new ArrayList<>();
    // 视频列表Adapter
    private AuditionDetailsVideoAdapter mAuditionDetailsVideoAdapter;
    // 试听ID
    private int trialId;

    // 选择视频回调
    private SelectVideoListener mSelectVideoListener;

    @Override
    public void getVideoListSuccess(PageInfo<LiveVideoListBean> pageInfo) {
        // Clearing first makes each success replace the list; a null page or empty content leaves
        // it empty, so no item is selected and the listener is not called.
        mLiveVideoListBean.clear();

        // 视频列表
        if (pageInfo != null) {
            List<LiveVideoListBean> liveVideoList = pageInfo.getContent();
            if (liveVideoList != null && !liveVideoList.isEmpty()) {
                mLiveVideoListBean.addAll(liveVideoList);
            }
        }

        // 默认选中第一个
        if (!mLiveVideoListBean.isEmpty()) {
            for (LiveVideoListBean liveVideoListBean : mLiveVideoListBean) {
                liveVideoListBean.setPlaying(false);
                liveVideoListBean.setSelect(false);
            }

            // For example, with three videos returned, all six flags are reset and video 0 becomes
            // selected and goes to the listener with position 0; its playing flag stays false.
            LiveVideoListBean liveVideoListBean = mLiveVideoListBean.get(0);
            liveVideoListBean.setSelect(true);

            // 选择视频回调
            if (mSelectVideoListener != null) {
                mSelectVideoListener.selectVideo(liveVideoListBean, 0);
            }
        }

        // 当前有Adapter则刷新Adapter
        if (mAuditionDetailsVideoAdapter != null) {
            // The adapter is null until initView has run; the data still lands in the shared list
            // the adapter is later built on.
            mAuditionDetailsVideoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getVideoListError(String message) {
        KLog.e(message);
        ToastUtil.show(message);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_audition_video;
    }

    @Override
    protected void initView(android.view.View view) {
        // 初始化基础控件
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mAuditionDetailsVideoAdapter = new AuditionDetailsVideoAdapter(mLiveVideoListBean);
        mAuditionDetailsVideoAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, recyclerView, mAuditionDetailsVideoAdapter);
        recyclerView.setAdapter(mAuditionDetailsVideoAdapter);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // Sends whatever trialId holds, which stays 0 if setBundle has not received a bundle
            // first.
            mPresenter.getVideoList(trialId);
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            trialId = bundle.getInt("trialId");
        }
    }

    // 视频列表Item点击
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, android.view.View view, int position) {
        // Clears every item, including the clicked one; the clicked video is not marked here, and
        // setSelectPlaying is the method in this class that sets flags for a position.
        for (LiveVideoListBean liveVideoListBean : mLiveVideoListBean) {
            liveVideoListBean.setPlaying(false);
            liveVideoListBean.setSelect(false);
        }

        // 刷新Adapter
        if (mAuditionDetailsVideoAdapter != null) {
            mAuditionDetailsVideoAdapter.notifyDataSetChanged();
        }

        // 选择视频回调
        if (mSelectVideoListener != null) {
            // position indexes the same shared list the adapter shows, so the clicked row maps
            // directly to its video.
            mSelectVideoListener.selectVideo(mLiveVideoListBean.get(position), position);
        }
    }

    // 设置选择视频回调
    public void setSelectVideoListener(SelectVideoListener selectVideoListener) {
        mSelectVideoListener = selectVideoListener;
    }

    // 设置当前播放状态
    public void setSelectPlaying(int postion, boolean isPlaying) {
        // Sets flags on the given position only, without clearing the others; an out-of-range
        // index throws, which the catch prints and otherwise ignores.
        try {
            mLiveVideoListBean.get(postion).setSelect(true);
            mLiveVideoListBean.get(postion).setPlaying(isPlaying);

            // 刷新Adapter
            if (mAuditionDetailsVideoAdapter != null) {
                mAuditionDetailsVideoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 选中视频回调
    public interface SelectVideoListener {
        void selectVideo(LiveVideoListBean liveVideoListBean, int position);
    }
}
