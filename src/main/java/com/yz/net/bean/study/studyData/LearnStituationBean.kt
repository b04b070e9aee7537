package com.yz.net.bean.study.studyData

/**
 * One point of a learning-situation analysis: the date label and the value of the kind asked for
 * (watch time in ms, days, live sessions or finished courses).
 */
class LearnStituationBean {
    var date: String? = null
    var totalWatchTime: Long = 0
    var days: Int = 0
    var times: Int = 0
    var finishNum: Int = 0
}
