/*
 * Checks the sharing helpers by reading back the intents they start from the activity.
 * nextStartedActivity pops the newest unread intent, so reads go in reverse start order. chosen
 * unwraps chooser-wrapped sends after checking the title. install registers a fake activity for an
 * intent, which lets one test move from the web fallback to the installed-app path.
 */
package com.norvitia.jsquickcode.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.norvitia.jsquickcode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The latest started intent that is not yet checked. */
    private fun started() = shadowOf(activity).nextStartedActivity

    /** The intent inside the next chooser, after checking the chooser's title. */
    private fun chosen(title: String): Intent {
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The typed getParcelableExtra needs API 33, and the !! fails the test when the chooser
        // carries no inner intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    private fun install(intent: Intent, pkg: String) {
        // The activity name is pkg.Main, which the Facebook test expects as the started
        // component's class.
        shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = pkg
                name = "$pkg.Main"
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
        })
    }

    @Test
    fun shareAppPutsThePackageIntoTheContent() {
        ShareUtils.shareApp(activity, "com.example.app")
        // Started last, so read first: the loop checks the default package before the explicit
        // one.
        ShareUtils.shareApp(activity)
        for (pkg in listOf(activity.packageName, "com.example.app")) {
            val sent = chosen(activity.getString(R.string.share_app_title))
            assertEquals("text/plain", sent.type)
            assertEquals("Try this app: https://play.google.com/store/apps/details?id=$pkg",
                sent.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun shareSendsPlainTextFromAnActivityOrAContext() {
        ShareUtils.share(activity, "Tell", "hello")
        // The cast picks the Context overload; it is started last, so hi is read before hello.
        ShareUtils.share(activity as Context, "Tell", "hi")
        assertEquals("hi", chosen("Tell").getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("hello", chosen("Tell").getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareFileSendsTheTypeAndStream() {
        ShareUtils.shareFile(activity, "Send", "image/png", "content://files/a.png")
        val sent = chosen("Send")
        assertEquals("image/png", sent.type)
        assertEquals(Uri.parse("content://files/a.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun openMarketFallsBackToTheWebPageWithoutAStoreApp() {
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so only registered handlers can be started.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleDeveloper"))
        install(web, "com.browser")
        // Only the browser resolves, so the market intent cannot start and the web page is
        // expected instead.
        ShareUtils.openMarket(activity)
        assertEquals(web.data, started().data)
        install(Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=ExampleDeveloper")), "com.store")
        ShareUtils.openMarket(activity)
        val market = started()
        assertEquals("market://developer?id=ExampleDeveloper", market.dataString)
        // Masked check: NO_HISTORY must be set, and other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, market.flags and Intent.FLAG_ACTIVITY_NO_HISTORY)
    }

    @Test
    fun shareFacebookUsesTheAppElseTheWebSharer() {
        // No Facebook app is registered yet, so the web sharer gets the link as u and the message
        // as text, unencoded.
        ShareUtils.shareFacebook(activity, "hi", "http://x.io")
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://x.io&text=hi", started().dataString)
        install(Intent(Intent.ACTION_SEND).setType("text/plain"), "com.facebook.katana")
        ShareUtils.shareFacebook(activity, "hi", "http://x.io")
        val app = started()
        assertEquals("com.facebook.katana.Main", app.component!!.className)
        // In the app path only the link is expected as the text.
        assertEquals("http://x.io", app.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareTwitterEncodesTheTweetAndPicksATwitterApp() {
        assertEquals("a+b%26c", ShareUtils.urlEncode("a b&c"))
        // All empty: the URL keeps only text, holding one plus (an encoded space), and no package
        // is set while no Twitter app exists.
        ShareUtils.shareTwitter(activity, "", "", "", "")
        val bare = started()
        assertEquals("https://twitter.com/intent/tweet?text=+", bare.dataString)
        assertNull(bare.`package`)
        val url = "https://twitter.com/intent/tweet?text=a+b%26c&url=http%3A%2F%2Fx.io&via=me&hashtags=k"
        install(Intent(Intent.ACTION_VIEW, Uri.parse(url)), "com.twitter.android")
        install(Intent(Intent.ACTION_VIEW, Uri.parse(url)), "com.browser")
        ShareUtils.shareTwitter(activity, "a b&c", "http://x.io", "me", "k")
        val tweet = started()
        assertEquals(url, tweet.dataString)
        // A browser also resolves the URL, so this shows that the Twitter match is chosen over the
        // other handler.
        assertEquals("com.twitter.android", tweet.`package`)
    }

    @Test
    fun shareWhatsappSharesWhenInstalledElseToasts() {
        ShareUtils.shareWhatsapp(activity, "hi", "http://x.io")
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast())
        // The toast path starts no intent at all.
        assertNull(started())
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        ShareUtils.shareWhatsapp(activity, "hi", "http://x.io")
        val sent = chosen("Share")
        assertEquals("com.whatsapp", sent.`package`)
        // Message and link are joined by one space.
        assertEquals("hi http://x.io", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
