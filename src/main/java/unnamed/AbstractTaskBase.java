/*
 * Abstract subclass of si0 that adds no members of its own.
 */
package unnamed;

public abstract class AbstractTaskBase extends si0 {}
