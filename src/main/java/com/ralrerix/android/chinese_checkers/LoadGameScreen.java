/*
 * Replaces the start menu's content with the saved games list, and turns a tapped row into a
 * GameBoard launch that continues that save by its id.
 */
package com.ralrerix.android.chinese_checkers;

import android.content.Intent;
import android.widget.ListView;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;
import com.ralrerix.android.chinese_checkers.scene.GameConfig;

import java.util.ArrayList;

/**
 * Saved games list on the start menu: the auto save first, then the save slots.
 */
public final class LoadGameScreen {
	StartMenuActivity activity;
	private SaveDatabase saveManager;

	public LoadGameScreen(StartMenuActivity activity, SaveDatabase saveManager) {
		this.activity = activity;
		this.saveManager = saveManager;
	}

	/**
	 * An empty slot starts nothing.
	 */
	static void loadSavedGame(LoadGameScreen screen, ArrayList savedGames, int position) {
		// position indexes the same list the adapter shows, so the row tapped and the entry read
		// here agree.
		GameConfig game = (GameConfig) savedGames.get(position);
		// createdTime must not be null here, or equals throws before any launch.
		if (!game.createdTime.equals("")) {
			Intent continueGame = new Intent(screen.activity, GameBoard.class);
			continueGame.putExtra("CONTINUE_GAME", true);
			continueGame.putExtra("SAVE_ID", game.id);
			screen.activity.startActivity(continueGame);
		}
	}

	public final void show() {
		activity.setContentView(R.layout.load_game);
		// 16 marks the saved games list: Back rebuilds the menu.
		activity.menuStage = 16;

		// The one list returned for true feeds both the adapter and the click listener.
		ArrayList savedGames = saveManager.listSaves(true);
		ListView list = (ListView) activity.findViewById(R.id.lv_saved_games);
		list.setAdapter(new SavedGameAdapter(activity, savedGames));
		list.setOnItemClickListener(new SavedGameClickListener(this, savedGames));
	}
}
