/*
 * One notice: its title, author, HTML content, attachments, creation time and read flag.
 */
package com.yz.net.bean.message

class MessageBean {
    var noticeId: Int = 0
    var title: String? = null
    var creatorName: String? = null
    var content: String? = null//HTML
    var files: String? = null//附件
    var createTime: Long = 0
    // 0 unread, 1 read
    @get:JvmName("getIsRead")
    @set:JvmName("setIsRead")
    var isRead: Int = 0
}
