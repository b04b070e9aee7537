package com.yz.net.bean.study.signin

/**
 * des 今日签到状态：num 已签到人数，status 0 未签到
 */
class GetSignInStatusBean {
    var num: Int = 0
    var status: Int = 0
}
