// Stand-in for the iFlytek speech SDK's dictation dialog (vendor SDK, not served). It recognizes
// nothing: show() reports an error to the listener on the main thread, after the caller's own
// messages.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onError(new SpeechError(SpeechRecognizer.ERROR_NO_ENGINE,
                        "Speech recognition is not available in this build"));
            }
        });
    }

    /** No window is shown, so there is nothing to close. */
    public void dismiss() {
    }
}
