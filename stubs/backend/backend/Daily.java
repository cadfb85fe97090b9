// Part of the backend stand-in (see Backend): the calendar: locks and notes.
package backend;

final class Daily {

    private Daily() {
    }

    static void register() {
    }
}
