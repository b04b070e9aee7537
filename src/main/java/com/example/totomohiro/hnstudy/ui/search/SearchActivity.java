/*
 * Search screen that lists recent and hot search terms and pages through matching courses. Recent
 * terms live in the "search" preferences under "record" as one comma-terminated string, mirrored
 * in memory by mSbRecord, and shown newest first. Hot terms come from the presenter once, in
 * initData. Pressing Enter or tapping a tag asks the presenter for page 1. The SmartRefreshLayout
 * triggers refreshes and later pages. Each response replaces the tag panels with the result list,
 * and the clear button brings the panels back. pageNum is shared between request and response: it
 * decides whether results replace or extend the list, and a failed later page rolls it back.
 */
package com.example.totomohiro.hnstudy.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseKnowledgeMyCourseAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.CourseDetailsActivity;
import com.example.totomohiro.hnstudy.ui.live.details.LiveDetailsActivity;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;
import com.yz.net.bean.search.SearchWordBean;
import com.yz.widget.flowlayout.FlowLayout;
import com.yz.widget.flowlayout.TagAdapter;
import com.yz.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseMVPActivity<SearchContract.View, SearchPresenter> implements
        SearchContract.View
        , View.OnKeyListener, View.OnClickListener, TagFlowLayout.OnTagClickListener, OnRefreshLoadMoreListener, TextWatcher,
        OnItemClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private TagFlowLayout mTflHistoricalSearch, mTflHotSearch;
    private TextView mTvHistoricalSearch, mTvHistoricalSearchTitle, mTvHotSearch, mTvHotSearchTitle;
    private LayoutInflater mInflater;
    private EditText mEtSearch;
    private ImageView mIvDeleteHistory, mIvClearSearch;
    /**
     * Backs the history tags, newest first; it can hold fewer terms than mSbRecord, because only
     * the last 10 stored terms are loaded.
     */
    private final List<String> mHistoricalSearchRecordList = new ArrayList<>();//历史记录列表
    private final List<String> mHotSearchRecordList = new ArrayList<>();//热门记录列表
    private SharedPreferences mSearchSp;

    /**
     * Full history as "term," pieces in the order entered; this, not the list, is what gets
     * written back to preferences.
     */
    private final StringBuffer mSbRecord = new StringBuffer();
    /**
     * Message 1 rebuilds the history tags and message 2 rebuilds the hot tags, each with a fresh
     * TagAdapter, so that changes to the backing lists show up; it runs on the main looper, so the
     * views are touched on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://历史记录
                    mTflHistoricalSearch.setAdapter(new TagAdapter<String>(mHistoricalSearchRecordList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            mTvHistoricalSearch = (TextView) mInflater.inflate(R.layout.item_search_record,
                                    parent, false);
                            mTvHistoricalSearch.setText(s);
                            return mTvHistoricalSearch;
                        }
                    });
                    break;
                case 2://热门记录
                    mTflHotSearch.setAdapter(new TagAdapter<String>(mHotSearchRecordList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            mTvHotSearch = (TextView) mInflater.inflate(R.layout.item_search_record,
                                    parent, false);
                            mTvHotSearch.setText(s);
                            return mTvHotSearch;
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private InputMethodManager mInputMethodManager;
    private ProgressLoadingDialog dialog;
    private CourseKnowledgeMyCourseAdapter mAdapter;
    /**
     * Shared with mAdapter, so clearing or filling it followed by notifyDataSetChanged updates the
     * list on screen.
     */
    private final List<CourseBean> mCourseBeanList = new ArrayList<>();
    /**
     * Page of the most recent request; 1 means the next success replaces the list instead of
     * appending.
     */
    private int pageNum = 1;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvDeleteHistory = findViewById(R.id.iv_delete_history);
        mIvDeleteHistory.setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnKeyListener(this);
        mTflHistoricalSearch = findViewById(R.id.tfl_historical_search);
        mTflHistoricalSearch.setOnTagClickListener(this);
        mTflHotSearch = findViewById(R.id.tfl_hot_search);
        mTflHotSearch.setOnTagClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mInflater = LayoutInflater.from(activity);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        mAdapter = new CourseKnowledgeMyCourseAdapter(mCourseBeanList, false);
        Utils.setEmptyView(activity, mRecyclerView, mAdapter, R.layout.layout_search_empty);
        Utils.setFootView(activity, mRecyclerView, mAdapter, null);

        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter);


        dialog = new ProgressLoadingDialog(activity);


        mTvHotSearchTitle = findViewById(R.id.tv_hot_search_title);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mIvClearSearch = findViewById(R.id.iv_clear_search);
        mTvHistoricalSearchTitle = findViewById(R.id.tv_historical_search_title);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Results stay hidden until the first successful search.
        mSmartRefreshLayout.setVisibility(View.GONE);
        mIvClearSearch.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        mSearchSp = SpUtil.getSp("search");
        //历史搜索记录
        String record = mSearchSp.getString("record", null);
        // New terms are appended at the end, so only the last 10 stored terms are read, and each
        // is inserted at the front, so they show newest first. For example, "a,b,c," splits to
        // [a, b, c], because String.split drops the trailing empty piece, and shows as c, b, a.
        if (!TextUtils.isEmpty(record)) {
            mSbRecord.append(record);
            String[] split = mSbRecord.toString().split(",");
            for (int i = Math.max(0, split.length - 10); i < split.length; i++) {//每一次加载的数据不超过10个
                String s = split[i];
                if (!TextUtils.isEmpty(s)) {
                    mHistoricalSearchRecordList.add(0, s);
                }
            }
            // A zero delay still posts the rebuild, so it runs after initData returns.
            mHandler.sendEmptyMessageDelayed(1, 0);
        }


        //请求热门搜索记录
        if (mPresenter != null) {
            mPresenter.getSearchWord();
        }
    }


    @Override
    public void onSearchSuccess(PageInfo<CourseBean> data) {
        Utils.finishRefresh(mSmartRefreshLayout);
        dialog.dismiss();
        // Page 1 replaces earlier results; later pages are appended below.
        if (pageNum == 1)
            mCourseBeanList.clear();
        // Stays 0 when the body or its totalPages is null.
        int totalPages = 0;
        if (data != null) {
            List<CourseBean> content = data.getContent();
            if (content != null && !content.isEmpty()) {
                mCourseBeanList.addAll(content);
            }
            Integer total = data.getTotalPages();
            if (total != null) {
                totalPages = total;
            }
        }
        mAdapter.notifyDataSetChanged();
        //隐藏其他搜索栏组件
        mIvDeleteHistory.setVisibility(View.GONE);
        mTvHistoricalSearchTitle.setVisibility(View.GONE);
        mTflHistoricalSearch.setVisibility(View.GONE);
        mTvHotSearchTitle.setVisibility(View.GONE);
        mTflHotSearch.setVisibility(View.GONE);
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        int size = mCourseBeanList.size();
        // With nothing found, pull-to-refresh and load-more are both switched off until a new
        // search enables them.
        if (size <= 0) {
            ToastUtil.show("没有搜索到对应内容");
            mSmartRefreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true).setEnableLoadMore(size < totalPages);
        }
        try {
            // Only a fresh search jumps back to the top; appended pages keep the scroll position.
            if (pageNum == 1) {
                if (!mCourseBeanList.isEmpty()) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchError(String message) {
        Utils.finishRefresh(mSmartRefreshLayout);
        dialog.dismiss();
        ToastUtil.show(message);
        // A failed later page is asked for again by the next load-more.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void onSearchWordSuccess(List<SearchWordBean> data) {
        // Words are appended without clearing, so each call adds to the hot list.
        if (data != null && !data.isEmpty()) {
            for (SearchWordBean searchWordBean : data) {
                mHotSearchRecordList.add(searchWordBean.getWord());
            }
        }
        // Sent even when no words arrived, so the hot panel still gets an adapter.
        mHandler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the full buffer, not the in-memory list, so stored terms older than the last 10
        // read at start are kept.
        mSearchSp.edit().putString("record", mSbRecord.toString()).apply();
        // Drops pending tag rebuilds so the handler does not touch views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Checking ACTION_DOWN alone keeps one Enter press from searching twice; false is returned
        // so the key still reaches other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getApplicationWindowToken(), 0);
            }
            String text = BaseUtil.getText(mEtSearch);
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show("请输入搜索内容");
                return false;
            }
            boolean isExist = false;
            // Duplicates are checked only against the loaded list, so a term older than the last
            // 10 loaded can be stored a second time.
            for (String term : mHistoricalSearchRecordList) {
                if (term.equals(text)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The trailing comma keeps the format that initData splits on.
                mSbRecord.append(text).append(",");
                mHistoricalSearchRecordList.add(0, text);
            }
            mHandler.sendEmptyMessageDelayed(1, 0);
            // A new term always restarts at page 1.
            pageNum = 1;
            //搜索
            if (mPresenter != null) {
                mPresenter.search(text, pageNum);
            }
            dialog.show();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_cancel) {//返回 / 点击取消
            finish();
        } else if (id == R.id.iv_delete_history) {//删除历史搜素记录
            // Clears the buffer as well as the stored value, so onDestroy does not write the old
            // terms back.
            mSbRecord.delete(0, mSbRecord.length());
            mSearchSp.edit().putString("record", "").apply();
            mHistoricalSearchRecordList.clear();
            mHandler.sendEmptyMessageDelayed(1, 0);
        } else if (id == R.id.iv_clear_search) {//清除搜索框的内容
            // Results are hidden, not cleared; the next success on page 1 replaces them.
            pageNum = 1;
            mEtSearch.setText("");
            mIvDeleteHistory.setVisibility(View.VISIBLE);
            mTvHistoricalSearchTitle.setVisibility(View.VISIBLE);
            mTflHistoricalSearch.setVisibility(View.VISIBLE);
            mTvHotSearchTitle.setVisibility(View.VISIBLE);
            mTflHotSearch.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagClick(View view, int position, FlowLayout parent) {
        // The parent's id picks the list, and position indexes it in the same order the tag
        // adapter shows it.
        int id = parent.getId();
        pageNum = 1;
        // Tag searches are not added to history.
        String s = "";
        if (id == R.id.tfl_historical_search) {
            s = mHistoricalSearchRecordList.get(position);
        } else if (id == R.id.tfl_hot_search) {
            s = mHotSearchRecordList.get(position);
        }
        mEtSearch.setText(s);
        // Puts the cursor after the inserted text.
        mEtSearch.setSelection(s.length());
        if (mPresenter != null) {
            mPresenter.search(s, pageNum);
        }
        dialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        String text = BaseUtil.getText(mEtSearch);
        // With an empty box there is nothing to page, so both gestures are turned off.
        if (text.isEmpty()) {
            ToastUtil.show("请输入搜索内容");
            mSmartRefreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
            return;
        }
        // Advanced before the request; onSearchError steps it back on failure.
        pageNum = pageNum + 1;
        if (mPresenter != null) {
            mPresenter.search(text, pageNum);
        }
        dialog.show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        String text = BaseUtil.getText(mEtSearch);
        if (text.isEmpty()) {
            ToastUtil.show("请输入搜索内容");
            mSmartRefreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
            return;
        }
        // Refresh starts over at page 1, so the success handler replaces the list.
        pageNum = 1;
        if (mPresenter != null) {
            mPresenter.search(text, pageNum);
        }
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only while the box has text.
        mIvClearSearch.setVisibility(BaseUtil.getText(mEtSearch).isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A true result from AntiShake.check ends the click without action.
        if (AntiShake.check(adapter)) {
            return;
        }
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        CourseBean item = mCourseBeanList.get(position);
        int courseId = item.getCourseId();

        String liveStatus = item.getLiveStatus();

        // Status "w" opens the live page with only the course id; any other status opens course
        // details, and only when begin_enable is 1.
        if ("w".equals(liveStatus)) {
            Intent intent = new Intent(activity, LiveDetailsActivity.class);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CourseDetailsActivity.class);
            int beginEnable = item.getBegin_enable();

            if (beginEnable == 1) {
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("courseCoverUrl", item.getCourseCoverUrl());
                intent.putExtra("courseSource", item.getCourseSource());
                intent.putExtra("title", item.getCourseName());
                startActivity(intent);
            } else {
                ToastUtil.show("该课程未开课");
            }
        }

    }
}
