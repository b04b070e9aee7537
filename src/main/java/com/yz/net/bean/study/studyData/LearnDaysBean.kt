/*
 * One element of LearnReportBean.ranksList, pairing a halfYear string with a classRank.
 */
package com.yz.net.bean.study.studyData

class LearnDaysBean {
    var halfYear: String? = null
    var classRank: Int = 0
}
