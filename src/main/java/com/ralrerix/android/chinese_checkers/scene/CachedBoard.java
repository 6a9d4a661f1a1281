/*
 * Gives a view of another board with one move applied, without changing that board. The
 * constructor records the moved piece, its target and its original cell in three parallel vectors,
 * all at the same index. cellOf and pieceOn check those vectors first and otherwise ask the
 * wrapped board. size and pieceAt always ask the wrapped board.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import java.util.Vector;

/**
 * 临时棋盘
 *
 */
public final class CachedBoard extends Board
{
	private Vector movedPieces = new Vector();
	private Vector movedCells = new Vector();
	private Vector originalCells = new Vector();
	private Board board = null;
	
	//  临时棋盘执行临时落子方法
	public CachedBoard(Board board, Move move)
	{
		this.board = board;
		if (move != null)
		{
			PieceSprite chess = move.piece;
			Position target = move.target;
			int index = movedPieces.indexOf(chess);
			if (index != -1)
			{
				Position tmp = (Position)movedCells.get(index);
				tmp.set(target.row, target.column);
			}
			else
			{
				movedPieces.add(chess);
				movedCells.add(new Position(target));
				// The original cell is copied from the wrapped board while that board is
				// unchanged, so pieceOn can report it as empty.
				originalCells.add(new Position(this.board.cellOf(chess)));
			}
		}//  end of if(move != null)
	}//  end of CachedBoard()
	
	@Override
	public final int size()
	{
		return this.board.size();
	}
	
	@Override
	public final Position cellOf(PieceSprite piece)
	{
		Position localCell;
		int index = movedPieces.indexOf(piece);
		if (index != -1)
		{
			localCell = (Position)movedCells.get(index);
		}
		else
		{
			localCell = this.board.cellOf(piece);
		}
		return localCell;
	}
	
	@Override
	public final PieceSprite pieceAt(int index)
	{
		return this.board.pieceAt(index);
	}
	
	@Override
	public final PieceSprite pieceOn(Position piece)
	{
		PieceSprite chess;
		// A recorded target returns the moved piece, a recorded original cell reads as empty, and
		// any other cell comes from the wrapped board. indexOf matches cells through Position's
		// equals.
		int index = movedCells.indexOf(piece);
		if (index != -1)
		{
			chess = (PieceSprite)movedPieces.get(index);
		}
		else
		{
			if (originalCells.indexOf(piece) != -1)
			{
				chess = null;
			}
			else
			{
				chess = this.board.pieceOn(piece);
			}
		}
		return chess;
	}
	
	@Override
	public final void applyMove(TurnController controller, PieceSprite chess,
			Position target, Position[] path)
	{
		
	}
}
