package com.norvitia.jsquickcode.utils

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.norvitia.jsquickcode.R

object AdsUtils {

    private var disabled = false  //To disable all ADS
    private var counter = 0
    /**
     * With COUNTER_MOD at 1 every call passes the modulo check, so a loaded interstitial shows on
     * every showInterstitial call; at 3 it would show on calls 3, 6, 9.
     */
    private const val COUNTER_MOD = 1
    /**
     * When true, the testing_banner and testing_inter ad unit strings replace the real ids.
     */
    private var isTesting = false

    private var mInterstitialAd: InterstitialAd? = null

    // Initialize AdMob MObileAds
    fun init(context: Context) {
        if (disabled) {
            return
        }

        MobileAds.initialize(context, context.getString(R.string.app_id))
    }

    //Load Banner Ad
    fun loadBanner(context: Context, contentView: FrameLayout) {
        if (disabled) {
            return
        }

        val mAdView = AdView(context)

        val adRequest = AdRequest.Builder().build()

        //Set Banner ID
        if (isTesting) {
            mAdView.adUnitId = context.getString(R.string.testing_banner)
        } else {
            mAdView.adUnitId = context.getString(R.string.banner_id)
        }

        //Ad Size
        mAdView.adSize = AdSize.SMART_BANNER

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest)

        //Add View to our content layout
        contentView.addView(mAdView)
    }

    fun loadInterstitial(context: Context) {
        if (disabled) {
            return
        }

        mInterstitialAd = InterstitialAd(context)

        val adRequest = AdRequest.Builder().build()

        // Set the adUnitId (defined in res/values/strings.xml)
        if (isTesting) {
            mInterstitialAd!!.adUnitId = context.getString(R.string.testing_inter)
        } else {
            mInterstitialAd!!.adUnitId = context.getString(R.string.inter_id)
        }

        // Load ads into Interstitial Ads
        mInterstitialAd!!.loadAd(adRequest)
    }

    // Show Interstitial Ads
    fun showInterstitial() {
        if (disabled) {
            return
        }

        // The counter rises even when no ad is loaded, so skipped calls still count toward the
        // next show.
        counter += 1

        if (mInterstitialAd!!.isLoaded && counter % COUNTER_MOD == 0) {
            mInterstitialAd!!.show()
        }
    }


}
