package com.yz.net.bean

/**
 * The token answer of the auth server: the whole body, with no "data" envelope.
 */
class LoginBean {
    var access_token: String? = null
    var token_type: String? = null
    var refresh_token: String? = null
    var expires_in: Long = 0
    var scope: String? = null
}
