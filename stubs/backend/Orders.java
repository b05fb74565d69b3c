// Replacement of the app's backend (a stand-in): the calls of issue 7 (work orders and Q&A, area J; votes, area Q).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Orders {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
