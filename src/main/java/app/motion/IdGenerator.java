/*
 * firstId takes nextId's starting value, and nextId ends four past it.
 */
package app.motion;

public class IdGenerator {
    public static int nextId = 900000000;
    public static final int firstId = nextId++;

    // 跳过后面三个id
    static {
        nextId++;
        nextId++;
        nextId++;
    }

}
