/*
 * Launches the platform speech recognizer and hands the recognized text to a listener. speech
 * stores the listener and starts the recognizer for a result; the host must then forward its
 * onActivityResult calls here, where the request code selects this flow and the first result, or
 * an empty string, goes to the stored listener.
 */
package com.norvitia.jsquickcode.utils

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.fragment.app.FragmentActivity

object SpeechUtils {

    private const val SPEECH_TO_TEXT = 1506

    /**
     * Holds only the most recent caller's listener; each speech call replaces it.
     */
    private lateinit var listener: SpeechTextResult

    interface SpeechTextResult {
        fun speechToTextResult(data: String)
    }

    fun speech(activity: FragmentActivity?, text: String, listener: SpeechTextResult) {
        try {
            this.listener = listener

            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "es")
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, text)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // With a null activity nothing is started and no callback follows.
            activity?.startActivityForResult(intent, SPEECH_TO_TEXT)
        } catch (e: Exception) {
            Log.e("speech", "Google voice typing must be enabled!")
            // A recognizer that can't be started is reported as an empty string.
            listener.speechToTextResult("")
        }

    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SPEECH_TO_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // A null data intent or result list delivers nothing, while an empty list or a
                // non-OK result code delivers an empty string.
                result?.let {
                    if (it.size == 0) {
                        if (::listener.isInitialized) {
                            listener.speechToTextResult("")
                        }
                    } else {
                        val spokenText = result[0]
                        if (::listener.isInitialized) {
                            listener.speechToTextResult(spokenText)
                        }
                    }
                }
            } else {
                if (::listener.isInitialized) {
                    listener.speechToTextResult("")
                }
            }
        }
    }

}
