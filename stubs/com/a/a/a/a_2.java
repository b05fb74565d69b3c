// Stand-in for a FlycoAnimation enter animation (obfuscated com.a.a.a.a): a plain fade in.
package com.a.a.a;

public class a_2 extends com.a.a.BaseAnimatorSet {

    public a_2() {
        super(0f, 1f);
    }
}
