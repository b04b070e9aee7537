package com.yz.update

/**
 * Event between UpdateVersionService and the update screens: 146 ask for storage permission,
 * 147 permission answer (data Boolean), 148 download progress (data Int 0-100), 149 done, 150 failed.
 */
class UpdateEvent<T>(val data: T?, val updateEventType: Int)
