/*
 * One grouped advert of the home page: a picture and its URL.
 */
package com.yz.net.bean.main.home

/**
 * des 首页分组广告
 */
class GroupAdsBean {
    var pic: String? = null
    var url: String? = null
}
