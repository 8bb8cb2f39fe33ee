package com.norlanex.activation.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.Locale;

/**
 * Starts speech input for an address field when its mic is tapped. The request code names the
 * field; the spoken text comes back to the screen's onActivityResult under that code.
 */
public final class VoiceInputLauncher {

    private VoiceInputLauncher() {
    }

    public static void launch(Activity activity, int requestCode) {
        startVoiceInput(activity, requestCode);
    }

    /**
     * Does nothing when there is no activity or no speech recognizer on the device.
     */
    public static void startVoiceInput(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no recognizer: the field is typed instead
        }
    }
}
