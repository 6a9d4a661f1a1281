/*
 * doWork and finish are the two halves of the Job; the loading scene given at construction is kept
 * only so that finish can pass it to GameBoard.showGameScene after buildScene.
 */
package com.ralrerix.android.chinese_checkers;

import com.ralrerix.android.chinese_checkers.scene.Job;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Loads the game scene's textures in the background, then builds and shows the scene.
 */
final class SceneLoadCallback implements Job {
	private GameBoard board;
	private Scene loadingScene;

	SceneLoadCallback(GameBoard board, Scene loadingScene) {
		this.board = board;
		this.loadingScene = loadingScene;
	}

	public final void doWork() {
		board.gameScene.loadTextures();
	}

	public final void finish() {
		board.gameScene.buildScene(board.camera, board.saveManager);
		GameBoard.showGameScene(board, loadingScene);
	}
}
