/*
 * Callbacks the student-info screen implements to receive the results that InputStudentPersenter
 * relays. The area lists and most dictionary lists have only success callbacks here. When those
 * loads fail, the interactor shows a toast and the view is not told.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel;

import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;

public interface InputStudentInfoView {
     void getStudentInfoSuccess(BindUserInfoBean bean);
     void getStudentInfoError(String err);
     void onSaveSuccess(String result);
     void onSaveError(String err);
     void onUpdateSuccess(String result);
     void onUpdateError(String err);
     void getProvinceSuccess(PageInfo<CityBean> data);
     void getCitySuccess(PageInfo<CityBean> data);
     void getCountySuccess(PageInfo<CityBean> data);
     void getCountrySuccess(PageInfo<DictBean> data);
     void getEducationSuccess(PageInfo<DictBean> data);
     void getWorkingLifeSuccess(PageInfo<DictBean> data);
     void getChannelCodeSuccess(PageInfo<DictBean> data);
     void getChannelCodeError(String err);
     void getMajorListSuccess(PageInfo<DictBean> data);
     void getMajorListError(String err);
}
