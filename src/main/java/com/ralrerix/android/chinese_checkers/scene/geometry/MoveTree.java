/*
 * A MoveList that creates and appends its own MoveNodes. HumanPlayer reads the entries after the
 * first as move targets.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

/**
 * Move choices.
 *
 */
public final class MoveTree extends MoveList {

  public final MoveNode createChild(final Position position, final int depth) {
    final MoveNode child = new MoveNode(this, position, depth);

    add(child);

    return child;
  }
}
