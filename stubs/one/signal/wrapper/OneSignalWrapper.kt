// Stand-in for one.signal.wrapper, which no registry serves: hands init on to the OneSignal SDK,
// which reads its app id from the manifest.
package one.signal.wrapper

import android.app.Application
import com.onesignal.OneSignal

object OneSignalWrapper {
    fun init(application: Application) {
        OneSignal.startInit(application).init()
    }
}
