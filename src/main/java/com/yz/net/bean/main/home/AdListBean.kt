/*
 * One top advert of the home page from ad/getAdList: its title, link and mobile image.
 */
package com.yz.net.bean.main.home

/**
 * des 首页顶部广告（ad/getAdList）
 */
class AdListBean {
    var adId: Long = 0
    var title: String? = null
    var link: String? = null
    var mobileImgUrl: String? = null
}
