/*
 * Holds the state that one seat shares with the board, the save code and the AI task: its pieces,
 * camp, selected piece, planned path and finish flag. Subclasses decide moves in play and
 * onPieceSelected, and movePiece then hands the chosen target and the stored path to the board.
 * findPath turns the board's move graph into the cell sequence of a move, and isInGoal checks the
 * target camp.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveList;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveNode;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveTree;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import com.ralrerix.android.chinese_checkers.game.TurnController;

/**
 * Base for player kinds. The constructor claims every board piece whose colourIndex equals
 * colourIndex and sets this player as its owner.
 */
public abstract class Player {

	public String name = "";
	public int colourIndex = -1;
	public Camp camp = null;
	protected Board board = null;
	public PieceSprite[] pieces = null;
	public Position[] path = null; //the path from the piece's cell to the target cell
	public PieceSprite selectedPiece = null;
	public Player opponent = null;
	public boolean active = true;
	public int playerIndex = -1;
	public boolean finished = false;
	public Position lastCell = null;
	public float scale = 1f;
	public float offsetX = 0f;
	public float offsetY = 0f;
	protected TurnController game;
	
	public Player(TurnController context, Board board, String playerName, int colourIndex, Camp camp, int playerIndex) {
		super();
		this.game = context;
		this.board = board;
		name = playerName;
		this.colourIndex = colourIndex;
		this.camp = camp;
		this.playerIndex = playerIndex;
		// Runs after board and colourIndex are assigned, since collectPieces reads both.
		pieces = collectPieces();
	}

	private final PieceSprite[] collectPieces() {
		// Holds at most ten pieces; when fewer pieces match, the remaining entries stay null.
		PieceSprite p[] = new PieceSprite[10];
		int count = 0;
		for (int i = 0; i < board.size(); i++) {
			if( board.pieceAt(i).colourIndex == colourIndex ) {
				p[count] = board.pieceAt(i);
				p[count].owner = this;
				count++;
				if (count == p.length)
					return p;
			}
		}
		return p;
	}
	
	public final void movePiece(TurnController context, PieceSprite piece, Position target) {
		if (piece == null || piece.colourIndex != colourIndex)
			return;
		// path is whatever findPath or the caller stored last, so it should be set for this piece
		// and target first.
		board.applyMove(context, piece, target, path);
	};
	
	protected abstract void onPieceSelected(PieceSprite piece);
	
	public final boolean isInGoal() {
		// Once finished is true, it is returned without checking the board again.
		if (finished)
			return true;
		// The goal is the corner set of camp.next(); every cell there must hold one of this
		// player's pieces.
		Position[] goal = camp.next().corners;
		for (int i = 0; i < goal.length; i++) {
			PieceSprite pieceInCell = board.pieceOn(goal[i]);
			if (pieceInCell == null) {
				finished = false;
				return false;
			}
			if (pieceInCell.colourIndex != colourIndex) {
				finished = false;
				return false;
			}
		}
		finished = true;
		return true;
	}
	
	public abstract boolean play(TurnController context);

	/**
	 * Generate the path from the location a piece is placed to the target cell.
	 */
	protected final Position[] findPath(PieceSprite piece, Position target) {
		MoveTree graph = board.buildMoveGraph(piece);
		int from = graph.indexOf(board.cellOf(piece));
		int end = graph.indexOf(target);
		// Returns null when the target is not in the graph.
		if (end != -1) {
			MoveNode endNode = graph.get(from);
			MoveNode dest = graph.get(end);
			MoveList result = new MoveList();
			// Each step picks the first child that is one depth lower, which buildMoveGraph's
			// back-links supply, until the root is reached. Source S at depth 1, a jump to A at
			// depth 2 and on to B at depth 3 collect B, A, S, and reversing gives S, A, B. A step
			// target gives S and the target; the source cell itself gives just S.
			while(dest != endNode) {
				result.add(dest);
				int n = dest.getDepth();
				for (int i = 0; i < dest.getChildren().size(); i++) {
					if (dest.getChildren().get(i).getDepth() == n-1) {
						dest = dest.getChildren().get(i);
						break;
					}
				}
			}
			result.add(dest);
			Position[] path = new Position[result.size()];
			for (int i = 0; i < path.length; i++)
				path[i] = result.get(path.length -i -1).position;
			return path;
		}
		return null;
	}
	
	public abstract void reset();
	
	public final String serializePieces() {
		// Each piece becomes "colourIndex,boardIndex,row,column", with "#" between pieces. Restore
		// needs all ten entries.
		StringBuilder sb = new StringBuilder();
		int count = pieces.length;
		if (pieces != null && count > 0) {
			for (int i = 0; i < count; i++) {
				PieceSprite p = pieces[i];
				Position pos = board.cellOf(p);
				if (p != null) {
					sb.append(p.colourIndex +","+ p.boardIndex +","+ pos.row +","+ pos.column);
					if (i < count-1)
						sb.append("#");
				}
			}
		}
		return sb.toString();
	}
	
}
