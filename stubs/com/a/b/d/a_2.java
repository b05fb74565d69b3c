// Stand-in for FlycoDialog's MaterialDialog (obfuscated com.a.b.d.a): a two-button alert.
package com.a.b.d;

import android.content.Context;

import com.a.b.d.a.AlertBase;

public class a_2 extends AlertBase<a_2> {

    public a_2(Context context) {
        super(context);
    }
}
