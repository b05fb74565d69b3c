// Stand-in for FlycoDialog's OnBtnRightClickL (obfuscated com.b.a.c.b).
package com.b.a.c;

public interface b {
    void onBtnRightClick();
}
