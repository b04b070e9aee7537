/*
 * Festival advert from festivalInfo/ad, with its url and a link.
 */
package com.yz.net.bean.main

/**
 * des 节日广告（festivalInfo/ad）
 */
class ShowFestivalAdBean {
    var url: String? = null
    var link: String? = null
}
