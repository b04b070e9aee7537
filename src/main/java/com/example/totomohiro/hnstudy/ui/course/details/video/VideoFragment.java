/*
 * Shows a course's videos, restores each video's saved playback progress and chooses which video
 * to play. setBundle supplies the course id, the source and the video to resume, and initData then
 * requests the list. When the list arrives it triggers a request for positions, and the position
 * reply, or its failure, auto-selects a video once, guarded by isFirst. Selections go out through
 * ChangeVideoListener, and playback state comes back through setSelectPosition and
 * setSelectPlaying.
 */
package com.example.totomohiro.hnstudy.ui.course.details.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseDetailsVideoListAdapter;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.VideoBean;
import com.yz.net.bean.course.VideoPositionBean;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMVPFragment<VideoContract.View, VideoPresenter> implements VideoContract.View
        , OnItemClickListener
{
    private final List<VideoBean> mVideoBeanList = new ArrayList<>();
    private CourseDetailsVideoListAdapter mCourseDetailsVideoListAdapter;
    private RecyclerView mRecyclerView;

    private int courseId = 0;//课程id
    /**
     * It is passed to the adapter constructor in initView, so it only has an effect if setBundle
     * runs before the view is built.
     */
    private int courseSource = 0;//课程来源
    /**
     * Video to select on first load; 0, or an id that is not in the list, falls back to the first
     * video.
     */
    private int courseVideoId = 0;//跳转的视频id
    private GetVideoListListener mGetVideoListListener;
    private ChangeVideoListener mChangeVideoListener;

    /**
     * Set to true the first time a video is auto-selected, so later list or position replies
     * cannot override that choice; nothing in this class resets it.
     */
    private boolean isFirst = false;

    public void setGetVideoListListener(GetVideoListListener mGetVideoListListener)
    {
        this.mGetVideoListListener = mGetVideoListListener;
    }

    public void setChangeVideoListener(ChangeVideoListener mChangeVideoListener)
    {
        this.mChangeVideoListener = mChangeVideoListener;
    }

    @Override
    public void onGetVideoListSuccess(PageInfo<VideoBean> videoBeanPageInfo)
    {
        mVideoBeanList.clear();
        // A null page or empty content leaves the list empty, and the listener is still called
        // with that empty list.
        if (videoBeanPageInfo != null)
        {
            List<VideoBean> videoBeanList = videoBeanPageInfo.getContent();
            if (videoBeanList != null && !videoBeanList.isEmpty())
            {
                mVideoBeanList.addAll(videoBeanList);
            }
        }

        if (mGetVideoListListener != null)
        {
            mGetVideoListListener.onGetVideoList(mVideoBeanList);
        }

        // With a presenter, the first selection waits for the position reply, so saved progress is
        // merged before a video is chosen; without a presenter the first video is selected at
        // once.
        if (mPresenter != null)
        {
            mPresenter.getVideoListPosition(mVideoBeanList);
        } else
        {
            if (!mVideoBeanList.isEmpty() && !isFirst)
            {
                isFirst = true;
                selectVideo(mVideoBeanList.get(0), 0);
            }
        }
        mCourseDetailsVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetVideoListError(String msg)
    {
        mVideoBeanList.clear();
        mCourseDetailsVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoPosition(List<VideoPositionBean> videoPositionBeans)
    {
        // Positions are merged only when both lists are non-empty; otherwise only the
        // first-selection fallback runs.
        if (videoPositionBeans != null && !videoPositionBeans.isEmpty() && !mVideoBeanList.isEmpty())
        {
            // Matching is by courseVideoId and copies current time, last time, view ratio and
            // total time onto the video. For example, 3 positions and 10 videos take 30
            // comparisons, and a position with no matching video is ignored.
            for (VideoPositionBean positionBean : videoPositionBeans)
            {
                for (VideoBean videoBean : mVideoBeanList)
                {
                    if (positionBean.getCourseVideoId() == videoBean.getCourseVideoId())
                    {
                        videoBean.setCurrentTime(positionBean.getCurrentTime());
                        videoBean.setLastCurrentTime(positionBean.getLastCurrentTime());
                        videoBean.setViewRatio(positionBean.getViewRatio());
                        videoBean.setTotalTime(positionBean.getTotalTime());
                    }
                }
            }

            if (!isFirst)
            {
                isFirst = true;
                int position = 0;
                // If the resume video is found, its row is marked selected and scrolled to the
                // top; if not, position stays 0 and the first video is chosen.
                if (courseVideoId != 0)
                {
                    for (int i = 0; i < mVideoBeanList.size(); i++)
                    {
                        if (mVideoBeanList.get(i).getCourseVideoId() == courseVideoId)
                        {
                            mVideoBeanList.get(i).setSelect(true);
                            if (mRecyclerView != null)
                            {
                                //跳转到指定索引项
                                mRecyclerView.scrollToPosition(i);
                            }
                            if (mRecyclerView != null)
                            {
                                //精确滚动
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                                if (linearLayoutManager != null)
                                {
                                    //第一个参数：要置顶显示的item的索引
                                    //第二个参数：item距离顶端的偏移量
                                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                                }
                            }
                            position = i;
                            break;
                        }
                    }
                }
                selectVideo(mVideoBeanList.get(position), position);
            }
            mCourseDetailsVideoListAdapter.notifyDataSetChanged();
        } else
        {
            // Empty or null positions still select the first video once, so playback can start
            // without saved progress.
            if (!mVideoBeanList.isEmpty() && !isFirst)
            {
                isFirst = true;
                selectVideo(mVideoBeanList.get(0), 0);
            }
        }
        mCourseDetailsVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoPositionError(String message)
    {
        // A failed position lookup falls back the same way and selects the first video once.
        if (!mVideoBeanList.isEmpty() && !isFirst)
        {
            isFirst = true;
            selectVideo(mVideoBeanList.get(0), 0);
        }
        mCourseDetailsVideoListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(@NonNull View view)
    {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mCourseDetailsVideoListAdapter = new CourseDetailsVideoListAdapter(mVideoBeanList, courseSource);
        Utils.setEmptyView(activity, mRecyclerView, mCourseDetailsVideoListAdapter);
        mCourseDetailsVideoListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCourseDetailsVideoListAdapter);
    }

    @Override
    protected void initData()
    {
        if (mPresenter != null)
        {
            // The course id is sent as a string, and the video type is fixed to "1".
            mPresenter.getVideoList(courseId + "", "1");
        }

    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_course_video;
    }

    @Override
    public void setBundle(Bundle bundle)
    {
        if (bundle != null)
        {
            courseId = bundle.getInt("courseId");
            courseSource = bundle.getInt("courseSource");
            courseVideoId = bundle.getInt("lastCourseVideoId");
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        // Taps that AntiShake.check rejects are dropped.
        if (AntiShake.check(adapter))
        {
            return;
        }
        selectVideo(mVideoBeanList.get(position), position);
        mCourseDetailsVideoListAdapter.notifyDataSetChanged();
    }

    private void selectVideo(VideoBean videoBean, int position)
    {
        // If the user is not signed in, the login screen opens and nothing is selected; if the
        // user is signed in but the video has no URL, a toast appears and the selection stays as
        // it was.
        if (SpUtil.isSign())
        {
            if (!TextUtils.isEmpty(videoBean.getVideoUrl()))
            {
                KLog.e("position=" + position);
                //处理选中
                for (VideoBean bean : mVideoBeanList)
                {
                    bean.setSelect(false);
                    bean.setPlaying(false);
                }
                videoBean.setSelect(true);
                if (mChangeVideoListener != null)
                {
                    mChangeVideoListener.onChangeVideo(videoBean, position);
                }
            } else
            {
                ToastUtil.show(activity.getString(R.string.videoNull));
            }
        } else
        {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Marks only the given row as selected and not playing. An out-of-range position throws inside
     * the try and is only logged, which leaves every row deselected.
     */
    public void setSelectPosition(int position)
    {
        try
        {
            //处理选中
            for (VideoBean bean : mVideoBeanList)
            {
                bean.setSelect(false);
                bean.setPlaying(false);
            }
            mVideoBeanList.get(position).setSelect(true);
            mCourseDetailsVideoListAdapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setSelectPosition, it does not clear the other rows; it marks this row selected and
     * sets its playing flag.
     */
    public void setSelectPlaying(int position, boolean isPlaying)
    {
        KLog.e("isPlaying=" + isPlaying);
        try
        {
            mVideoBeanList.get(position).setSelect(true);
            mVideoBeanList.get(position).setPlaying(isPlaying);
            mCourseDetailsVideoListAdapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The id is not stored; the method only asks the presenter for that video's saved position,
     * and the reply is merged into the list through onVideoPosition.
     */
    public void setCourseVideoId(int courseVideoId)
    {
        if (mPresenter != null)
        {
            mPresenter.getVideoPosition(courseVideoId);
        }
    }


    /**
     * Receives the video and its index whenever selectVideo accepts a selection.
     */
    public interface ChangeVideoListener
    {
        void onChangeVideo(VideoBean videoBean, int position);
    }

    /**
     * Receives the fragment's own list after every successful load, including an empty one.
     */
    public interface GetVideoListListener
    {
        void onGetVideoList(List<VideoBean> videoBeanList);
    }
}
