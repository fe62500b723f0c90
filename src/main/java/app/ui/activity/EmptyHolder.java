/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package app.ui.activity;

public final class EmptyHolder {
}
