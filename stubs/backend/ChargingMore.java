// Replacement of the app's backend (a stand-in): the calls of issue 6 (deposits, non-owner charges, bill advance, e-bike account, data subscription: area E rest and T).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class ChargingMore {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
