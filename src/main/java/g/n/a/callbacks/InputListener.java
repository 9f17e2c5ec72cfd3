/*
 * Declares an empty interface that places no method requirements on implementers.
 */
package g.n.a.callbacks;

public interface InputListener {
}
