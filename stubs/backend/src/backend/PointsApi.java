/*
 * Part of the backend stand-in (see BackendServer).
 */
package backend;

class PointsApi {

    static void register(BackendServer server) {
    }
}
