/*
 * Base of the move evaluators. It keeps the player and a board, and when a move is given it stores
 * a CachedBoard built from the board and that move, so each subclass's evaluate() reads that board
 * instead.
 */
package com.ralrerix.android.chinese_checkers.ai;

import com.ralrerix.android.chinese_checkers.scene.Board;
import com.ralrerix.android.chinese_checkers.scene.CachedBoard;
import com.ralrerix.android.chinese_checkers.scene.Move;
import com.ralrerix.android.chinese_checkers.scene.Player;

public abstract class ScoreEvaluator {
	protected Board board = null;
	protected Player player = null;

	ScoreEvaluator(Board board, Player player) {
		this(board, player, null);
	}

	ScoreEvaluator(Board board, Player player, Move move) {
		this.board = move == null ? board : new CachedBoard( board, move );
		this.player = player;
	}

	public abstract int evaluate();
}
