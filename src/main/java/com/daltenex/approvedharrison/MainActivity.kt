/*
 * Hosts the app's single screen. On first creation it adds the list fragment to the content
 * container and starts one tracker report. The report waits for a push id, then posts device id,
 * package name, country, time zone and push id from a background thread.
 */
package com.daltenex.approvedharrison

import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import com.daltenex.approvedharrison.events.Result
import com.daltenex.approvedharrison.recycler.NativeFragmentView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.TimeZone

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped on recreation, because the fragment manager restores the fragment itself, so
        // neither the fragment nor the report is duplicated.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.content_container, NativeFragmentView()).commit()
            report()
        }
    }

    // Posts the tracker report off the main thread once the push id is known; a failed post is dropped.
    private fun report() {
        // Uses the cached push id if one is set, otherwise waits for the subject's first value;
        // take(1) completes the stream, so only one report is sent.
        val pushId = if (App.mPushId.isNotEmpty()) Observable.just(App.mPushId) else App.pushIdSubject.take(1)
        val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Whole hours of the raw offset, truncated toward zero, so UTC+5:30 gives 5 and UTC-3:30
        // gives -3; daylight saving is not counted.
        val tz = (TimeZone.getDefault().rawOffset / DateUtils.HOUR_IN_MILLIS).toInt()
        // observeOn moves the map, and with it the blocking post in getResult, onto an io thread
        // whichever thread emits the push id.
        pushId.observeOn(Schedulers.io())
            .map { Result(id, packageName, Locale.getDefault().country, tz, "android", "", it).getResult()!! }
            .subscribe({}, {})
    }
}
