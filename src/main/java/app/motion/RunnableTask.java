/*
 * Abstract Runnable base that adds no members; subclasses supply run().
 */
package app.motion;

public abstract class RunnableTask implements Runnable {}
