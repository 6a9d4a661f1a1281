package com.ralrerix.android.chinese_checkers.ai;

import com.ralrerix.android.chinese_checkers.scene.Board;
import com.ralrerix.android.chinese_checkers.scene.Move;
import com.ralrerix.android.chinese_checkers.scene.Player;

import java.util.Vector;

public final class CappedMinEvaluator extends ScoreEvaluator {
	public CappedMinEvaluator(Board board, Player player, Move move) {
		super(board, player, move);
	}

	@Override
	public final int evaluate() {
		int minScore = 0;
		Vector moves = board.collectMoves(player.pieces);
		
		HeuristicEvaluator he = new HeuristicEvaluator(board, player);
		minScore = he.evaluate();

		// A zero score returns -1 at once and skips the follow-up search.
		if(minScore == 0){
			minScore = -1;
			return minScore;
		}
		// Takes the minimum over own next moves on the post-move board, starting from the current
		// score, so the result never exceeds it.
		for(int i=0; i<moves.size(); i++){
			he = new HeuristicEvaluator(this.board, this.player, (Move)moves.get(i));
			int tmp = he.evaluate();
			minScore = minScore <= tmp ? minScore : tmp;
		}
		
		// Meaning minScore corresponds to the smallest score
		// So the smaller score is better.
		// Here we only consider the 2nd level.

		return minScore;
	}
}
