// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * The extension panel's camera entry (plain stand-in).
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
