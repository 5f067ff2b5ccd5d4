// Stand-in for the app's backend server: the endpoints of the posts, comments, likes, follows, personal pages.
package backend;

import static backend.BackendServer.ROUTES;

final class DynamicRoutes {

    static void register() {
    }
}
