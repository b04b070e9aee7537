/*
 * One trending search word and its id.
 */
package com.yz.net.bean.search

class SearchWordBean {
    var id: Int = 0
    var word: String? = null//热搜词
}
