/*
 * Holds one news item as mutable properties whose defaults are zero or empty strings, so an
 * instance created empty reads cleanly until its fields are set.
 */
package com.yz.net.bean.news

/**
 * @description 新闻页面实体类
 */
class CmsBean {

    var beactive: Int = 0
    var clicks: Int = 0
    var cmsCategory: String = ""
    var cmsCode: String = ""
    var cmsContent: String = ""
    var cmsDesc: String = ""
    var cmsId: Int = 0
    var cmsIco: String = ""
    var cmsTitle: String = ""
    var createTime: Long = 0
    var creator: String = ""
    var firsrPic: String = ""
    var lmt: Long = 0
    var modifier: String = ""
    var seoDescription: String = ""
    var seoKeywords: String = ""
    var seoTags: String = ""
    var seoTitle: String = ""
    /**
     * The only nullable field, so it is null rather than an empty list until set.
     */
    var cmsPics: List<String>? = null

}
