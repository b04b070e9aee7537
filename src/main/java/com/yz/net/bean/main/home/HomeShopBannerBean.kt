/*
 * One banner of the shop home page; pic holds its picture.
 */
package com.yz.net.bean.main.home

/**
 * des 商城首页的banner
 */
class HomeShopBannerBean {
    var pic: String? = null
}
