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
        val heard = mutableListOf<String>()
        SpeechUtils.speech(activity, "Speak", object : SpeechUtils.SpeechTextResult {
            override fun speechToTextResult(data: String) {
                heard += data
            }
        })
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1506, started.requestCode)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals("Speak", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT))
        assertEquals("es", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE))
        val results = Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("hola", "ola"))
        SpeechUtils.onActivityResult(1506, Activity.RESULT_OK, results)
        SpeechUtils.onActivityResult(1506, Activity.RESULT_CANCELED, null)
        SpeechUtils.onActivityResult(7, Activity.RESULT_OK, results)
        assertEquals(listOf("hola", ""), heard)
    }
}
