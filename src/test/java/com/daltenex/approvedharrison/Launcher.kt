/*
 * Runs the app once under Robolectric as a manual start, with options passed as system properties.
 * pushId stores a OneSignal player id before launch, link supplies an app link, and eventId feeds
 * one push to the receiver. The run points Result at the local Tracker server and builds
 * MainActivity. It then prints each laid-out row, the sub id and the receiver's return value, and
 * waits so the background report can reach the tracker.
 */
package com.daltenex.approvedharrison

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.approvedharrison.events.OnesignalReceiver
import com.daltenex.approvedharrison.recycler.NativeFragmentView
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.internal.FacebookInitProvider
import com.onesignal.OSNotificationPayload
import com.onesignal.OSNotificationReceivedResult
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import tracker.Tracker

/** The host's part for the README's start command: starts the app under Robolectric, prints what it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class Launcher {
    @Test
    fun start() {
        // Must come before the activity is built, since MainActivity's report posts to this
        // address.
        System.setProperty("tracker.address", Tracker.start())
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        // With pushId set, the id is stored where App.getPushId reads it and is published before
        // launch, so the report can carry it.
        System.getProperty("pushId")?.let {
            app.getSharedPreferences("OneSignal", 0).edit().putString("GT_PLAYER_ID", it).commit()
            App.getPushId()
        }
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val intent = Intent(app, MainActivity::class.java)
        System.getProperty("link")?.let { intent.putExtra("al_applink_data", Bundle().apply { putString("target_url", it) }) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_container) as NativeFragmentView
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows the RecyclerView has laid out are printed; the h1000dp qualifier gives a tall
        // screen so more rows fit.
        for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
            println("row: ${row.findViewById<TextView>(R.id.title).text} | ${row.findViewById<TextView>(R.id.description).text}" +
                " | image set: ${row.findViewById<ImageView>(R.id.image).drawable != null}")
        }
        println("sub id: \"${fragment.mSubId}\"")
        // Debug mode, the APP_EVENTS behavior, and sending the shadow log to stdout together make
        // the SDK's event log show up in the output.
        System.getProperty("eventId")?.let {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            ShadowLog.stream = System.out
            val push = OSNotificationReceivedResult()
            push.payload = OSNotificationPayload().apply { additionalData = JSONObject().put("eventId", it) }
            val receiver = Robolectric.buildService(OnesignalReceiver::class.java).create().get()
            // onNotificationProcessing is not public, so it is looked up by reflection and made
            // accessible before the call.
            println("receiver returned " + receiver.javaClass.getDeclaredMethod("onNotificationProcessing", push.javaClass)
                .apply { isAccessible = true }.invoke(receiver, push))
        }
        // The report is posted from an io thread, so the run pauses before returning to let the
        // tracker receive and print it.
        Thread.sleep(3000) // for the tracker's reply
    }
}
