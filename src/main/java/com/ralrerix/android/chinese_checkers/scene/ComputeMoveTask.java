/*
 * Runs the AI's move choice and the move itself off the UI thread, showing the game's thinking
 * indicator before and hiding it after; solver must be set before execute.
 */
package com.ralrerix.android.chinese_checkers.scene;

import android.os.AsyncTask;

import com.ralrerix.android.chinese_checkers.ai.MoveChooser;

final class ComputeMoveTask extends AsyncTask {
	
	public MoveChooser solver;
	private AiPlayer player = null;
	
	ComputeMoveTask(AiPlayer aiPlayer) {
		this.player = aiPlayer;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Move move = solver.chooseMove();
		player.selectedPiece = move.piece;
		player.path = player.findPath(move.piece, move.target);
		// Read before playMove, so lastCell is the cell the piece leaves.
		player.lastCell = player.board.cellOf(move.piece);
		player.playMove(player.game, move.piece, move.target);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		player.game.hideThinking();
	}
	
	@Override
	protected final void onPreExecute() {
		player.game.showThinking();
	}

}
