/*
 * Runnable for the start menu that sets HAS_NEW_VERSION to true in the CHECKERS_PREF file when
 * VersionChecker.checkForUpdate returns true; nothing here clears the flag.
 */
package com.ralrerix.android.chinese_checkers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrerix.android.chinese_checkers.game.VersionChecker;

final class VersionCheckRunnable implements Runnable {

	private StartMenuActivity menuActivity;
	
	VersionCheckRunnable(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	/**
	 * Stores the flag that the next start reads to show the new version dialog.
	 */
	@Override
	public final void run() {
		// A false result writes nothing, so a flag stored by an earlier run stays set.
		if (VersionChecker.checkForUpdate()) {
			SharedPreferences.Editor edit = menuActivity.getSharedPreferences("CHECKERS_PREF",
					Context.MODE_PRIVATE).edit();
			edit.putBoolean("HAS_NEW_VERSION", true);
			edit.commit();
		}
	}

}
