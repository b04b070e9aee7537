/*
 * Shows one news item with a short list of related items under it. getBundle takes the item id
 * from the launching intent, and initData then asks the presenter for that item's details and for
 * related items. Details fill the header text views and the web view, while related items arrive
 * through the list callbacks and replace the adapter's rows. Tapping a related item opens another
 * instance of this screen for that item.
 */
package com.example.totomohiro.hnstudy.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.news.NewsAdapter;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.news.CmsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻内容
 */
public class NewsDetailsActivity extends BaseMVPActivity<NewsContract.View, NewsPresenter> implements NewsContract.View, OnItemClickListener {
    private WebView mWebView;
    /**
     * Backing list handed to the adapter, so it is changed in place and the adapter notified
     * rather than the list being replaced.
     */
    private final List<CmsBean> mCmsBeanList = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    private TextView mTvTitle;
    private TextView mTvCreateTime;
    private TextView mTvClicks;
    private TextView mTvDesc;
    private int mCmsId;
    private TextView mTvRecyclerTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected String setTitle() {
        return "新闻资讯";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        mWebView = findViewById(R.id.web_view);
        RecyclerView recyclerViewNews = findViewById(R.id.recycler_view_news);
        Utils.setLoadDataWebViewSetting(activity, mWebView);
        
        mNewsAdapter = new NewsAdapter(mCmsBeanList);
        Utils.setFootView(activity, recyclerViewNews, mNewsAdapter,getString(R.string.no_more_for_now));

        mNewsAdapter.setOnItemClickListener(this);
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewNews.setAdapter(mNewsAdapter);

        mTvTitle = findViewById(R.id.tv_title);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mTvClicks = findViewById(R.id.tv_clicks);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvRecyclerTitle = findViewById(R.id.tv_recycler_title);
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // mCmsId must already be set by getBundle; if the intent carried no id, the field is
            // still 0 and id 0 is requested.
            mPresenter.getNewsDetails(mCmsId);
            mPresenter.getRelatedSuggestionNews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases the page it holds; it must not be used after this point.
        mWebView.destroy();
    }

    @Override
    public void getNewsListSuccess(PageInfo<CmsBean> cmsBeanPageInfo) {
        // Each result replaces the whole list; a null page or empty content leaves it empty, which
        // hides the section title below.
        mCmsBeanList.clear();
        if (cmsBeanPageInfo != null) {
            List<CmsBean> content = cmsBeanPageInfo.getContent();
            if (content != null && !content.isEmpty()) {
                mCmsBeanList.addAll(content);
            }
        }

        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }

        mTvRecyclerTitle.setVisibility(mCmsBeanList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getNewsListError(String message) {
        // A failed related-news request clears any earlier rows and hides the section title, so no
        // heading shows over an empty list.
        mCmsBeanList.clear();
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }

        mTvRecyclerTitle.setVisibility(View.GONE);
    }

    @Override
    public void getNewsDetailsSuccess(CmsBean cmsBean) {
        mTvTitle.setText(cmsBean.getCmsTitle());
        // Only the date part of the creation time is shown, in year-month-day form.
        mTvCreateTime.setText(DateTimeUtils.timeFormat("yyyy-MM-dd", cmsBean.getCreateTime()));
        // Clicks are turned into a String because TextView.setText with an int would treat the
        // number as a resource id.
        mTvClicks.setText(String.valueOf(cmsBean.getClicks()));
        mTvDesc.setText(cmsBean.getCmsDesc());
        BaseUtil.loadDataWithBaseURLAddHead(mWebView, cmsBean.getCmsContent());
    }

    @Override
    public void getNewsDetailsError(String message) {
        ToastUtil.show(message);

        // Only the header text views are hidden; the web view and the related list are left as
        // they are.
        mTvTitle.setVisibility(View.GONE);
        mTvCreateTime.setVisibility(View.GONE);
        mTvClicks.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.GONE);
    }

    @Override
    protected void getBundle(Intent intent) {
        mCmsId = intent.getIntExtra("cmsId", 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap is refused with a toast while offline, and no new screen opens.
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }

        //新闻详情
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        // position indexes mCmsBeanList directly, which works because it is the adapter's backing
        // list.
        intent.putExtra("cmsId", mCmsBeanList.get(position).getCmsId());
        startActivity(intent);
    }
}
