/*
 * Signed-in account from oapi/user-detail: user name, mobile number and head picture.
 */
package com.yz.net.bean.user

/**
 * des 登录账号的信息（oapi/user-detail）
 */
class GetUserInfoBean {
    var username: String? = null
    var mobile: String? = null
    var headPic: String? = null
}
