/*
 * Holds summary learning statistics as counters and times, all starting at zero; bxFinishRate is
 * the one Double field.
 */
package com.yz.net.bean.study.studyData

class LearnSituationTimeDataBean {

    var finishXXCourseNum: Int = 0
    var learnTotalDays: Int = 0
    var todayWatchTime: Long = 0
    var totalLearnTime: Long = 0
    var finishCourseNum: Int = 0
    var todayLearnTime: Long = 0
    var watchLiveTimes: Int = 0
    var finishBXCourseNum: Int = 0
    var bxFinishRate: Double = 0.0
    var continuousLearnDays: Int = 0
}
