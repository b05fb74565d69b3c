// Stand-in for FlycoDialog's OnOperItemClickL (obfuscated com.b.a.c.c): an action sheet item click.
package com.b.a.c;

import android.view.View;
import android.widget.AdapterView;

public interface c {
    void a(AdapterView<?> parent, View view, int position, long id);
}
