/*
 * Ordered list of MoveNodes backed by a raw Vector, searched by Position and kept free of repeated
 * node instances.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

import java.util.Vector;

public class MoveList {

  public MoveList() {
  }

  private Vector items = new Vector();

  public final int size() {
    return items.size();
  }

  public final int indexOf(final Object o) {
    int index = -1;
    for (int i = 0; i < items.size(); i++) {
      // Compares each node's position with o, so o is expected to be a Position. The first match
      // wins, and -1 means none.
      if (get(i).position.equals(o)) {
        return i;
      }
    }

    return index;
  }

  public final MoveNode get(final int location) {
    return (MoveNode) items.get(location);
  }

  public final void add(final MoveNode object) {
    // MoveNode does not override equals, so only the very same instance is rejected; two nodes for
    // the same Position are both kept.
    if (items.indexOf(object) == -1) {
      items.add(object);
    }
  }
}
