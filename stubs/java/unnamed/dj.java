/*
 * Stand-in for Play services' API exception (obfuscated name kept): f() is its status code.
 */
package unnamed;

public class dj extends Exception {
    private final int statusCode;

    public dj(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int f() {
        return statusCode;
    }
}
