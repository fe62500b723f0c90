/*
 * Compares objects in one of two ways, chosen by a type code: code 1 orders buttons within a
 * toggle group, and every other code orders SortableEntry items by kind.
 */
package app.task;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import app.sort.SortableEntry;

public final class ViewComparator implements Comparator {
  public final Object toggleGroup;
  public final int type;

  public ViewComparator(int type, Object toggleGroup) {
    this.type = type;
    this.toggleGroup = toggleGroup;
  }
  
  @Override
  public int compare(Object first, Object second) {
    switch (type) {
      default: {
        SortableEntry value1 = (SortableEntry) first;
        SortableEntry value2 = (SortableEntry) second;
        // Subtraction yields the order directly; kinds 5 and 2 give 3, so the kind-5 entry sorts
        // after.
        return value1.kind - value2.kind;
      }
      case 1: {
        MaterialButton button1 = (MaterialButton) first;
        MaterialButton button2 = (MaterialButton) second;
        // Unchecked buttons sort first because false compares below true. Ties fall to pressed
        // state, then to position in the group: two unchecked, unpressed buttons at indexes 3 and
        // 1 put index 1 first.
        int compareResult = Boolean.valueOf(button1.isChecked()).compareTo(button2.isChecked());
        if (compareResult == 0) {
          compareResult = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
          if (compareResult == 0) {
            ViewGroup group = (MaterialButtonToggleGroup) toggleGroup;
            compareResult = Integer.valueOf(group.indexOfChild(button1))
              .compareTo(group.indexOfChild(button2));
          }
        }
        return compareResult;
      }
    }
  }
}
