/*
 * A node of a move search: the Position reached, its depth, and a MoveList of child nodes filled
 * through addChild. The owning MoveTree is passed in at construction.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

public final class MoveNode {

  /**
   * Pointer to the referenced position.
   *
   */
  public Position position = null;

  private MoveTree parent = null;
  private MoveList children = new MoveList();

  private int depth = 0;

  public MoveNode(MoveTree parent, final Position position, final int depth) {
    this.parent = parent;
    this.position = position;
    this.depth = depth;
  }

  public final int getDepth() {
    return this.depth;
  }

  public final void addChild(final MoveNode child) {
    this.children.add(child);
  }

  public final MoveList getChildren() {
    return this.children;
  }
}
