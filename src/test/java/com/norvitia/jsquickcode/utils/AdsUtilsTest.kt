/*
 * Checks under Robolectric that AdsUtils passes the app's ad ids to the Mobile Ads stub: the app
 * id to initialization, the banner id and smart size to one banner added to a frame, and the
 * interstitial id to an ad that showInterstitial uses up.
 */
package com.norvitia.jsquickcode.utils

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.norvitia.jsquickcode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsUtilsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun initHandsTheAppIdToMobileAds() {
        AdsUtils.init(activity)
        // The stub's appId records whatever initialize received.
        assertEquals(activity.getString(R.string.app_id), MobileAds.appId)
    }

    @Test
    fun loadBannerAddsASmartBannerWithTheBannerId() {
        val frame = FrameLayout(activity)
        AdsUtils.loadBanner(activity, frame)
        assertEquals(1, frame.childCount)
        val banner = frame.getChildAt(0) as AdView
        assertEquals(activity.getString(R.string.banner_id), banner.adUnitId)
        // The stub's AdSize defines no equals, so only the shared SMART_BANNER instance passes.
        assertSame(AdSize.SMART_BANNER, banner.adSize)
    }

    @Test
    fun showInterstitialShowsTheLoadedAd() {
        AdsUtils.loadInterstitial(activity)
        // get(null) reads a static field, so renaming mInterstitialAd or making it an instance
        // field breaks this test.
        val field = AdsUtils::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }
        val interstitial = field.get(null) as InterstitialAd
        assertEquals(activity.getString(R.string.inter_id), interstitial.adUnitId)
        assertTrue(interstitial.isLoaded)
        AdsUtils.showInterstitial()
        // The stub sets isLoaded on load and clears it on show, so this flip proves show reached
        // this same instance.
        assertFalse(interstitial.isLoaded)
    }
}
