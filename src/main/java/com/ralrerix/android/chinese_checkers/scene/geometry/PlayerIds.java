package com.ralrerix.android.chinese_checkers.scene.geometry;

public final class PlayerIds {

  /**
   * All six entries are non-negative, so Camp.selectCamps takes all six camps.
   */
  public static final int[] PLAYER_IDS = {0, 1, 2, 3, 4, 5};
}
