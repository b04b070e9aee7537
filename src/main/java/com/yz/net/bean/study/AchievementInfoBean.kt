package com.yz.net.bean.study

/**
 * Achievements of the signed-in student (app/achievement/info); totalLearnTime in ms.
 */
class AchievementInfoBean {
    var certNum: Int = 0
    var totalLearnTime: Long = 0
}
