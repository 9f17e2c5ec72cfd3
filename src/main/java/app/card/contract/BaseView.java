/*
 * Empty marker interface; it declares no methods for views to implement.
 */
package app.card.contract;

public interface BaseView {
}
