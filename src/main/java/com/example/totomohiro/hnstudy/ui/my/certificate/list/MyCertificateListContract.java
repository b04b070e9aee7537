/*
 * Pairs the certificate-list screen's two result callbacks with the one request its presenter
 * exposes. getCertList answers through onCertListSuccess or onCertListError, and the activity
 * closes its loading dialog in both.
 */
package com.example.totomohiro.hnstudy.ui.my.certificate.list;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.course.CourseBean;

public class MyCertificateListContract {
    interface View extends BaseView {
        /**
         * 获取证书列表成功
         *
         * @param dataBean 证书数据
         */
        void onCertListSuccess(PageInfo<CourseBean> dataBean);

        /**
         * 获取证书列表失败
         */
        void onCertListError(String errorMsg);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取证书列表
         */
        void getCertList();
    }
}
