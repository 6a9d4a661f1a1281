/*
 * Keeps two indexes in step for the piece sprites: grid maps a 1-based cell to the piece on it,
 * and positions maps a piece's boardIndex to its cell. The constructor lays out ten pieces per
 * slot on its camp's corners. applyMove updates both indexes and gives the sprite its path,
 * relocate updates the indexes only, and restore rebuilds both from a saved GameConfig.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 17x17 grid with 1-based rows and columns, hence the -1 on every access.
 */
public final class GridBoard extends Board {

	/**
	 * Example: the cell at row 5, column 7 is grid[4][6]; null means the cell is empty.
	 */
	private PieceSprite[][] grid;
	/**
	 * Indexed by the boardIndex set in the constructor; restore reassigns boardIndex values but
	 * never reorders this array.
	 */
	private PieceSprite[] pieces;
	private Position[] positions;
	
	public GridBoard(GameScene context, Sprite board, TextureRegion[] textures, PlayerSlot[] slots) {
		super();
		grid = new PieceSprite[17][17];
		pieces = null;
		positions = null;
		// Ten pieces per slot; pieces and positions share the index i*10+j.
		pieces = new PieceSprite[slots.length * 10];
		positions = new Position[slots.length * 10];
		IEntity ballsEntity = board.getChild(2);
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < 10; j++) {
				// Piece j of slot i starts on corner j of that camp, so every camp needs at least
				// ten corners. Example: slot 1, piece 3 gets boardIndex 13 and starts on
				// corners[3].
				Position[] corners = slots[i].camp.corners;
				PieceSprite p = new PieceSprite(context.getController(), textures, slots[i].seat, i*10 + j);
				Position cell = new Position(corners[j]);
				pieces[i*10 + j] = p;
				positions[i*10 + j] = cell;
				p.moveTo(cell);
				context.registerTouchArea(p);
				ballsEntity.attachChild(p);
			}
		}
		// The grid is filled only after every piece has its position.
		for (int i = 0; i < pieces.length; i++) {
			Position pos = cellOf(pieces[i]);
			grid[pos.row - 1][pos.column - 1] = pieces[i];
		}
	}

	@Override
	public final int size() {
		return pieces.length;
	}

	@Override
	public final Position cellOf(PieceSprite piece) {
		// Throws for a boardIndex outside 0 to size() - 1; after restore, it gives null for any
		// positions entry no saved piece filled.
		return positions[piece.boardIndex];
	}

	@Override
	public final PieceSprite pieceAt(int index) {
		return pieces[index];
	}

	@Override
	public final PieceSprite pieceOn(Position cell) {
		// A null cell gives null; other cells must have row and column between 1 and 17.
		return cell == null? null : grid[cell.row - 1][cell.column - 1];
	}
	
	@Override
	public final void applyMove(TurnController context, PieceSprite piece, Position destination, Position[] path) {
		// Nothing changes without a destination and a non-empty path.
		if( destination == null || path == null || path.length <= 0 ) {
			return;
		}
		final Position sourceCell = cellOf(piece);
		// Clears the source before filling the destination, so a move onto its own cell keeps the
		// piece.
		grid[sourceCell.row - 1][sourceCell.column - 1] = null;
		grid[destination.row - 1][destination.column - 1] = piece;
		// Copied so later changes to destination do not move the piece.
		positions[piece.boardIndex] = new Position(destination);
		// The moving piece is drawn above all others until the next move.
		for (PieceSprite p : pieces) {
			if (p.boardIndex != piece.boardIndex)
				p.setZIndex(0);
			else
				p.setZIndex(1);
		}
		context.sortSprites();
		piece.setPath(path);
	}

	/**
	 * Updates only grid and positions; the sprite is not moved and the z-order is untouched.
	 */
	public final void relocate(PieceSprite piece, Position destination, Position sourceCell) {
		// sourceCell is cleared whether or not this piece is on it, so the caller must pass the
		// piece's current cell.
		grid[sourceCell.row - 1][sourceCell.column - 1] = null;
		grid[destination.row - 1][destination.column - 1] = piece;
		positions[piece.boardIndex] = new Position(destination);
	}
	
	public final void restore(GameConfig config, Player[] players) {
		if (config == null || players == null) {
			return;
		}
		// Everything is cleared, so pieces not restored below are on neither grid nor positions.
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				grid[i][j] = null;
			}
		}
		for (int i = 0; i < positions.length; i++) {
			positions[i] = null;
		}
		for (int i = 0; i < players.length; i++) {
			Player p = players[i];
			// Player i reads record i of both config arrays, so each must hold at least
			// players.length records.
			String[] info = config.players[i].split("#!#");
			String[] ballsInfo = config.playerPieces[i].split("#");
			// A player with under five record fields or under ten piece entries is skipped
			// entirely.
			if (info == null || info.length <= 4 || ballsInfo == null || ballsInfo.length <= 9) {
				continue;
			}
			// Entry j fills p.pieces[j], so p.pieces must have at least as many sprites as there
			// are entries.
			for (int j = 0; j < ballsInfo.length; j++) {
				String[] infoBall = ballsInfo[j].split(",");
				// Each entry needs four comma fields: field 1 is the boardIndex, 2 the row and 3
				// the column. Example: 13, 5 and 7 put boardIndex 13 on grid[4][6].
				if (infoBall == null || infoBall.length <= 3)
					continue;
				// The j-th saved entry goes to p.pieces[j] and overrides its boardIndex.
				PieceSprite ball = p.pieces[j];
				ball.boardIndex = Integer.parseInt(infoBall[1]);
				Position pos = new Position(Integer.parseInt(infoBall[2]), Integer.parseInt(infoBall[3]));
				grid[pos.row - 1][pos.column - 1] = ball;
				positions[ball.boardIndex] = new Position(pos);
				ball.moveTo(pos);
			}
			
			// info[3] holds the selected boardIndex, info[4] the last row and info[5] its column.
			int lastRow = Integer.parseInt(info[4]);
			// Moves the piece whose boardIndex equals the saved selected index onto the saved last
			// cell. A -1 in either value skips this.
			if (lastRow >= 0 && Integer.parseInt(info[3]) >= 0) {
				Position lastCell = new Position(lastRow, Integer.valueOf(info[5]));
				int selectedIndex = Integer.valueOf(info[3]);
				PieceSprite ball = null;
				if (p.pieces != null && p.pieces.length > 0) {
					for (PieceSprite b : p.pieces) {
						if (b.boardIndex == selectedIndex) {
							ball = b;
							break;
						}
					}
				}
				if (ball != null) {
					Position curPos = cellOf(ball);
					// Clears the cell the piece was just restored to and fills lastCell. Example:
					// a piece restored to (5, 7) with last cell (6, 8) empties grid[4][6] and
					// fills grid[5][7].
					this.relocate(ball, lastCell, curPos);
					ball.moveTo(lastCell);
				}
			}
			
			// Field 6 equal to "1" marks the player finished; anything else clears the flag.
			if (info[6] != null && info[6].equals("1"))
				p.finished = true;
			else
				p.finished = false;
		}
	}
	
}
