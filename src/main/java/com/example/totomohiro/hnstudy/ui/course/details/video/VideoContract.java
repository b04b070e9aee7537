/*
 * Declares the video list view/presenter pair: the presenter loads a course's videos by course id
 * and video type, and fetches saved playback positions for a list of videos or for one video id,
 * while the view receives the page, the positions or an error message.
 */
package com.example.totomohiro.hnstudy.ui.course.details.video;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.VideoBean;
import com.yz.net.bean.course.VideoPositionBean;

import java.util.List;

public class VideoContract
{
    public interface View extends BaseView
    {
        void onGetVideoListSuccess(PageInfo<VideoBean> videoBeanPageInfo);

        void onGetVideoListError(String msg);

        void onVideoPosition(List<VideoPositionBean> videoPositionBeans);

        void onVideoPositionError(String message);
    }

    public interface Presenter extends BasePresenter<VideoContract.View>
    {
        void getVideoList(String courseId, String videoType);

        void getVideoListPosition(List<VideoBean> videoBeanList);

        void getVideoPosition(int courseVideoId);
    }
}
