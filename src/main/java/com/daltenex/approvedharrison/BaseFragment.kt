/*
 * Base for fragments whose subclasses name a layout and fill it in initView, which runs once the
 * view is inflated. onCreate caches the host activity and context, throwing if the fragment is not
 * attached, then reads any Facebook app link into mSubId before a view exists.
 */
package com.daltenex.approvedharrison

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.applinks.AppLinkData

abstract class BaseFragment : Fragment() {
    /**
     * Not set here; subclasses must assign mUrl and webView before reading them.
     */
    lateinit var mUrl: String
    lateinit var mActivity: FragmentActivity
    lateinit var mContext: Context
    lateinit var webView: WebView
    /**
     * Stays empty when there is no app link or its path has no segments.
     */
    var mSubId: String? = ""

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity ?: throw NullPointerException()
        mContext = context ?: throw NullPointerException()
        getDeeplink()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // The first path segment of the app link becomes the sub id query string
    private fun getDeeplink() {
        val appLinkData: AppLinkData? = AppLinkData.createFromActivity(mActivity)
        if (appLinkData != null) {
            val deepLinkSegments: List<String>? = appLinkData.targetUri?.pathSegments
            if (deepLinkSegments.isNullOrEmpty()) return
            mSubId = "?" + deepLinkSegments[0]
        }
    }
}
