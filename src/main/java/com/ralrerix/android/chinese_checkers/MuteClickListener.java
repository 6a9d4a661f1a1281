package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

final class MuteClickListener implements View.OnClickListener {

	private final Button muteButton;
	private StartMenuActivity menuActivity;
	
	MuteClickListener(StartMenuActivity p ,Button btnMute){
		this.muteButton = btnMute;
		this.menuActivity = p;
	}
	
	/**
	 * The player may be null if the app started muted or the platform could not create it.
	 * setMuted(false) must come before prepareMusic, which creates nothing while muted.
	 */
	@Override
	public final void onClick(View v) {
		
		if (GamePrefs.muted) {
			muteButton.setBackgroundResource(R.drawable.btn_audio_2);
			GamePrefs.setMuted(menuActivity, false);
			
			if(menuActivity.backgroundMusic != null){
				menuActivity.backgroundMusic.start();
				
			}else{
				this.menuActivity.prepareMusic();
				if(this.menuActivity.backgroundMusic != null){
					this.menuActivity.backgroundMusic.start();
				}
			}
			
		} else {

			if(menuActivity.backgroundMusic != null){
				// Pausing instead of releasing lets unmute resume from the same position.
				menuActivity.backgroundMusic.pause();
			}
				
			muteButton.setBackgroundResource(R.drawable.btn_audio_2_mute);
			GamePrefs.setMuted(menuActivity, true);

		}
		

	}

}
