/*
 * Mutable holder for one online video item, combining record fields with two boolean flags,
 * isPlaying and isSelect, that start false.
 */
package com.yz.net.bean.live

class LiveVideoListBean {
    var beactive: Int = 0
    var channelCode: String? = null
    var createTime: Long = 0
    var creator: String? = null
    /**
     * focus and isFocus are separate Int properties, so writing one never changes the other.
     */
    var focus: Int = 0
    // Explicit accessor names keep "isFocus" from clashing with the accessors of "focus"
    @get:JvmName("getIsFocus")
    @set:JvmName("setIsFocus")
    var isFocus: Int = 0
    var isPlaying: Boolean = false
    var isSelect: Boolean = false
    var lineType: Int = 0
    var lmt: Long = 0
    var majorId: Int = 0
    var modifier: String? = null
    var onlineCoverUrl: String? = null
    var onlineDesc: String? = null
    var onlineId: Int = 0
    var onlineName: String? = null
    var onlineTitle: String? = null
    var onlineUrl: String? = null
    var professor: String? = null
    var sort: String? = null
    var trialId: Int = 0

}
