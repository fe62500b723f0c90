/*
 * Groups a set of listeners, a finished flag and a map of entries, all untyped.
 */
package app.task;

import androidx.collection.ArraySet;

import java.util.HashMap;

public final class ListenerRegistry {
  public final ArraySet listeners =
      new ArraySet<>();
  public boolean finished = false;
  public final HashMap entries = new HashMap<>();
}
