// Stand-in for a FlycoAnimation enter animation (obfuscated com.a.a.c.a): a plain fade in.
package com.a.a.c;

public class a_2 extends com.a.a.BaseAnimatorSet {

    public a_2() {
        super(0f, 1f);
    }
}
