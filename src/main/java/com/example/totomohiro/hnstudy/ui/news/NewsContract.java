/*
 * Pairs the news screens with their presenter: the presenter starts list, related-news and detail
 * requests, and each result returns to the view through a success or error callback.
 */
package com.example.totomohiro.hnstudy.ui.news;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.news.CmsBean;

public class NewsContract {
    interface View extends BaseView {
        //获取新闻列表请求成功
        void getNewsListSuccess(PageInfo<CmsBean> cmsBeanPageInfo);

        //获取新闻列表请求失败
        void getNewsListError(String message);

        //获取新闻详情请求成功
        void getNewsDetailsSuccess(CmsBean cmsBean);

        //获取新闻详情请求失败
        void getNewsDetailsError(String message);
    }

    /**
     * Related-news results come back through the view's list callbacks, not through separate ones.
     */
    interface Presenter extends BasePresenter<View> {
        //获取新闻列表
        void getNewsList(int page);

        //获取相关建议新闻
        void getRelatedSuggestionNews();

        //获取新闻详情
        void getNewsDetails(int cmsId);
    }
}
