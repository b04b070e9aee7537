package com.yz.net.bean.study

/**
 * des 学习成果：证书数量、总学习时长（毫秒）
 */
class AchievementInfoBean {
    var certNum: Int = 0
    var totalLearnTime: Long = 0
}
