/*
 * Shows three course sections (my courses, live courses and audition courses), each made of a
 * container, a RecyclerView with its adapter and a see-more link. Loading starts in onResume and
 * again on EventBus events, which ask the presenter for lists. The presenter answers through the
 * View callbacks, which fill the adapter and hide a section when its page is empty or its request
 * fails. Taps on see-more links open the full list screens, while taps on rows open a detail
 * screen chosen by which adapter was tapped. Both click paths first drop repeated taps and stop
 * when there is no network.
 */
package com.example.totomohiro.hnstudy.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseKnowledgeAuditionCourseAdapter;
import com.example.totomohiro.hnstudy.adapter.course.CourseKnowledgeLiveCourseAdapter;
import com.example.totomohiro.hnstudy.adapter.course.CourseKnowledgeMyCourseAdapter;
import com.example.totomohiro.hnstudy.ui.audition.details.AuditionDetailsActivity;
import com.example.totomohiro.hnstudy.ui.audition.list.AuditionListActivity;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.course.list.MyCourseListActivity;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.example.totomohiro.hnstudy.ui.live.list.LiveListActivity;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.event.EventBean;
import com.yz.net.bean.live.LiveBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程-知识 Fragment
 */
public class CourseKnowledgeFragment extends BaseMVPFragment<CourseKnowledgeContract.View, CourseKnowledgePresenter> implements CourseKnowledgeContract.View, View.OnClickListener, OnItemClickListener {

    /**
     * 我的课程 容器
     */
    private ConstraintLayout mClMyCourse;

    /**
     * 我的课程 Adapter
     */
    private CourseKnowledgeMyCourseAdapter mCourseKnowledgeMyCourseAdapter;

    /**
     * 获取我的课程成功
     *
     * @param pageInfo pageInfo
     */
    @Override
    public void onGetMyCourseListSuccess(PageInfo<CourseBean> pageInfo) {
        // setNewInstance replaces the adapter's whole list; the visibility is then read back from
        // the adapter's data, so an empty page hides the section header and its see-more link too.
        mCourseKnowledgeMyCourseAdapter.setNewInstance(pageInfo.getContent());
        mClMyCourse.setVisibility(mCourseKnowledgeMyCourseAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取我的课程失败
     *
     * @param message message
     */
    @Override
    public void onGetMyCourseListError(String message) {
        // Only hides the section; the presenter has already shown the error message as a toast.
        mClMyCourse.setVisibility(View.GONE);
    }

    /**
     * 直播课程 容器
     */
    private ConstraintLayout mClLiveCourse;

    /**
     * 直播课程 Adapter
     */
    private CourseKnowledgeLiveCourseAdapter mCourseKnowledgeLiveCourseAdapter;

    /**
     * 获取直播课程列表成功
     *
     * @param pageInfo pageInfo
     */
    @Override
    public void onGetLiveCourseListSuccess(PageInfo<CourseBean> pageInfo) {
        // Same replace-then-hide pattern as the my-course section.
        mCourseKnowledgeLiveCourseAdapter.setNewInstance(pageInfo.getContent());
        mClLiveCourse.setVisibility(mCourseKnowledgeLiveCourseAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取直播课程列表失败
     *
     * @param message message
     */
    @Override
    public void onGetLiveCourseListError(String message) {
        mClLiveCourse.setVisibility(View.GONE);
    }

    /**
     * 试听课程容器
     */
    private ConstraintLayout mClAuditionCourse;

    /**
     * 试听课程 Adapter
     */
    private CourseKnowledgeAuditionCourseAdapter mCourseKnowledgeAuditionCourseAdapter;

    /**
     * 获取试听课程列表成功
     *
     * @param pageInfo pageInfo
     */
    @Override
    public void onGetAuditionCourseListSuccess(PageInfo<LiveBean> pageInfo) {
        // Same pattern, but the rows are LiveBean items from the audition request.
        mCourseKnowledgeAuditionCourseAdapter.setNewInstance(pageInfo.getContent());
        mClAuditionCourse.setVisibility(mCourseKnowledgeAuditionCourseAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取试听课程列表失败
     *
     * @param message message
     */
    @Override
    public void onGetAuditionCourseListError(String message) {
        mClAuditionCourse.setVisibility(View.GONE);
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件资源 Id
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_knowledge;
    }

    /**
     * setBundle
     *
     * @param bundle bundle
     */
    @Override
    public void setBundle(Bundle bundle) {

    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    @Override
    protected void initView(View view) {
        // Guarded because initView can run again on a recreated view, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 我的课程
        mClMyCourse = view.findViewById(R.id.cl_my_course);
        TextView tvMyCourseSeeMore = view.findViewById(R.id.tv_my_course_see_more);
        RecyclerView rvMyCourse = view.findViewById(R.id.rv_my_course);

        // Starts with an empty list so getData() is usable before the first response arrives; the
        // flag is passed through as given.
        mCourseKnowledgeMyCourseAdapter = new CourseKnowledgeMyCourseAdapter(new ArrayList<>(), true);
        // All three adapters share this fragment as their item listener, and onItemClick tells
        // them apart by adapter identity.
        mCourseKnowledgeMyCourseAdapter.setOnItemClickListener(this);
        rvMyCourse.setLayoutManager(new LinearLayoutManager(activity));
        rvMyCourse.setAdapter(mCourseKnowledgeMyCourseAdapter);
        // All three see-more links route to the same onClick, which branches on the view id.
        tvMyCourseSeeMore.setOnClickListener(this);

        // 直播课程
        mClLiveCourse = view.findViewById(R.id.cl_live_course);
        TextView tvLiveCourseSeeMore = view.findViewById(R.id.tv_live_course_see_more);
        RecyclerView rvLiveCourse = view.findViewById(R.id.rv_live_course);

        mCourseKnowledgeLiveCourseAdapter = new CourseKnowledgeLiveCourseAdapter();
        mCourseKnowledgeLiveCourseAdapter.setOnItemClickListener(this);
        rvLiveCourse.setLayoutManager(new LinearLayoutManager(activity));
        rvLiveCourse.setAdapter(mCourseKnowledgeLiveCourseAdapter);
        tvLiveCourseSeeMore.setOnClickListener(this);

        // 试听课程
        mClAuditionCourse = view.findViewById(R.id.cl_audition_course);
        TextView tvAuditionCourseSeeMore = view.findViewById(R.id.tv_audition_course_see_more);
        RecyclerView rvAuditionCourse = view.findViewById(R.id.rv_audition_course);

        mCourseKnowledgeAuditionCourseAdapter = new CourseKnowledgeAuditionCourseAdapter();
        mCourseKnowledgeAuditionCourseAdapter.setOnItemClickListener(this);
        rvAuditionCourse.setLayoutManager(new LinearLayoutManager(activity));
        rvAuditionCourse.setAdapter(mCourseKnowledgeAuditionCourseAdapter);
        tvAuditionCourseSeeMore.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * Reloads on every resume, so returning from another screen picks up a sign-in or sign-out
     * that happened there.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 获取试听课程列表
        if (mPresenter != null) {
            // The audition list is requested whether or not the user is signed in.
            mPresenter.getAuditionCourseList();
        }

        // Only a signed-in user gets the my-course and live requests.
        if (SpUtil.isSign()) {
            // 已登录
            // 获取我的课程
            if (mPresenter != null) {
                mPresenter.getMyCourseList();
            }
            // 获取直播课程列表
            if (mPresenter != null) {
                mPresenter.getLiveCourseList();
            }
        } else {
            // Signed out: both sections are hidden directly and no request is made for them.
            mClMyCourse.setVisibility(View.GONE);
            mClLiveCourse.setVisibility(View.GONE);
        }
    }

    /**
     * View onClick
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // The view id is used both as the AntiShake key and to pick the target screen.
        int id = view.getId();

        // A true result from AntiShake means this tap repeats a recent one, so it is ignored.
        if (AntiShake.check(id)) {
            return;
        }

        // Checked before navigating, so an offline tap shows a toast and opens nothing.
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }

        if (id == R.id.tv_my_course_see_more) {
            // 我的课程
            startActivity(MyCourseListActivity.class);
        } else if (id == R.id.tv_live_course_see_more) {
            // 直播课程
            startActivity(LiveListActivity.class);
        } else if (id == R.id.tv_audition_course_see_more) {
            // 试听课程
            startActivity(AuditionListActivity.class);
        }
    }

    /**
     * RecyclerView Item onClick
     *
     * @param adapter  BaseQuickAdapter
     * @param view     view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Debounce is keyed by the adapter, not by the row, so quick taps on different rows of one
        // list are treated as repeats.
        if (AntiShake.check(adapter)) {
            return;
        }

        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }

        Intent intent;

        // Identity against the stored adapter fields decides which list was tapped; a tap from any
        // other adapter does nothing.
        if (adapter.equals(mCourseKnowledgeMyCourseAdapter)) {
            // position indexes the adapter's current data, which the success callbacks replace
            // wholesale.
            CourseBean courseBean = mCourseKnowledgeMyCourseAdapter.getData().get(position);

            // 我的课程
            if (courseBean.getBegin_enable() == 1) {
                // 已开课
                intent = new Intent(activity, CourseDetailsActivity.class);
                // These four extras match what the live branch sends to CourseDetailsActivity when
                // its status is not "w", so keys must change in both places together.
                intent.putExtra("courseId", courseBean.getCourseId());
                intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
                intent.putExtra("courseSource", courseBean.getCourseSource());
                intent.putExtra("title", courseBean.getCourseName());
                startActivity(intent);
            } else {
                // Any begin_enable value other than 1 stays on this screen and only shows a toast.
                ToastUtil.show("该课程未开课");
            }
        } else if (adapter.equals(mCourseKnowledgeLiveCourseAdapter)) {
            CourseBean courseBean = mCourseKnowledgeLiveCourseAdapter.getData().get(position);

            // 直播课程
            int courseId = courseBean.getCourseId();
            // A live status of "w" opens LiveDetailsActivity with only courseId; every other
            // status opens CourseDetailsActivity with cover, source and title as well.
            if (courseBean.getLiveStatus().equals("w")) {
                intent = new Intent(activity, LiveDetailsActivity.class);
            } else {
                intent = new Intent(activity, CourseDetailsActivity.class);
                intent.putExtra("courseCoverUrl", courseBean.getCourseCoverUrl());
                intent.putExtra("courseSource", courseBean.getCourseSource());
                intent.putExtra("title", courseBean.getCourseName());
            }
            // Put after the branch so both targets receive courseId.
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        } else if (adapter.equals(mCourseKnowledgeAuditionCourseAdapter)) {
            // 试听课程
            intent = new Intent(activity, AuditionDetailsActivity.class);
            // The audition details screen receives only trialId.
            intent.putExtra("trialId", mCourseKnowledgeAuditionCourseAdapter.getData().get(position).getTrialId());
            startActivity(intent);
        }
    }

    /**
     * 发布订阅
     *
     * @param eventBean eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        // eventType selects what happens to the two sign-in sections; the audition list is
        // refreshed for every event regardless of type.
        int eventType = eventBean.getEventType();

        if (mPresenter != null) {
            // 获取试听课程列表
            mPresenter.getAuditionCourseList();
        }

        // Types 1 and 3 both reload my-course and live lists, type 2 hides both sections, and any
        // other value refreshes only the audition list.
        if (eventType == 1) {
            if (mPresenter != null) {
                mPresenter.getMyCourseList();
            }
            
            if (mPresenter != null) {
                mPresenter.getLiveCourseList();
            }
        } else if (eventType == 2) {
            mClMyCourse.setVisibility(View.GONE);
            mClLiveCourse.setVisibility(View.GONE);
        } else if (eventType == 3) {
            if (mPresenter != null) {
                mPresenter.getMyCourseList();
            }

            if (mPresenter != null) {
                mPresenter.getLiveCourseList();
            }
        }
    }
}
