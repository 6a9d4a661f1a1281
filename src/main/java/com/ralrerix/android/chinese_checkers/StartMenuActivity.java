/*
 * Runs the start menu. onCreate loads the mute and auto-zoom preferences into GamePrefs, builds
 * the menu buttons, prepares background music and either shows the new-version dialog or checks
 * for one on a background thread. menuStage steers the Back key through advanceMenu, and the
 * lifecycle methods pause, resume and release the shared MediaPlayer and close saveManager.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;
import com.ralrerix.android.chinese_checkers.game.VersionChecker;

import java.io.IOException;

/**
 * This class deals with the start menu
 *
 */
public class StartMenuActivity extends Activity {
	
	/**
	 * Starts null here; ContinueClickListener hands its current value to ContinueGame, and
	 * onDestroy closes it only if set.
	 */
	SaveDatabase saveManager = null;
	
	/**
	 * advanceMenu reads this value: 20 or more opens the game setup, 10 to 19 rebuilds the main
	 * menu, and below 10 Back closes the activity.
	 */
	public int menuStage = 0;
	
	public void onCreate(Bundle bundle){
		
		super.onCreate(bundle);
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		// Preferences are read before setupMenu and prepareMusic because both branch on
		// GamePrefs.muted.
		GamePrefs.muted = getSharedPreferences("CHECKERS_PREF",
				MODE_PRIVATE).getBoolean("ISMUTE_PREFKEY", false);
		GamePrefs.autoZoom = getSharedPreferences("CHECKERS_PREF",
				MODE_PRIVATE).getBoolean("AUTO_ZOOM_KEY", true);
		
		setupMenu();
		prepareMusic();
		
		versionChecker = VersionChecker.getInstance();
		
		// A stored HAS_NEW_VERSION flag shows the dialog at once and skips starting the check
		// thread; otherwise VersionCheckRunnable runs off the UI thread.
		if (getBaseContext().getSharedPreferences("CHECKERS_PREF",
				MODE_PRIVATE)
				.getBoolean("HAS_NEW_VERSION", false)) {
				new NewVersionDialog(this).show();
				
				
		} else {
			/*background thread to check new version*/
			final Thread versionCheckThread = new Thread(new VersionCheckRunnable(this));
			versionCheckThread.start();
		}	

	}
	
	private VersionChecker versionChecker;
	
	public void onDestroy(){
		
		if(this.saveManager != null){
			this.saveManager.close();
		}
		
		if(backgroundMusic != null){
			backgroundMusic.release();
		}
		
		super.onDestroy();
		
	}
	
	public final void advanceMenu(){
	
		// Example: menuStage 15 rebuilds the menu, which resets menuStage to 0, so the next Back
		// finishes the activity.
		if(menuStage  >= 20){
			this.showGameSetup();
		}else if(menuStage  >= 10){
			this.setupMenu();
		}else{
			this.finish();
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			this.advanceMenu();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	final void showGameSetup(){
		final GameSetup setup = new GameSetup(this);
		setup.show();
	}
	
	private void setupMenu(){
		
		this.setContentView(R.layout.start_menu);

		// Every rebuild resets the stage, so Back from the main menu exits.
		menuStage = 0; 

		final Button btnCon = (Button) this.findViewById(R.id.btn_continue);
		btnCon.setOnClickListener(new ContinueClickListener(this));
		
		final Button btnNew = (Button) this.findViewById(R.id.btn_new_game);
		btnNew.setOnClickListener(new NewGameClickListener(this));
		
		final Button btnStat = (Button) this.findViewById(R.id.btn_stats);
		btnStat.setOnClickListener(new StatsClickListener(this));
		
		final Button btnHelp = (Button) this.findViewById(R.id.btn_help);
		btnHelp.setOnClickListener(new HelpClickListener(this));
		
		final Button btnExit = (Button) this.findViewById(R.id.btn_exit);
		btnExit.setOnClickListener(new ExitClickListener(this));
		
		final Button btnAbout = (Button) this.findViewById(R.id.btn_start_menu_info);
		btnAbout.setOnClickListener(new InfoClickListener(this));
		
		Button btnMute = (Button) this.findViewById(R.id.btn_start_menu_mute);
		btnMute.setOnClickListener(new MuteClickListener(this, btnMute));
		// Button art mirrors the mute preference each time the menu is rebuilt.
		if (GamePrefs.muted) {
			btnMute.setBackgroundResource(R.drawable.btn_audio_2_mute);
		} else {
			btnMute.setBackgroundResource(R.drawable.btn_audio_2);
			
		}	
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Music pauses whenever the activity leaves the foreground, muted or not.
		if(backgroundMusic != null){
			backgroundMusic.pause();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only when unmuted and a player exists; a muted start leaves backgroundMusic
		// null.
		if(!GamePrefs.muted){
			if(backgroundMusic != null){
				backgroundMusic.start();
			}
		}
	}
	
	MediaPlayer backgroundMusic = null;
	
	/**
	 * When muted, backgroundMusic stays null until MuteClickListener builds it. It also stays null
	 * when the platform cannot create the player.
	 */
	final void prepareMusic(){
		
		if(!GamePrefs.muted){
			// MediaPlayer.create returns an already prepared player or null; stop then prepare
			// brings it back to the prepared state, and a failure there is only logged.
			backgroundMusic = MediaPlayer.create(this.getBaseContext(), R.raw.bg_music);
			
			try { 
				if(backgroundMusic != null){
					backgroundMusic.stop();
					backgroundMusic.prepare();
				}
				
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(backgroundMusic != null){
				// The completion listener is attached only to a player that was created.
				backgroundMusic.setOnCompletionListener(new MusicCompletionListener(this));
			}
			
		}
		
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// Each analytics session opened here is closed by FlurryAgent.onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
}
