/*
 * Robolectric tests drive the app end to end. start builds MainActivity, optionally with an app
 * link carrying a target URL, and returns the list fragment it adds. tracker starts a mock server
 * with one canned reply and points the tracker.address property at it, where Result posts. The
 * tests cover the rows from bundled data, the sub id taken from the link, Result's form body and
 * reply parsing, the report sent once a OneSignal player id is stored, the event name mapping, and
 * that the push receiver consumes every push.
 */
package com.daltenex.approvedharrison

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.approvedharrison.events.EventFactory
import com.daltenex.approvedharrison.events.OnesignalReceiver
import com.daltenex.approvedharrison.events.Result
import com.daltenex.approvedharrison.recycler.NativeFragmentView
import com.facebook.internal.FacebookInitProvider
import com.onesignal.OSNotificationPayload
import com.onesignal.OSNotificationReceivedResult
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup runs the activity through resume, so onCreate has already added the fragment and its
     * view exists when this returns.
     */
    private fun start(link: String? = null): NativeFragmentView {
        val intent = Intent(app, MainActivity::class.java)
        // The target_url goes inside an al_applink_data bundle, the shape the fragment reads the
        // link from; with no link the intent carries no extra.
        link?.let { intent.putExtra("al_applink_data", Bundle().apply { putString("target_url", it) }) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.content_container) as NativeFragmentView
    }

    private fun tracker(reply: String) = MockWebServer().apply {
        enqueue(MockResponse().setBody(reply))
        // Result posts to this address, so tracker must run before anything sends a report; the
        // server answers its first request with reply.
        System.setProperty("tracker.address", url("/api/1.0/log").toString())
    }

    @Test
    fun mainScreenShowsDataJson() {
        val list = start().view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Three rows means the bundled data has three entries; the first row is checked for its
        // texts and for an image decoded from assets.
        assertEquals(3, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Sunrise", row.findViewById<TextView>(R.id.title).text)
        assertEquals("An early start.", row.findViewById<TextView>(R.id.description).text)
        assertNotNull(row.findViewById<ImageView>(R.id.image).drawable)
        // loaded once, and again when empty
        assertSame(Repository.dataList, Repository.getData())
        Repository.dataList = arrayListOf()
        assertEquals(3, Repository.getData().size)
    }

    @Test
    fun deepLinkFirstSegmentBecomesSubId() {
        // Only the first path segment is kept, prefixed with a question mark; a link with no path,
        // or no link at all, gives an empty sub id.
        assertEquals("?abc", start("https://example.com/abc/def").mSubId)
        assertEquals("", start("https://example.com").mSubId)
        assertEquals("", start().mSubId)
    }

    @Test
    fun resultPostsFormAndReturnsJsonReply() {
        val server = tracker("{\"status\":\"ok\"}")
        assertEquals("ok", Result("d", "a", "DE", 2, "android", null, "p").getResult()!!.getString("status"))
        // A null referrer is sent as an empty value, and the fields go in the order id, appName,
        // country, tz, os, referrer, pushId.
        assertEquals("id=d&appName=a&country=DE&tz=2&os=android&referrer=&pushId=p", server.takeRequest().body.readUtf8())
    }

    @Test
    fun startPostsThePushIdThatOneSignalHolds() {
        val server = tracker("{}")
        // Fixes ANDROID_ID so the id field in the posted body is predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        start()
        // The player id is stored only after start, so the report cannot use it at startup.
        // App.getPushId then reads it from OneSignal's preferences, and the asserts show it
        // reaches both the posted body and App.mPushId.
        app.getSharedPreferences("OneSignal", 0).edit().putString("GT_PLAYER_ID", "player-1").commit()
        App.getPushId()
        // Waits up to ten seconds because the post runs on an io thread; the !! fails the test if
        // nothing arrived.
        val body = server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.startsWith("id=device-1&appName=com.daltenex.approvedharrison&"))
        assertTrue(body, body.endsWith("&os=android&referrer=&pushId=player-1"))
        assertEquals("player-1", App.mPushId)
    }

    @Test
    fun eventIdsMapToFacebookEvents() {
        assertEquals("fb_mobile_tutorial_completion", EventFactory.getEventName("dp"))
        assertEquals("fb_mobile_complete_registration", EventFactory.getEventName("rg"))
        // Any other id, and null, fall back to the level-achieved event.
        assertEquals("fb_mobile_level_achieved", EventFactory.getEventName("other"))
        assertEquals("fb_mobile_level_achieved", EventFactory.getEventName(null))
    }

    @Test
    fun receiverLogsPushesAndHidesThem() {
        // Initializes the Facebook SDK through its provider before the receiver can log events.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val receiver = Robolectric.buildService(OnesignalReceiver::class.java).create().get()
        // onNotificationProcessing is not public, so it is called by reflection; getDeclaredMethod
        // finds it only if OnesignalReceiver itself declares it.
        val process = receiver.javaClass.getDeclaredMethod("onNotificationProcessing", OSNotificationReceivedResult::class.java)
        process.isAccessible = true
        val push = OSNotificationReceivedResult()
        push.payload = OSNotificationPayload()
        // Covers no data, data without eventId, and a known eventId; returning true tells
        // OneSignal the push was handled, so none is shown.
        for (data in listOf(null, JSONObject(), JSONObject().put("eventId", "dp"))) {
            push.payload.additionalData = data
            assertEquals(true, process.invoke(receiver, push))
        }
    }
}
