/*
 * Holds one area linked to its parent through parentAreaId; toString gives areaName, or empty text
 * when it is null.
 */
package com.yz.net.bean.city

class CityBean {
    var areaId: String? = null// 地区id",
    var areaIndex: String? = null// 拼音首字母",
    var areaName: String? = null// 地区名称",
    var parentAreaId: String? = null// 父级地区id",

    //辅助字段
    var select = false

    override fun toString(): String {
        return areaName ?: ""
    }
}
