// Stand-in for FlycoDialog's BottomBaseDialog (obfuscated com.b.a.e.a.b): a full-width dialog at
// the bottom of the screen.
package com.b.a.e.a;

import android.content.Context;
import android.view.Gravity;

public abstract class b extends a_2 {

    public b(Context context) {
        super(context);
        widthScale(1f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
