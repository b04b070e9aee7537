package com.yz.net.bean

/**
 * One major of the signed-in student (major/list).
 */
class MyMajorBean {
    var majorId: Int = 0
    var majorName: String? = null
    var majorNo: String? = null
    var majorCoverUrl: String? = null
    var majorDesc: String? = null
}
