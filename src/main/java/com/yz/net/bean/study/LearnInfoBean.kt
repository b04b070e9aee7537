package com.yz.net.bean.study

/**
 * Counts shown on the learning data screen (app/learn/info).
 */
class LearnInfoBean {
    var videoNoteCount: Int = 0
    var learnCourseNum: Int = 0
    var learnVideoNum: Int = 0
    var learnDays: Int = 0
}
