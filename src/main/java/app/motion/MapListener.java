/*
 * Declares no members beyond those inherited from BaseListener.
 */
package app.motion;

public interface MapListener extends BaseListener {
}
