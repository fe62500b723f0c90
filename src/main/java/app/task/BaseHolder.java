/*
 * Declares an empty abstract class with no state or behaviour.
 */
package app.task;

public abstract class BaseHolder {
}
