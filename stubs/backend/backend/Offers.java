// Part of the backend stand-in (see Backend): course requests, offers, their evaluation, the home page.
package backend;

final class Offers {

    private Offers() {
    }

    static void register() {
    }
}
