/*
 * Shows the about page inside the start menu activity: it swaps in the about layout, sets the
 * activity's menu stage, fits the header image and wires the back button to a quit listener.
 */
package com.ralrerix.android.chinese_checkers;

import android.widget.Button;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

public final class AboutScreen {
	StartMenuActivity activity;
	
	public AboutScreen(StartMenuActivity activity) {
		this.activity = activity;
	}
	
	public final void showAbout() {
		activity.setContentView(R.layout.about);
        activity.menuStage = 14;
        
        GamePrefs.fitHeaderImage(activity);
    	
    	final Button backBtn = (Button) activity.findViewById(R.id.btn_about_quit);
    	backBtn.setOnClickListener(new AboutQuitListener(this));
	}
}
