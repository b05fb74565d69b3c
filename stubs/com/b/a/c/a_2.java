// Stand-in for FlycoDialog's OnBtnLeftClickL (obfuscated com.b.a.c.a).
package com.b.a.c;

public interface a_2 {
    void onBtnLeftClick();
}
