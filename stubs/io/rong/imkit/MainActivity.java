// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit;

import android.app.Activity;

/**
 * The kit's own launcher screen. The app only names it (as a log tag) and never starts it.
 */
public class MainActivity extends Activity {
}
