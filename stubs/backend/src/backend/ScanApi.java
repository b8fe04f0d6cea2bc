/*
 * Part of the backend stand-in (see BackendServer).
 */
package backend;

class ScanApi {

    static void register(BackendServer server) {
    }
}
