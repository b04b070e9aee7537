/*
 * Mutable holder for one live record, built empty and filled field by field; ints and longs start
 * at zero, strings at null.
 */
package com.yz.net.bean.live

class LiveBean {
    var beactive: Int = 0
    var channelCode: String? = null
    var createTime: Long = 0
    var creator: String? = null
    var lmt: Long = 0
    var majorId: Int = 0
    var modifier: String? = null
    var professor: String? = null
    var trialCoverUrl: String? = null
    var trialDesc: String? = null
    var trialDetail: String? = null
    var trialId: Int = 0
    var trialTitle: String? = null
    var trialType: Int = 0
    var courseId: Int = 0

}
