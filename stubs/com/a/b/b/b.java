// Stand-in for FlycoDialog's OnBtnLeftClickL (obfuscated com.a.b.b.b).
package com.a.b.b;

public interface b {
    void onBtnLeftClick();
}
