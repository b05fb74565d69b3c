// Replacement of the app's backend (a stand-in): the calls of issue 12 (personal info, messages and door keys, area I; bank card, mobile, QR login; assets, area P).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class Profile {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
