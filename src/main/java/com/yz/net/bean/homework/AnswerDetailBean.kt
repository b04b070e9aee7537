package com.yz.net.bean.homework

/**
 * One submitted answer. answerDetail holds the answered questions, answerUrl the uploaded files
 * joined by commas.
 */
class AnswerDetailBean {
    var answerId: Int = 0
    var homeworkId: Int = 0
    var answerDetail: AnswerDetail? = null
    var answerUrl: String? = null
    var score: String? = null
    var createTime: Long = 0

    class AnswerDetail {
        var answers: MutableList<AnswerBean>? = null
    }
}
