// Stand-in for FlycoDialog's OnBtnRightClickL (obfuscated com.a.b.b.c).
package com.a.b.b;

public interface c {
    void onBtnRightClick();
}
