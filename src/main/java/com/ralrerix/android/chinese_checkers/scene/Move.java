/*
 * A candidate move that pairs a piece with a target cell and a score; moves order by score.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

public final class Move implements Comparable<Object>
{
	public PieceSprite piece = null;
	public Position target = null;
	public int score = 0;
	
	public Move(PieceSprite chess, Position target)
	{
		this.piece = chess;
		this.target = target;
	}
	
	@Override
	public final int compareTo(Object rhs)
	{
		Move move = (Move)rhs;
		// Lower scores sort first: scores 3 and 7 give 3 - 7 = -4.
		return this.score - move.score;
	}

	@Override
	public final String toString()
	{
		String str = "CHESS(" + this.piece.boardIndex + ")--->"
				+ this.target.toString() + " Score:[" + this.score + "]";
		return str;
	}
}
