// Stand-in for the iFlytek speech recognizer (vendor SDK, not served). It recognizes nothing:
// startListening refuses with ERROR_NO_ENGINE and no listener is called.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    /** Returned by startListening: this build has no speech engine. */
    public static final int ERROR_NO_ENGINE = 1;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    /** Accepted and not kept, since nothing is recognized. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        return ERROR_NO_ENGINE;
    }

    /** Nothing is listening, so there is nothing to stop. */
    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
