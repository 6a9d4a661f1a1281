/*
 * Row click handler for the save slots list; it holds a savedGames list and passes it with the
 * tapped position to showNewSaveLayout.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SaveSlotClickListener implements AdapterView.OnItemClickListener {
	private PauseDialog dialog;
	private final ArrayList savedGames;
	
	SaveSlotClickListener(PauseDialog dialog, ArrayList savedGames){
		this.dialog = dialog;
		this.savedGames = savedGames;
	}
	
	/**
	 * Opens the name form for the slot of this row.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		PauseDialog.showNewSaveLayout(dialog, savedGames, position);
	}
}
