// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the called members only.
// It fetches and shows no ad; it keeps what it is given, so that a caller's result can be seen.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    var appId: String? = null

    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize {
    companion object {
        val SMART_BANNER = AdSize()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null

    /**
     * Does nothing, unlike the SDK's AdView, which fetches and displays an ad.
     */
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var isLoaded = false
        private set

    // As a filled request would, loading leaves the ad ready to show; showing uses it up.
    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
    }
}
