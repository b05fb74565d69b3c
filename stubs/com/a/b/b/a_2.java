// Stand-in for FlycoDialog's OnBtnClickL (obfuscated com.a.b.b.a): the single button's listener.
package com.a.b.b;

public interface a_2 {
    void onBtnClick();
}
