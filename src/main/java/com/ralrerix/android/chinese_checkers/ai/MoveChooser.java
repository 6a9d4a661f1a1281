/*
 * Picks a move for one player from all moves the board collects for its pieces. Each move first
 * gets the heuristic score of the board with that move applied. From level 4 up, those scores are
 * reworked by a look at the player's following move, a penalty for far-off pieces and a term from
 * the opponent's best reply, and then bonuses are added. The list is sorted and trimmed, and a
 * random rank is drawn from a prefix whose length depends on the level and on whether any score
 * reaches 30.
 */
package com.ralrerix.android.chinese_checkers.ai;

import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.TurnController;
import com.ralrerix.android.chinese_checkers.scene.Board;
import com.ralrerix.android.chinese_checkers.scene.Move;
import com.ralrerix.android.chinese_checkers.scene.PieceSprite;
import com.ralrerix.android.chinese_checkers.scene.Player;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import java.util.Collections;
import java.util.Vector;

public final class MoveChooser {
	// AI engine. Usage: new MoveChooser(currentPlayer, board).chooseMove()
	private Player player = null;
	private Board board = null;
	/**
	 * Read once when the chooser is built, so a later change to TurnController.mode only affects
	 * choosers built afterwards.
	 */
	private int level = TurnController.mode;

	public MoveChooser(final Player player, final Board board) {
		this.player = player;
		this.board = board;
	}

	/**
	 * True when t lies in a camp that is neither the player's own nor the one after it.
	 */
	private boolean isNearTarget(Position t) {
		for(int i=0; i<Camp.ALL.length; i++){
			if(Camp.ALL[i] != player.camp && Camp.ALL[i] != player.camp.next() && Camp.ALL[i].contains( t ))
				return true;
		}
		return false;
	}

	private boolean isFarFromGoal(PieceSprite p) {
		Position opt = player.camp.next().corners[0];
		return (board.cellOf(p)).distance(opt) > 8;
	}

	// ////////////////////////////////////////////////////////////////////////
	// ////////////////////////////AI MAIN SELECTION LOGIC/ ////////////////////
	// ////////////////////////////////////////////////////////////////////////

	public final Move chooseMove() {
		Vector moves = board.collectMoves(player.pieces);

		
		//First Layer: Measuring the immediate effect by each move
		for (int i = 0; i < moves.size(); i++) {
				ScoreEvaluator se = new HeuristicEvaluator(board, player, (Move) moves.get(i));
				( (Move)(moves.get(i)) ).score = se.evaluate();
		}
		
		
		//Second Layer: measuring the effect on the SECOND move
		if( level >= 4 ){
			GamePrefs.log("TAG","Double Strategy");
			// alphaV is the largest drop from the unmoved score. For example, base 40 with move
			// scores 38 and 33 gives drops of 2 and 7, so alphaV is 7 and the look-ahead below is
			// skipped.
			int base = new HeuristicEvaluator(board, player).evaluate();
			int alphaV = Integer.MIN_VALUE;
			for(int i=0; i<moves.size(); i++){
				alphaV = alphaV < (base - ((Move)moves.get(i)).score)? (base - ((Move)moves.get(i)).score) : alphaV;
			}
			
			if(alphaV < 5){
				
				for (int i = 0; i < moves.size(); i++) {
					// Each score becomes the lowest of the board-after-move score and the scores
					// after one further own move from that board, or -1 when the board after the
					// move already scores 0.
					ScoreEvaluator se = new CappedMinEvaluator(board, player, (Move) moves.get(i));
					((Move)(moves.get(i))).score = se.evaluate();
				}
			}
			
			
			int disArrived = 0;
			for(int j=0; j<player.pieces.length; j++){
				if(isFarFromGoal(player.pieces[j]))
					disArrived++;
			}
			
			// Once at most two pieces lie more than 8 from the first corner of the next camp,
			// moves of those pieces lose 8 points.
			if(disArrived <= 2){
				for(int j=0; j<moves.size(); j++){
					if(isFarFromGoal((((Move)moves.get(j)).piece)))
						((Move)moves.get(j)).score -= 8;
				}
			}
			
		}
		
		//Third Layer: measuring the effect on the opponent's current state
		if(level >= 4 && this.player.opponent != null){
			int base = new HeuristicEvaluator(board, player).evaluate();
			
			for(int i=0; i<moves.size(); i++){
				//disrupt decides the punishment level
				int disrupt = base - new HeuristicEvaluator(board, player, (Move)moves.get(i)).evaluate();
				// disp is 8 for a drop under 5 and 3 otherwise (2*3/2 in integers). With an
				// opponent minimum of 24, a move is charged 6 or 16.
				int disp = disrupt < 5 ? 2*4 : 2*3/2;
				ScoreEvaluator de = new MinScoreEvaluator(board, this.player.opponent, (Move)moves.get(i));
				( (Move)(moves.get(i)) ).score -= 2*de.evaluate()/disp; 
			}
		}
		
		//Bonus for moves that enter a target camp from outside of it
		for(int i=0; i<moves.size(); i++){
			if(isNearTarget(((Move)moves.get(i)).target) && !isNearTarget(board.cellOf(((Move)moves.get(i)).piece))) 
				((Move)moves.get(i)).score += 5;
		}
		
		// Sort the moves
		Collections.sort( moves );
		int HighestScore = ((Move)moves.get(0)).score;
		int EndIndex = -1;
		String tmp = "";
		
		
		//Levels up to 3 keep only the first move of each piece
		GamePrefs.log("TAG", "Original step size =" + moves.size());
		if (level <= 3) {
			int size = moves.size();
			String pieces = "";
			for (int j = 0; j < size; j++) {
				String strPiece = ((Move) moves.get(j)).piece.boardIndex + "##";
				// A move is dropped when its piece index followed by ## already appears in the
				// collected string; j-- rechecks the element that slid into slot j.
				if (pieces.indexOf(strPiece) >= 0) {
					moves.remove(j);
					size = size - 1;
					j--;
				} else
					pieces += strPiece;
			}
			tmp = pieces;
		}
		
		
		GamePrefs.log("TAG", tmp);
		GamePrefs.log("TAG", "Revised step size =" + moves.size());
		for (int i = 0; i < moves.size(); i++) {
			GamePrefs.log("TAG", "Chess:" + ((Move)moves.get(i)).piece.boardIndex + ", Score:" + ((Move)moves.get(i)).score);
		}
		
		//Special case: When close to END!
		boolean tag = false;
		for (int j = 0; j < moves.size(); j++) {
			GamePrefs.log("TAG", "test score" + ((Move)moves.get(j)).score);
			tag |= ((Move)moves.get(j)).score >= 30;
		}
		// tag ends up true only when no move scores 30 or more.
		if (!tag)
		{
			tag = true;
			GamePrefs.log("TAG", "near end");
		}
		else tag = false;
		
		// Given after sorting, so it does not reorder the list.
		for (int j = 0; j < moves.size(); j++) {
			Move mm = (Move) moves.get(j);
			if (player.camp.contains(this.board.cellOf(mm.piece))
					&& !player.camp.contains(mm.target)) {
				mm.score += 5;
			}
		}

		// Find the last rank that may be chosen
		for (int i = 0; i < moves.size(); i++) {
			// Below level 3 with tag false, ranks stop after index 10 on level 1 and after index 5
			// on level 2; otherwise they stop at the first score that differs from HighestScore.
			if(level < 3 && !tag ? (level <= 2 && ((level == 1 && i > 10) ||  (level == 2 && i > 5))) : HighestScore!=((Move)moves.get(i)).score)
				break;
			
			EndIndex++;
			GamePrefs.log("TAG", "" + ((Move)moves.get(i)).piece.boardIndex + ((Move)moves.get(i)).target + "" + ((Move)moves.get(i)).score );
			
		}

		// choose a priority rank.
		int rank = (int) (Math.random() * (EndIndex + 1));
		GamePrefs.log("TAG", "steps.size() = " + moves.size() + " , EndIndex = " + EndIndex); 
		// Level 1 skips the first three ranks: with EndIndex 10 the draw is 3 plus a value in
		// 0..7, so a rank from 3 to 10.
		if(level == 1 && !tag && moves.size() > 4)
			rank = (int)(Math.random() * ( (EndIndex+1) - 3)) + 3;
		GamePrefs.log("TAG", "Chosen: Rank" + rank+ " Chess=" + ((Move)moves.get(rank)).piece.boardIndex + ", EndIndex=" + EndIndex);
		GamePrefs.log("TAG", "-------------------------------------");
		return ((Move)moves.get(rank));
	}
}
