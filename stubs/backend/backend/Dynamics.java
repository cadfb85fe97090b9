// Part of the backend stand-in (see Backend): posts, their images, praises, reads and comments.
package backend;

final class Dynamics {

    private Dynamics() {
    }

    static void register() {
    }
}
