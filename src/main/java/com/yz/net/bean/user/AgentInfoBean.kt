/*
 * Agent details from dept/agentInfo: the logo and name.
 */
package com.yz.net.bean.user

/**
 * des 代理商信息（dept/agentInfo）
 */
class AgentInfoBean {
    var logo: String? = null
    var name: String? = null
}
