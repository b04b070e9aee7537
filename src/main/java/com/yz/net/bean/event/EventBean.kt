/*
 * Carries one immutable integer event type, set at construction.
 */
package com.yz.net.bean.event

class EventBean(val eventType: Int)
