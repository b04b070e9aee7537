package com.yz.net.bean.course

class VideoLogBean {
    /**
     * Snake_case names here; counts are Int and times are Long.
     */
    var finish_count: Int = 0// 完结人数",
    var finish_time: Long = 0// 累计完结时长",
    var last_time: Long = 0// 最后观看时间",
    var student_name: String? = null// 学员姓名",
    var sum_time: Long = 0// 累计观看时间",
    var total_count: Int = 0// 观看人数",
    var user_id: String? = null// 用户id",
}
