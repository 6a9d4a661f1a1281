package com.ralrerix.android.chinese_checkers.ai;

import com.ralrerix.android.chinese_checkers.scene.Board;
import com.ralrerix.android.chinese_checkers.scene.Move;
import com.ralrerix.android.chinese_checkers.scene.Player;

import java.util.Vector;

public final class MinScoreEvaluator extends ScoreEvaluator {
	MinScoreEvaluator(Board board, Player player, Move move) {
		super( board, player, move );
	}


	@Override
	public final int evaluate() {
		int minScore = 0;
		// The player's moves are collected on the board after the given move.
		Vector moves = board.collectMoves(player.pieces);
		
		for(int i=0; i<moves.size(); i++){
			ScoreEvaluator se1 = new HeuristicEvaluator( board, player, (Move)moves.get(i) );
			( (Move)(moves.get(i)) ).score = se1.evaluate();
		}
		
		// With no moves the result stays Integer.MAX_VALUE.
		minScore = Integer.MAX_VALUE;
		
		for(int i=0; i<moves.size(); i++){
			minScore = minScore > ((Move)moves.get(i)).score ? ((Move)moves.get(i)).score : minScore;
		}
		
		//Meaning minScore corresponds to the smallest score
		//So the smaller score is better.
		//Here we only consider the 2nd level.
		
		return minScore;
	}
}
