// Part of the backend stand-in (see Backend): the chat users: friend lists and lookups.
package backend;

final class Chat {

    private Chat() {
    }

    static void register() {
    }
}
