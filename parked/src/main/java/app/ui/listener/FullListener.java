/*
 * Joins CompositeListener and ActionListener into one type and adds no members.
 */
package app.ui.listener;

public interface FullListener extends CompositeListener, ActionListener  {

}
