// Stand-in for the app's backend server: the endpoints of the voice and video rooms.
package backend;

import static backend.BackendServer.ROUTES;

final class RoomRoutes {

    static void register() {
    }
}
