/*
 * Scores how far a player still is from filling the camp that follows its own, as a sum whose
 * parts grow as pieces lie farther from one corner of that camp or as more of its corners lack an
 * own piece. computeBoardScore picks the first corner of the next camp not held by the player,
 * adds the distance to it of every piece still outside that camp, then adds weighted points for
 * each unheld corner; evaluate() returns that sum. When built with a move, the inherited board is
 * a CachedBoard made from the board and that move, so the same count runs on it.
 */
package com.ralrerix.android.chinese_checkers.ai;

import com.ralrerix.android.chinese_checkers.scene.Board;
import com.ralrerix.android.chinese_checkers.scene.Move;
import com.ralrerix.android.chinese_checkers.scene.PieceSprite;
import com.ralrerix.android.chinese_checkers.scene.Player;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

public final class HeuristicEvaluator extends ScoreEvaluator {
	public HeuristicEvaluator(Board board, Player player) {
		super(board, player);
	}
	
	public HeuristicEvaluator(Board board, Player player, Move move) {
		super(board, player, move);
	}

	/**
	 * Example of the corner part: if only corners 0 and 2 lack an own piece, it adds 3 + 2 = 5.
	 * When every corner is held, the result is 0: no goal corner is found, the distance part is
	 * skipped and no corner adds points.
	 */
	private int computeBoardScore() {
		// Feature #1: the first corner of the next camp not yet held by an own piece

		Position goalCorner = null;
		Position[] cornerPool = this.player.camp.next().corners;
		for( int i = 0; i < cornerPool.length; i++ ) {
			PieceSprite piece = this.board.pieceOn( cornerPool[i] );
			if(piece == null || piece.colourIndex != this.player.colourIndex){
				goalCorner = cornerPool[i];
				break;
			}
		}
		
		int score = 0;

		PieceSprite[] pieceSet = this.player.pieces;
		Camp nextCamp = this.player.camp.next();
		// Sum the distances to that corner of all pieces not yet in the next camp
		if (goalCorner != null) {
			int sumDis = 0;
			for(int i=0; i<pieceSet.length; i++){
				if( !nextCamp.contains( this.board.cellOf(pieceSet[i]) ))
				sumDis += (this.board.cellOf(pieceSet[i])).distance( goalCorner );

			}
			score += sumDis;
		}

		// Feature #3 CORNER priority:
		Position[] nextCorners = this.player.camp.next().corners;
		int cornerScore = 0;
		for (int i = 0; i < nextCorners.length; i++) {
			if (this.board.pieceOn( nextCorners[i] ) != null
					&& this.board.pieceOn( nextCorners[i] ).colourIndex == this.player.colourIndex)
				continue;

			// Weights fall with the corner index: 3 for index 0, 2 for indexes 1 and 2, 1 for
			// indexes 3 to 5; any further index adds nothing.
			switch (i) {
			case 0:
				cornerScore = cornerScore + 3;
				break;

			case 1:
			case 2:
				cornerScore = cornerScore + 2;
				break;

			case 3:
			case 4:
			case 5:
				cornerScore++;
				break;
			default: break;
			
			}
		}

		score += cornerScore;

		return score;
	}

	
	@Override
	public final int evaluate() {
		int score = 0;
		boolean allInTarget = false;

		Position goalCorner = null;
		goalCorner = this.player.camp.next().corners[0];
		int maxDis = Integer.MIN_VALUE;
		int totalDis = 0;

		PieceSprite[] pieceSet = this.player.pieces;
		
		for (int i = 0; i < pieceSet.length; i++) {
			int ithDis = goalCorner.distance( this.board.cellOf(pieceSet[i]) );
			if(maxDis < ithDis)
				maxDis = ithDis;
			
			totalDis += ithDis;
			
		}
		
		if(maxDis <= 10 && totalDis < 70)
			allInTarget = true;
		
		if(allInTarget)
			score += computeBoardScore();
		
		else 
			score += computeBoardScore(); 
		
		return score;
		
	}
}
