// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit;

/**
 * Settings the chat screens share; here the map key for location messages.
 */
public class DemoContext {

    private static final DemoContext instance = new DemoContext();
    private String qqMapKey;

    public static DemoContext getInstance() {
        return instance;
    }

    public void setQqMapkey(String key) {
        qqMapKey = key;
    }
}
