package com.yz.net.bean

/**
 * One course plan of the attendance list with the user's sign-in state.
 */
class SignInListBean {
    var coursePlanId: Int = 0
    var courseName: String? = null
    var courseCoverUrl: String? = null
    var beginTime: Long = 0
    var endTime: Long = 0
    @get:JvmName("getIsFirstSign")
    @set:JvmName("setIsFirstSign")
    var isFirstSign: Int = 0
    @get:JvmName("getIsLastSign")
    @set:JvmName("setIsLastSign")
    var isLastSign: Int = 0
    // 0 none, 1 on leave, 2 leave to be made up
    @get:JvmName("getIsLeave")
    @set:JvmName("setIsLeave")
    var isLeave: Int = 0
}
