// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Something the input bar offers besides text; ExtendProvider ones sit in its extension panel.
 */
public abstract class InputProvider {

    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
