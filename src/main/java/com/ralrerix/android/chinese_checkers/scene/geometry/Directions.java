/*
 * Holds the six direction numbers, so callers can loop over every neighbour.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

public final class Directions {

  /**
   * The six neighbour directions of a cell, as Position.neighbor numbers them.
   */
  public static final int[] ALL = {0, 1, 2, 3, 4, 5};
}
