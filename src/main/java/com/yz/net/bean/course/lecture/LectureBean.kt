/*
 * Plain mutable holder for one lecture record: numeric fields default to zero and text fields to
 * null until assigned.
 */
package com.yz.net.bean.course.lecture

class LectureBean {
    var beactive: Int = 0
    var createTime: Long = 0
    var lectureCoverUrl: String? = null
    var lectureDesc: String? = null
    var lectureId: Int = 0
    var lectureName: String? = null
    var lectureUrl: String? = null
    var lmt: Long = 0
    var professor: String? = null
    var professorDesc: String? = null
    var views: Int = 0

}
