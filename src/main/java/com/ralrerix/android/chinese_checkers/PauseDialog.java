/*
 * In-game pause dialog with three screens tracked by dialogMode: 0 the pause menu, 1 the list of
 * save slots, 2 the name entry for one slot. Each screen replaces the dialog's whole content view
 * and re-wires its buttons to listener objects built with this dialog. The back key walks the
 * screens in reverse, from name entry to list to menu, and dismisses the dialog from the menu. The
 * audio and two-controls toggles change the button image and the shared state on GamePrefs or the
 * board together.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.scene.GameConfig;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;

import java.util.ArrayList;

public final class PauseDialog extends Dialog {
	/**
	 * Opened on the first visit to the save list, then reused on later visits.
	 */
	private SaveDatabase savedGames = null; 
	GameBoard board;
	/**
	 * Screen now shown: 0 pause menu, 1 save list, 2 name entry; onKeyDown reads it to decide
	 * where back goes.
	 */
	int dialogMode = 0;
	
	public PauseDialog(Context context, GameBoard board) {
		super(context, R.style.DialogPauseTheme);
		this.board = board;
	}
	
	private void setupPauseLayout() {
		setContentView(R.layout.dialog_pause);
		
		//reset dialog mode
		dialogMode = 0;
		
		//setup buttons
    	final Button cont = (Button) findViewById(R.id.btn_resume);
    	cont.setOnClickListener(new ResumeGameListener(this));
    	
    	final Button save = (Button) findViewById(R.id.btn_save);
    	save.setOnClickListener(new SaveGameListener(this));
    	
    	final Button quit = (Button) findViewById(R.id.btn_quit);
    	quit.setOnClickListener(new QuitGameListener(this));
    	
    	final Button audio = (Button) findViewById(R.id.btn_pause_audio);
    	// The image mirrors the current mute state, so the button shows the setting in effect each
    	// time the menu is built.
    	if (GamePrefs.muted)
			audio.setBackgroundResource(R.drawable.audio_mute);
		else
			audio.setBackgroundResource(R.drawable.audio);
    	audio.setOnClickListener(new AudioToggleListener(this, audio));
    	
    	final Button help = (Button) findViewById(R.id.btn_pause_help);
    	help.setOnClickListener(new PauseHelpListener(this));
    	
    	//setup dual controls button    	
    	Button ctrl = (Button) findViewById(R.id.btn_pause_2_controls);
    	ctrl.setOnClickListener(new TwoControlsListener(this, ctrl));
    	// The button is made visible only for screen size class 2; for other classes its
    	// visibility comes from the layout, though the listener is still attached.
    	if(board.screenSizeClass == 2){
    		ctrl.setVisibility(View.VISIBLE);
    		if (board.twoControls) {
    			ctrl.setBackgroundResource(R.drawable.btn_2controls);
    		} else {
    			ctrl.setBackgroundResource(R.drawable.btn_2controls_off);
    		}
    	}
    	
    	//setup auto zoom out
    	CheckBox auto = (CheckBox) findViewById(R.id.cb_auto_zoom_out);
    	// The box is set before its listener is attached, so this initial setChecked fires no
    	// change callback.
    	if (GamePrefs.autoZoom) {
    		auto.setChecked(true);
    	} else {
    		auto.setChecked(false);
    	}
    	auto.setOnCheckedChangeListener(new AutoZoomListener(this));   	
	}
	
	/**
	 * Flips the mute state, moving image and setting together: when muted, the button gets the
	 * audio image and setMuted(false) is called.
	 */
	static void toggleAudio(PauseDialog dialog, Button audio) {
		if (GamePrefs.muted) {
			audio.setBackgroundResource(R.drawable.audio);
			GamePrefs.setMuted(dialog.board, false);
		} else {
			audio.setBackgroundResource(R.drawable.audio_mute);
			GamePrefs.setMuted(dialog.board, true);
		}
	}
	
	/**
	 * An empty name does nothing and leaves the dialog open. Names over 40 characters are cut by
	 * substring(0, 39), so a 50-character name becomes 39 characters.
	 */
	static void saveToSlot(PauseDialog dialog, EditText nameInput, int slot, boolean exit) {
		String saveName = nameInput.getText().toString();
		if(!saveName.equals("")){
			if (saveName.length() > 40)
				saveName = saveName.substring(0, 39);
			//save
			dialog.board.saveGame(slot, saveName);
			// With exit set, the start menu is started, autosave is switched off before the board
			// activity is finished, then the dialog is dismissed.
			if (exit) {
				//return to the start menu
				dialog.returnToStartMenu();

				//disable autosave
				dialog.board.autoSave = false;
				dialog.board.finish();
			}
			dialog.dismiss();
		}
	}
	
	/**
	 * List positions map to slot numbers offset by two; for example, position 0 writes slot 2, and
	 * when empty its name defaults to "1".
	 */
	static void showNewSaveLayout(PauseDialog dialog, ArrayList savedGameData, int position) {
		String saveName = "";
		GameConfig game = (GameConfig) savedGameData.get(position);
		// Only an existing save, one with a non-empty createdTime, prefills its name. A null or
		// empty entry gets the number default.
		if (game != null && !game.createdTime.equals("")) {
			saveName = game.name;
		}
		int slot = position + 2;
		dialog.setContentView(R.layout.dialog_new_save);
		
		//set dialog mode
		dialog.dialogMode = 2;
		
		EditText nameInput = (EditText) dialog.findViewById(R.id.et_save_name);
		if (!saveName.equals("")) {
			nameInput.setText(saveName);
		} else {
			nameInput.setText((slot - 1) + "");
		}
		
		final Button save = (Button) dialog.findViewById(R.id.btn_save);
		// Both listeners hold the same EditText and read its text only when pressed, so edits made
		// after this point are what gets saved.
		save.setOnClickListener(new SaveListener(dialog, nameInput, slot));
		
		final Button saveAndExit = (Button) dialog.findViewById(R.id.btn_save_and_exit);
		saveAndExit.setOnClickListener(new SaveAndExitListener(dialog, nameInput, slot));
	}
	
	final void showSaveList() {
		setContentView(R.layout.dialog_save_game);
		
		//set dialog mode
		dialogMode = 1;
		
		//populate save list
    	ListView saveList = (ListView) this.findViewById(R.id.lv_saved_game_data);
    	saveList.setDivider(null);
    	saveList.setDividerHeight(0);
    	if (savedGames == null) {
    		//create database connection when necessary
    		savedGames = SaveDatabase.getInstance(board);
    	}
		//get list of saved games from database    	
		ArrayList savedGameData = savedGames.listSaves(false);
		// The click listener gets the same list the adapter shows, so clicked positions line up
		// with rows; it is set even when no adapter is attached.
		saveList.setOnItemClickListener(new SaveSlotClickListener(this, savedGameData));

		// A null or empty result leaves the list without an adapter, so no rows appear.
		if (savedGameData != null && !savedGameData.isEmpty())
			saveList.setAdapter(new SavedGameAdapter(board, savedGameData));
	}
	
	/**
	 * Updates the board's twoControls field, which setupPauseLayout reads for the button image,
	 * and also calls setTwoControls with the new value.
	 */
	static void toggleTwoControls(PauseDialog dialog, Button ctrl) {
		if (dialog.board.twoControls) {
			ctrl.setBackgroundResource(R.drawable.btn_2controls_off);
			dialog.board.twoControls = false;
			dialog.board.setTwoControls(false);
		} else {
			ctrl.setBackgroundResource(R.drawable.btn_2controls);
			dialog.board.twoControls = true;
			dialog.board.setTwoControls(true);
		}
	}
	
	final void returnToStartMenu() {
		// The intent is built on the board activity, because a Dialog is not a Context.
		Intent startActivity = new Intent(board, StartMenuActivity.class);
	    board.startActivity(startActivity);		
	}
	
	static void showHelp(PauseDialog dialog) {
		Intent helpActivity = new Intent(dialog.board, HelpInGameActivity.class);
		dialog.board.startActivity(helpActivity);
	}

	
	protected final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Requested before setupPauseLayout sets content, which Android requires for window
    	// features.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	setupPauseLayout();
	}
	
	/**
	 * Back steps one screen toward the menu: mode 2 goes to the list, mode 1 to the menu, and mode
	 * 0 dismisses. The key is consumed in each case, and other keys go to Dialog's default
	 * handling.
	 */
	public final boolean onKeyDown (int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialogMode == 2) {
				showSaveList();
			} else if (dialogMode == 1){
				setupPauseLayout();
			} else {
				this.dismiss();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
