/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package app.task;

public interface Action {
  void run();
}
