package com.yz.net.bean.course

class VideoPositionBean {
    var courseVideoId: Int = 0// Int 课程视频id",
    var currentTime: Int = 0// Int 当前播放进度",
    var lastCurrentTime: Int = 0// Int 之前播放进度",
    var totalTime: Int = 0// Int 视频总时长",
    /**
     * A percentage held as a Double, 0.0 by default like VideoBean.viewRatio.
     */
    var viewRatio: Double = 0.0// 媒资观看进度百分比",
}
