package com.yz.net.bean

/**
 * One university of the signed-in student (school/list).
 */
class MySchoolBean {
    var schoolId: Int = 0
    var schoolName: String? = null
    var schoolNo: String? = null
    var schoolCoverUrl: String? = null
    var schoolDesc: String? = null
}
