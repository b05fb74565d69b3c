// Replacement of the app's backend (a stand-in): the calls of issue 11 (property info and statistics, area G; wallet and salary, area N; lottery, area R).
package backend;

import backend.BackendServer.Handler;

import java.util.Map;

class PropertyInfo {

    static void register(Map<String, Handler> routes) {
    }

    static void seed(Store store) {
    }
}
