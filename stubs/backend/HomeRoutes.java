// Stand-in for the app's backend server: the endpoints of the home tab, main screen, mine tab, profile completion, recharge, settings, system messages, video verification, matching.
package backend;

import static backend.BackendServer.ROUTES;

final class HomeRoutes {

    static void register() {
    }
}
