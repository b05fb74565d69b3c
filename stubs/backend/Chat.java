// Replacement of the app's backend (a stand-in): the calls of issue 10 (IM contacts and groups, area S; work records, area O).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Chat {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
