/*
 * Groups one student's evaluation record with the class size and a list of ranks per halfYear; the
 * nested StudentEvaluateBean and the list stay null until set.
 */
package com.yz.net.bean.study.studyData

class LearnReportBean {

    var studentEvaluate: StudentEvaluateBean? = null
    var totalClassStuNum: Int = 0
    /**
     * Null, not an empty list, when unset.
     */
    var ranksList: List<LearnDaysBean>? = null

    class StudentEvaluateBean {
        var className: String? = null
        var classRank: Int = 0
        var createTime: Long = 0
        var creator: String? = null
        var homeworkFinish: Int = 0
        var studentEvaluateId: Int = 0
        var studentId: Int = 0
        var studentName: String? = null
        var studentNo: String? = null
        var studyInitiative: Int = 0
        var studySerious: Int = 0
        var synthesizeEvaluate: Int = 0
    }
}
