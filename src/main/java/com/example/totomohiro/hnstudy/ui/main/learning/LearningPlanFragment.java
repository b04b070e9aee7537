/*
 * Shows the learning plan as three pages in a ViewPager2, each a LearningPlanChildFragment told
 * which list to load through a "status" bundle, with a TabLayout kept in step by
 * TabLayoutMediator. initView fills the titles and pages, prepares the inflater and adds the tab
 * listener, and only then attaches the mediator, which calls onConfigureTab once per page. Each
 * tab's look lives in a custom view from initMyTab. The listener throws that view away and builds
 * a new one, in the selected or plain style, whenever the tab gains or loses selection.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.my.signin.SignInActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yz.base.BaseFragment;
import com.yz.base.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Learning plan (main tab 学习计划, and the body of LearningPlanActivity): three tabs over a ViewPager2.
 * Each tab draws its own icon and title view through onConfigureTab and initMyTab.
 */
public class LearningPlanFragment extends BaseFragment implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * 子fragment的集合
     */
    private final List<BaseFragment> listFragment = new ArrayList<>();
    /**
     * 子fragment的标题的集合
     */
    private final List<String> listString = new ArrayList<>();
    /**
     * Tab Layout
     */
    private TabLayout mTabLayout;
    /**
     * TabLayout监听
     */
    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The style is not changed in place: the old custom view is dropped and a fresh one is
            // inflated, using the text that onConfigureTab stored on the tab.
            tab.setCustomView(null);
            int position = tab.getPosition();
            tab.setCustomView(initMyTab(true, position, tab.getText()));
            // Picking a tab while signed out opens login. The tab still switches, and its page
            // shows whatever the child fragment holds. The first selection, made while the page is
            // built (before it is shown), opens nothing.
            if (!SpUtil.isSign() && isResumed()) {
                startActivity(LoginActivity.class);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            int position = tab.getPosition();
            tab.setCustomView(initMyTab(false, position, tab.getText()));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    private LayoutInflater mLayoutInflater;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_learning_plan;
    }

    @Override
    public void setBundle(Bundle bundle) {
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置Tab Layout
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes listString, so the titles must be added before attach; there are three
        // titles for the three pages.
        String title = listString.get(position);
        tab.setText(title);
        // Every tab starts in the plain style. attach then selects the current page's tab, and
        // that selection goes through the listener, which gives it the selected style.
        tab.setCustomView(initMyTab(false, position, title));
    }

    @Override
    protected void initView(View v) {
        // 签到信息 (course attendance)
        v.findViewById(R.id.tv_sign_in_info).setOnClickListener(view -> startActivity(SpUtil.isSign() ? SignInActivity.class : LoginActivity.class));
        mTabLayout = v.findViewById(R.id.tab_layout);
        ViewPager2 mViewPager = v.findViewById(R.id.view_pager);
        //添加到Layout数据源
        listString.add(getString(R.string.recently_studying));
        listString.add(getString(R.string.i_am_learning));
        listString.add(getString(R.string.completed));

        // Must be set before attach(), because onConfigureTab inflates tab views through mLayoutInflater.
        mLayoutInflater = LayoutInflater.from(activity);

        //设置数据源
        int i = 0;
        // Builds one page per tab with its status: i 0 gives "weekCourse", 1 gives "0" and 2 gives
        // "1"; the list order matches the title order above.
        while (i < 3) {
            LearningPlanChildFragment childFragment = new LearningPlanChildFragment();
            Bundle bundle = new Bundle();
            String status;
            switch (i) {
                case 0:
                    status = "weekCourse";
                    break;
                case 1:
                    status = "0";
                    break;
                default:
                    status = "1";
                    break;
            }
            bundle.putString("status", status);
            childFragment.setBundle(bundle);
            listFragment.add(childFragment);
            i++;
        }

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(listFragment, this);
        mViewPager.setAdapter(adapter);
        // With saving off, the pager does not save or restore its own state, such as the current
        // page, along with the view.
        mViewPager.setSaveEnabled(false);
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // With autoRefresh false the tabs are built once here and are not rebuilt when the adapter
        // changes, which fits the fixed three pages.
        new TabLayoutMediator(mTabLayout, mViewPager, false, this).attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addOnTabSelectedListener call made in initView.
        mTabLayout.removeOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 自定义Tab Layout
     *
     * @param isSelect 是否选中
     * @param i        第几个Tab
     * @param title    Tab标题
     */
    private View initMyTab(boolean isSelect, int i, CharSequence title) {
        // With no parent given, the layout_ attributes on the item layout's root are not applied.
        View view = mLayoutInflater.inflate(R.layout.item_learning_plan_tab, null, false);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(title);
        if (isSelect) {
            // A position outside 0 to 2 keeps the layout's own icon but still gets the colours and
            // background below.
            switch (i) {
                case 0:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_recently_studying_select);
                    break;
                case 1:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_learning_select);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_completed_select);
                    break;
                default:
                    break;
            }
            // Selected tabs get white text on the selected background; plain ones, below, get
            // black text on white.
            textView.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.bg_tab_learning_plan_select);
        } else {
            switch (i) {
                case 0:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_recently_studying_un_select);
                    break;
                case 1:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_learning_un_select);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.ic_learning_plan_completed_un_select);
                    break;
                default:
                    break;
            }
            view.setBackgroundResource(R.color.white);
            textView.setTextColor(getResources().getColor(R.color.black));
        }
        return view;
    }
}
