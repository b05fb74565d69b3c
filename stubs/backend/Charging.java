// Replacement of the app's backend (a stand-in): the calls of issue 5 (areas D houses/owners, E charging and payments, F bills and arrears).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Charging {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
