/*
 * Mutable answer record; problem is never null, unlike answer and attach.
 */
package com.yz.net.bean.homework

class AnswerBean {
    var problem: String = ""
    var answer: String? = null
    var createTime: Long = 0
    var attach: String? = null
    var insertType: Int = 0
}
