/*
 * Holds one dictionary entry with its parent key and order; toString gives the value, or empty
 * text, so the entry displays as its value.
 */
package com.yz.net.bean

class DictBean {

    var dictId: Long? = 0L//字典ID
    var id: Long? = 0L
    var key: String? = ""
    var value: String? = ""//字典值
    var valueEn: String? = ""//字典英文值
    var dictType: String? = ""//值类型
    var dictInfo: String? = ""//字典信息
    var dicParentKey: String? = ""//父字典key
    var orderIndex: Int? = 0
    var isSelect: Boolean? = false

    override fun toString(): String {
        return value ?: ""
    }
}
