/*
 * Holds one course entry: its text fields start null, its numeric fields start at zero, and
 * isSelect starts false.
 */
package com.yz.net.bean.study

class LearnPathInfo {
    var courseName: String? = null
    var begin_month: String? = null
    var score: String? = null
    var hwscore: String? = null
    var hasHomeWork: String? = null
    var courseId: Int = 0
    var type: Int = 0
    var isSelect: Boolean = false
}
