/*
 * Runs the computer-controlled player. Each turn it builds a MoveChooser over the current board.
 * At TurnController.mode 4 or above it hands the chooser to a ComputeMoveTask and starts it;
 * otherwise it picks a move at once and plays it through playMove. Touch selection and reset do
 * nothing for this player.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.ai.MoveChooser;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

/**
 * 电脑方
 *
 */
public final class AiPlayer extends Player
{
	private ComputeMoveTask computeTask = null;
	
	public AiPlayer(TurnController controller, Board board, String name,
			int colourIndex, Camp camp, int playerIndex)
	{
		super(controller, board, name, colourIndex, camp, playerIndex);
		// While inactive, PieceSprite ignores touches on this player's pieces, and each of its
		// moves waits one delay period before the first segment animates.
		this.active = false;
	}
	
	@Override
	public final boolean play(TurnController controller)
	{
		//  选择落子方法
		MoveChooser chooser = new MoveChooser(this, this.board);
		if (TurnController.mode >= 4)
		{
			//  级别较高时另起线程计算
			this.computeTask = new ComputeMoveTask(this);
			this.computeTask.solver = chooser;
			this.computeTask.execute();
		}
		else
		{
			//  自动落子
			Move elected = chooser.chooseMove();
			// The chosen piece, its path to the target and its current cell are stored on the
			// player before the move is played.
			this.selectedPiece = elected.piece;
			this.path = findPath(elected.piece, elected.target);
			this.lastCell = this.board.cellOf(this.selectedPiece);
			playMove(controller, elected.piece, elected.target);
		}
		
        return true;
	}
	
	/**
	 *  落子
	 * @param controller 控制器
	 * @param piece 要落子的棋子
	 * @param cell 目标坐标
	 * @return 总是 true
	 */
	public final boolean playMove(final TurnController controller,
			final PieceSprite piece, final Position cell)
	{
		movePiece(controller, piece, cell);
		
		return true;
	}
	
	@Override
	public final void reset()
	{
		/* ---Nothing to do for AiPlayer--- */
	}
	
	@Override
	protected final void onPieceSelected(final PieceSprite piece)
	{
		/* ---Cannot choose pieces for AiPlayer--- */
	}
}
