/*
 * One home video news item: its title, cover and video URL.
 */
package com.yz.net.bean.main.home

/**
 * des 首页视频新闻
 */
class BbsVideosBean {
    var title: String? = null
    var cover: String? = null
    var videoUrl: String? = null
}
