/*
 * Declares an empty interface; an implementing class has no methods to supply.
 */
package g.n.a.callbacks;

public interface ChangeListener {
}
