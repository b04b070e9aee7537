/*
 * Current festival from festivalInfo/now, with its id and url.
 */
package com.yz.net.bean.main

/**
 * des 当前节日（festivalInfo/now）
 */
class FestivalInfoBean {
    var id: Int = 0
    var url: String? = null
}
