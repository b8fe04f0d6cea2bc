/*
 * Part of the backend stand-in (see BackendServer).
 */
package backend;

class HomeApi {

    static void register(BackendServer server) {
    }
}
