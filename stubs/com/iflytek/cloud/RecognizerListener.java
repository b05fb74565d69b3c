// Stand-in for the iFlytek speech SDK's recognition listener (vendor SDK, not served).
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
