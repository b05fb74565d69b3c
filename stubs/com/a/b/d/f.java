// Stand-in for FlycoDialog's NormalDialog (obfuscated com.a.b.d.f); c(String...) sets the button
// texts.
package com.a.b.d;

import android.content.Context;

import com.a.b.d.a.AlertBase;

public class f extends AlertBase<f> {

    public f(Context context) {
        super(context);
    }

    public f c(String... texts) {
        return a(texts);
    }
}
