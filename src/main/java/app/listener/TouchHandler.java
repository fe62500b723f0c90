/*
 * Empty interface; PullChecker implements it and casts delegates of this type back to PullChecker.
 */
package app.listener;

public interface TouchHandler {
}
