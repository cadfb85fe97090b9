// Part of the backend stand-in (see Backend): the résumé, lessons, messages and invited friends.
package backend;

final class Personal {

    private Personal() {
    }

    static void register() {
    }
}
