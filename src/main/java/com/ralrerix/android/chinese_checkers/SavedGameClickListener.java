/*
 * Item-click handler that passes the clicked position, with the list given at construction, to
 * LoadGameScreen.loadSavedGame; that list must match the shown rows for the position to pick the
 * right save.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SavedGameClickListener implements AdapterView.OnItemClickListener {
	private LoadGameScreen screen;
	private final ArrayList savedGames;
	
	SavedGameClickListener(LoadGameScreen screen, ArrayList smallSaveList){
		this.screen = screen;
		savedGames = smallSaveList;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		LoadGameScreen.loadSavedGame(screen, savedGames, position);
	}
}
