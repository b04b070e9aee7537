/*
 * Shows a course's homework list and opens a homework's detail screen on tap. The course id comes
 * from the bundle given to setBundle, and both initData and onResume ask the presenter for the
 * list, so coming back from the detail screen loads it again. The presenter answers through
 * onGetHomeWorkSuccess or onGetHomeWorkError, which rewrite the shared list the adapter was built
 * on and then notify the adapter.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseDetailsHomeworkAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.homework.details.HomeworkDetailsActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.homework.HomeWorkListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFragment extends BaseMVPFragment<HomeworkContract.View, HomeworkPresenter> implements HomeworkContract.View
        , OnItemClickListener
{
    /**
     * Backing list handed to the adapter; it is final and only cleared and refilled in place, so
     * the adapter keeps working on the same instance.
     */
    private final List<HomeWorkListBean> mHomeWorkListBean = new ArrayList<>();
    private CourseDetailsHomeworkAdapter mCourseDetailsHomeworkAdapter;
    /**
     * Stays 0 when setBundle gets a null bundle, and 0 is then sent as the course id.
     */
    private int courseId = 0;

    @Override
    public void onGetHomeWorkSuccess(List<HomeWorkListBean> homeWorkListBeans)
    {
        mHomeWorkListBean.clear();
        mHomeWorkListBean.addAll(homeWorkListBeans);
        mCourseDetailsHomeworkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHomeWorkError(String msg)
    {
        // An error also empties the list, so homework from an earlier load is not left on screen
        // next to the message.
        mHomeWorkListBean.clear();
        mCourseDetailsHomeworkAdapter.notifyDataSetChanged();
        ToastUtil.show(msg);
    }

    @Override
    protected void initView(@NonNull View view)
    {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mCourseDetailsHomeworkAdapter = new CourseDetailsHomeworkAdapter(mHomeWorkListBean);
        mCourseDetailsHomeworkAdapter.setOnItemClickListener(this);
        Utils.setEmptyView(activity, recyclerView, mCourseDetailsHomeworkAdapter, R.layout.layout_course_details_homewk_empty);
        recyclerView.setAdapter(mCourseDetailsHomeworkAdapter);
    }

    @Override
    protected void initData()
    {
        if (mPresenter != null)
        {
            mPresenter.getHomeWorkList(courseId);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mPresenter != null)
        {
            mPresenter.getHomeWorkList(courseId);
        }
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_course_homework;
    }


    @Override
    public void setBundle(Bundle bundle)
    {
        if (bundle != null)
        {
            courseId = bundle.getInt("courseId");
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        // Without a connection the tap only shows a toast and opens nothing.
        if (BaseUtil.networkIsNotConnected())
        {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        HomeWorkListBean homeWorkListBean = mHomeWorkListBean.get(position);
        Intent intent = new Intent(activity, HomeworkDetailsActivity.class);
        // The details presenter sends an insert request when given type 1 and an update request
        // for any other value.
        intent.putExtra("type", 1);
        intent.putExtra("homeworkId", homeWorkListBean.getHomeworkId());
        intent.putExtra("homeworkName", homeWorkListBean.getHomeworkName());
        intent.putExtra("homeworkDetail", homeWorkListBean.getHomeworkDetail());
        intent.putExtra("answerState", homeWorkListBean.getAnswerState());
        intent.putExtra("homeworkAnswerId", homeWorkListBean.getAnswerId());
        intent.putExtra("attach", homeWorkListBean.getAttach());
        startActivity(intent);
    }
}
