package com.yz.net.bean.course.lecture

/**
 * One lecture comment; top-level comments carry their replies in replyList.
 */
class LectureCommentBean {
    var commentId: Int = 0
    var lectureId: Int = 0
    var parentId: Int = 0
    var userId: String? = null
    var studentName: String? = null
    var headPic: String? = null
    var content: String? = null
    var createTime: Long = 0
    var replyUserId: String? = null
    var replyStudentName: String? = null
    var diggs: Int = 0
    // Explicit accessor names, as Java calls getIsDigg()/setIsDigg()
    @get:JvmName("getIsDigg")
    @set:JvmName("setIsDigg")
    var isDigg: Int = 0
    var replyList: MutableList<LectureCommentBean> = ArrayList()
    var showSubComment: Boolean = false
}
