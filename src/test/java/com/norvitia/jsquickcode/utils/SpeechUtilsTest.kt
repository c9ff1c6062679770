/*
 * Checks that SpeechUtils starts the recognizer for a result and, when the activity forwards
 * onActivityResult, hands a string to the listener held in a static field. One listener is kept
 * across the whole sequence, so heard records every call that reached it, in order.
 */
package com.norvitia.jsquickcode.utils

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeechUtilsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun speechHandsTheFirstResultToTheListener() {
        // A result that arrives after process recreation, before any listener is set.
        SpeechUtils::class.java.getDeclaredField("listener").apply { isAccessible = true }.set(null, null)
        // An OK result with an empty list must not throw while no listener is set.
        SpeechUtils.onActivityResult(1506, Activity.RESULT_OK, Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf<String>()))
        val heard = mutableListOf<String>()
        val listener = object : SpeechUtils.SpeechTextResult {
            override fun speechToTextResult(data: String) {
                heard += data
            }
        }
        SpeechUtils.speech(activity, "Speak", listener)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1506, started.requestCode)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals("Speak", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT))
        assertEquals("es", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE))
        val results = Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("hola", "ola"))
        // Of the two phrases, only the first, hola, is expected.
        SpeechUtils.onActivityResult(1506, Activity.RESULT_OK, results)
        SpeechUtils.onActivityResult(1506, Activity.RESULT_CANCELED, null)
        SpeechUtils.onActivityResult(7, Activity.RESULT_OK, results)
        // No recognizer installed: the listener still gets an answer.
        shadowOf(activity.application).checkActivities(true)
        // Starting now throws ActivityNotFoundException inside speech, which must not reach the
        // caller.
        SpeechUtils.speech(activity, "Speak", listener)
        // Two empty strings follow hola and one comes from the failed start, so only one of the
        // cancel and code-7 results may reach the listener.
        assertEquals(listOf("hola", "", ""), heard)
    }
}
