/*
 * Maps a short event code to a Facebook standard event name; null or any unknown code falls back
 * to level achieved.
 */
package com.daltenex.approvedharrison.events

class EventFactory {
    companion object {
        fun getEventName(event: String?): String {
            return when (event) {
                "dp" -> "fb_mobile_tutorial_completion"
                "rg" -> "fb_mobile_complete_registration"
                else -> "fb_mobile_level_achieved"
            }
        }
    }
}
