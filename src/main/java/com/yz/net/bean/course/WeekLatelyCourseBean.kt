/*
 * Holds a course count together with a course list, which may be null.
 */
package com.yz.net.bean.course

/**
 * des 最近一周学习的课程
 */
class WeekLatelyCourseBean {
    var weekLatelyCourseCount: Int = 0
    var weekLatelyCourses: List<CourseBean>? = null
}
