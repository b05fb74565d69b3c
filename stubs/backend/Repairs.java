// Replacement of the app's backend (a stand-in): the calls of issue 8 (repairs, area H; to-do list; car plates in area D).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Repairs {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
