/*
 * Holds a count of learning days and an optional list of watch times per date.
 */
package com.yz.net.bean.study

class StudyLogBean {

    var learnDays: Int = 0
    var dateList: List<DateListBean>? = null

    class DateListBean {
        var stateDate: String? = null
        var watchTime: Long = 0
    }
}
