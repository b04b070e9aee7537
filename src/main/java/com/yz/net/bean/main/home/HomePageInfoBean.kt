/*
 * Aggregates the home page payload as three integer counts and seven nullable lists of other
 * beans.
 */
package com.yz.net.bean.main.home

import com.yz.net.bean.course.CourseBean
import com.yz.net.bean.live.LiveVideoListBean
import com.yz.net.bean.news.CmsBean

class HomePageInfoBean {
    var weekLatelyCourseCount: Int = 0
    var learningCourseCount: Int= 0
    var finishCourseCount: Int= 0
    /**
     * Each list stays null, not empty, until assigned, so readers must handle null.
     */
    var news: List<CmsBean>? = null
    var bbsVideos: List<BbsVideosBean>? = null
    var videoOnlines: List<CourseBean>? = null
    var learningCourses: List<CourseBean>? = null
    var weekLatelyCourses: List<CourseBean>? = null
    var videoAudition: List<LiveVideoListBean>? = null
    var groupAds: List<GroupAdsBean>? = null
}
