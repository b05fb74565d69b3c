// Stand-in for FlycoDialog's BaseAlertDialog under the com.a.b obfuscation map (the callers never
// name it): chained setters a(String) title, b(String) content, a(boolean) title shown, a(int)
// button count, a(String...) button texts, and the button listeners.
package com.a.b.d.a;

import android.content.Context;

public abstract class AlertBase<T extends AlertBase<T>> extends com.b.a.e.a_2 {

    public AlertBase(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T a(String title) {
        setTitle(title);
        return self();
    }

    public T b(String content) {
        content(content);
        return self();
    }

    public T a(boolean titleShow) {
        isTitleShow(titleShow);
        return self();
    }

    public T a(int btnNum) {
        this.btnNum = btnNum;
        return self();
    }

    public T a(String... texts) {
        btnText(texts);
        return self();
    }

    public T a(final com.a.b.b.a_2 listener) {
        middleClick = new Runnable() {
            @Override
            public void run() {
                listener.onBtnClick();
            }
        };
        return self();
    }

    public T a(final com.a.b.b.b listener) {
        leftClick = new Runnable() {
            @Override
            public void run() {
                listener.onBtnLeftClick();
            }
        };
        return self();
    }

    public T a(final com.a.b.b.c listener) {
        rightClick = new Runnable() {
            @Override
            public void run() {
                listener.onBtnRightClick();
            }
        };
        return self();
    }
}
