/*
 * Version-check answer: reminder type and text, new version and its notes, the labels and actions
 * of two buttons, and the download URL.
 */
package com.yz.net.bean

/**
 * des 版本检查的答复（app/versionverify）
 */
class UpDateBean {
    var remindType: String? = null
    var upGradeVersion: String? = null
    var upGradeInfo: String? = null
    var remindDesp: String? = null
    var button1Desp: String? = null
    var button2Desp: String? = null
    var button1Action: String? = null
    var button2Action: String? = null
    var downloadUrl: String? = null
}
