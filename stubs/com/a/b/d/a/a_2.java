// Stand-in for FlycoDialog's BaseDialog under its second obfuscated name (com.a.b.d.a.a); it is the
// same dialog as com.b.a.e.a.a_2.
package com.a.b.d.a;

import android.content.Context;

public abstract class a_2 extends com.b.a.e.a.a_2 {

    public a_2(Context context) {
        super(context);
    }
}
