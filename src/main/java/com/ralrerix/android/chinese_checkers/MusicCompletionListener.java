/*
 * Completion listener for the menu music; it checks the shared GamePrefs.muted flag each time a
 * track ends, so muting stops the loop at the next end without any further call.
 */
package com.ralrerix.android.chinese_checkers;

import android.media.MediaPlayer;

import com.ralrerix.android.chinese_checkers.game.GamePrefs;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

	private StartMenuActivity menuActivity;
	
	MusicCompletionListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	/**
	 * Starts the music again from the beginning, so that it loops, unless muted.
	 */
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (!GamePrefs.muted) {
			mp.seekTo(0);
			mp.start();
		}
	}

}
