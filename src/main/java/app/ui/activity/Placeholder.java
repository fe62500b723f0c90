/*
 * Holds no state or behavior; it only has an empty constructor.
 */
package app.ui.activity;

public final class Placeholder {
   
   public Placeholder() {
      super();
   }
}
