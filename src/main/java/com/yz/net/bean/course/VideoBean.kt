package com.yz.net.bean.course

/**
 * des 课程媒资
 */
class VideoBean {
    var beactive: Int = 0;//是否上下架",
    var courseId: Int = 0;//int32 所属课程标识",
    var courseVideoId: Int = 0;//int32 课程媒资标识",
    var createTime: Long = 0;//date-time 创建时间",
    var creator: String? = null;//string 创建人",
    var lmt: Long = 0;//date-time 最后修改时间",
    var modifier: String? = null;//string 最后修改人",
    var videoCoverUrl: String? = null;//string 媒资封面地址",
    var videoDesc: String? = null;//string 媒资描述",
    var videoName: String? = null;//string 媒资名称",
    var videoTitle: String? = null;//string 媒资标题",
    var videoUrl: String? = null;//string 媒资地址",
    /**
     * A percentage held as a Double, 0.0 until set.
     */
    var viewRatio: Double = 0.0;//媒资观看进度百分比",
    var totalTime: Int = 0//总时长

    //辅助
    var currentTime: Int = 0
    /**
     * currentTime, lastCurrentTime and totalTime share names with VideoPositionBean, whose fields
     * carry the same progress values.
     */
    var lastCurrentTime: Int = 0
    var isSelect: Boolean = false
    var isPlaying: Boolean = false
}
