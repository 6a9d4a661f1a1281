/*
 * Checkbox listener that stores each new checked state as the auto zoom preference through
 * GamePrefs.setAutoZoom, passing the pause dialog's board along with it.
 */
package com.ralrerix.android.chinese_checkers;

import android.widget.CompoundButton;

import com.ralrerix.android.chinese_checkers.game.GamePrefs;

final class AutoZoomListener implements CompoundButton.OnCheckedChangeListener {
	private PauseDialog dialog;
	
	AutoZoomListener(PauseDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		GamePrefs.setAutoZoom(dialog.board, isChecked);
	}
}
