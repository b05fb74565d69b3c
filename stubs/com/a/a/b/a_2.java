// Stand-in for a FlycoAnimation exit animation (obfuscated com.a.a.b.a): a plain fade out.
package com.a.a.b;

public class a_2 extends com.a.a.BaseAnimatorSet {

    public a_2() {
        super(1f, 0f);
    }
}
