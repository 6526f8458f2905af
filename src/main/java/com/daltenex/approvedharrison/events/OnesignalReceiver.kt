/*
 * Handles each incoming OneSignal notification by reading eventId from its extra data and logging
 * the mapped event name to both Facebook and AppMetrica.
 */
package com.daltenex.approvedharrison.events

import com.facebook.appevents.AppEventsLogger
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult
import com.yandex.metrica.YandexMetrica

class OnesignalReceiver : NotificationExtenderService() {
    override fun onNotificationProcessing(notification: OSNotificationReceivedResult?): Boolean {
        val data = notification?.payload?.additionalData
        val eventId = data?.optString("eventId", null)
        val eventName = EventFactory.getEventName(eventId)
        AppEventsLogger.newLogger(this).logEvent(eventName)
        YandexMetrica.reportEvent(eventName)
        // Returning true tells OneSignal the notification was handled here, so it is not
        // displayed.
        return true
    }
}
