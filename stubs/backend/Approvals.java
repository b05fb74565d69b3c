// Replacement of the app's backend (a stand-in): the calls of issue 9 (approvals and leave, area K; customers, area L; contracts, area M).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Approvals {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
