// Stand-in for the iFlytek speech SDK's set-up entry (vendor SDK, not served). This build has no
// speech engine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
