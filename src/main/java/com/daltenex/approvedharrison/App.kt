/*
 * Sets up process-wide services at start and fetches the OneSignal push id. The id is emitted on
 * pushIdSubject, which reaches only observers already subscribed, and is also kept in mPushId for
 * later reads.
 */
package com.daltenex.approvedharrison

import android.content.res.AssetManager
import androidx.multidex.MultiDexApplication
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.subjects.PublishSubject
import one.signal.wrapper.OneSignalWrapper

class App : MultiDexApplication() {

    companion object {
        lateinit var assetManager : AssetManager

        var pushIdSubject = PublishSubject.create<String>()
        /**
         * Empty until the idsAvailable callback fires.
         */
        var mPushId = ""

        fun getPushId() {
            OneSignal.idsAvailable { userId, _ ->
                pushIdSubject.onNext(userId)
                mPushId = userId
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Repository.getData reads this, so it must be assigned before any data load.
        assetManager = applicationContext.assets
        initOneSignal()
        initAppMetrica()
        getPushId()
    }

    private fun initOneSignal() {
        OneSignalWrapper.init(this)
    }

    private fun initAppMetrica() {
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
    }
}
