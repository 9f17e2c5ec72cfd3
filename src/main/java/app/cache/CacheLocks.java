/*
 * Declares one static synchronized method with an empty body, so a call only acquires and releases
 * the class monitor.
 */
package app.cache;

public class CacheLocks {

    public static synchronized void lockCache() {
    }
}
