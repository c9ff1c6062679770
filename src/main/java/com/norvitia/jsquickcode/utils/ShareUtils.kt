/*
 * Builds and launches Android intents that share text, files or an app link, open a store page, or
 * post to particular social apps. Each method creates its own intent and starts it from the given
 * activity or context, so no state is shared between calls. The app-specific methods query the
 * package manager and target a matching package when one is found, otherwise falling back to a web
 * page or a toast.
 */
package com.norvitia.jsquickcode.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.norvitia.jsquickcode.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object ShareUtils {


    fun shareApp(activity: Activity, packageName: String) {
        val content = activity.getString(R.string.share_app_content)
        // Every occurrence of the PACKAGE_NAME placeholder is replaced, so "Get it: PACKAGE_NAME"
        // with "com.x" gives "Get it: com.x".
        val message = content.replace("PACKAGE_NAME", packageName)
        val title = activity.getString(R.string.share_app_title)
        share(activity, title, message)
    }

    fun shareApp(activity: Activity) {
        val content = activity.getString(R.string.share_app_content)
        val message = content.replace("PACKAGE_NAME", activity.packageName)
        val title = activity.getString(R.string.share_app_title)
        share(activity, title, message)
    }

    fun openMarket(activity: Activity) {
        // The market scheme is tried first; if no installed activity handles it,
        // ActivityNotFoundException sends control to the catch, which opens the same developer
        // page over HTTP.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://developer?id=ExampleDeveloper")
            )
            // NO_HISTORY keeps the opened store activity out of the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            activity.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/developer?id=ExampleDeveloper")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            activity.startActivity(intent)
        }
    }

    /**
     * Wraps a plain-text send in a chooser with the given title; Kotlin picks this overload over
     * the Context one whenever the argument's static type is Activity.
     */
    fun share(activity: Activity, title: String, text: String) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(i, title))
    }

    fun share(context: Context, title: String, text: String) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(i, title))
    }

    //Share on Facebook
    fun shareFacebook(activity: Activity, text: String, url: String) {
        var intent = Intent(Intent.ACTION_SEND)

        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url))

        var facebookAppFound = false
        // Lists every activity that accepts a plain-text send; the first whose package name
        // contains com.facebook.katana is targeted by explicit component and the loop stops.
        val matches = activity.packageManager.queryIntentActivities(intent, 0)
        for (info in matches) {
            if (info.activityInfo.packageName.contains("com.facebook.katana")) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.component = ComponentName(
                    info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name
                )
                facebookAppFound = true
                break
            }
        }
        // With no matching app, the intent is replaced by a view of the web sharer page carrying
        // url and text as query parameters.
        if (!facebookAppFound) {
            val sharerUrl =
                "https://www.facebook.com/sharer/sharer.php?u=$url&text=$text"
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl))
        }

        activity.startActivity(intent)
    }

    //Share on Twitter
    fun shareTwitter(
        activity: Activity,
        text: String,
        url: String,
        via: String,
        hashtags: String
    ) {
        val tweetUrl = StringBuilder("https://twitter.com/intent/tweet?text=")
        // An empty text becomes a single space, encoded as "+", so the text parameter is never
        // empty; optional parameters are appended only when non-empty, e.g. text "Hi" and via "me"
        // give "text=Hi&via=me".
        tweetUrl.append(urlEncode(if (TextUtils.isEmpty(text)) " " else text))
        if (!TextUtils.isEmpty(url)) {
            tweetUrl.append("&url=")
            tweetUrl.append(urlEncode(url))
        }
        if (!TextUtils.isEmpty(via)) {
            tweetUrl.append("&via=")
            tweetUrl.append(urlEncode(via))
        }
        if (!TextUtils.isEmpty(hashtags)) {
            tweetUrl.append("&hashtags=")
            tweetUrl.append(urlEncode(hashtags))
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl.toString()))

        val list = activity.packageManager.queryIntentActivities(
            intent, 0
        )

        // The loop does not stop on a match, so if several packages start with com.twitter the
        // last one listed becomes the target; with none, any handler of the address may open it.
        for (app in list) {
            if (app.activityInfo.packageName.toLowerCase()
                    .startsWith("com.twitter")
            ) {

                intent.setPackage(app.activityInfo.packageName)

            }

        }

        activity.startActivity(intent)
    }

    //Share on WhatApp
    fun shareWhatsapp(activity: Activity, text: String, url: String) {
        val pm = activity.packageManager
        try {

            val waIntent = Intent(Intent.ACTION_SEND)
            waIntent.type = "text/plain"

            // Serves only as an existence check: it throws NameNotFoundException when the package
            // is absent, which skips the send and shows the toast.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp")

            waIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
            activity.startActivity(Intent.createChooser(waIntent, "Share"))

        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(activity, "WhatsApp is not installed.", Toast.LENGTH_SHORT)
                .show()
        }

    }

    fun urlEncode(s: String): String {
        try {
            // Form-style encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "UTF-8")
        } catch (wtf: UnsupportedEncodingException) {
            Log.wtf("wtf", "UTF-8 should always be supported", wtf)
            throw RuntimeException("URLEncoder.encode() failed for $s")
        }

    }

    fun shareFile(context: Context?, title: String, fileType: String, filePath: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = fileType
        // filePath is parsed with Uri.parse rather than converted from a file path, so it is sent
        // exactly as the URI string given.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath))

        // The context must be non-null; a null one throws NullPointerException at this call.
        context!!.startActivity(Intent.createChooser(shareIntent, title))
    }

}
