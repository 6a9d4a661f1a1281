/*
 * Shows the finishing order after a game. onCreate reads a comma-separated list of color indices
 * from the PLAYER_LIST extra, sets the first entry's ball image and reveals one row and separator
 * line per further entry up to six, then may offer a rate prompt. Back, from the key or the close
 * button's listener, goes through returnToStartMenu.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

/**
 * Ranking screen of the players
 *
 */
public class RankingActivity extends Activity {

	/**
	 * Starts a fresh start menu and finishes this activity, so Back from the menu does not land
	 * here again.
	 */
	final void returnToStartMenu() {
		final Intent i = new Intent(this, StartMenuActivity.class);
		this.startActivity(i);
		this.finish();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.ranking);
		
		GamePrefs.fitHeaderImage(this);
		

		final Button btnClose = (Button) this.findViewById(R.id.btn_ranking_quit);
		btnClose.setOnClickListener(new RankingBackListener(this));
		
	    // Without extras or without PLAYER_LIST, every optional row stays as the layout declares
	    // it and only the rate prompt check runs.
	    final Bundle extras = this.getIntent().getExtras();

	    if(extras != null) {
	    	String playerlist = extras.getString("PLAYER_LIST");

	    	if(playerlist != null) {
	    		// Each list entry is an index into this array, so it must parse as an integer from
	    		// 0 to 5; anything else throws from parseInt or the array access.
	    		final int[] colorList = {R.drawable.ball_red_ranking, R.drawable.ball_purple_ranking, 
	    				R.drawable.ball_blue_ranking, R.drawable.ball_green_ranking,
	    				R.drawable.ball_yellow_ranking, R.drawable.ball_orange_ranking};
	    
	    		final String[] players = playerlist.split(",");
	    
	    		// A single-entry list shows nothing: all images, including the first, are set only
	    		// when there are at least two entries. Example: "3,0,5" sets green for rank 1, red
	    		// for rank 2 and orange for rank 3, leaving ranks 4 to 6 untouched.
	    		if(players != null && players.length > 1) {
	    			ImageView first = (ImageView) this.findViewById(R.id.img_ranking_player1);
	    			first.setImageResource(colorList[Integer.parseInt(players[0])]);
		
	    			// these layout-s are corresponding to rank 6
	    			if(players.length > 5) {
	    				// The separator line and the row are made visible together; each rank from
	    				// 2 to 6 needs its own list entry, at index rank minus 1.
	    				TableRow line = (TableRow) this.findViewById(R.id.tr_line_player6);
	    				line.setVisibility(View.VISIBLE);
		    
	    				TableRow row = (TableRow) this.findViewById(R.id.tr_player6);
	    				row.setVisibility(View.VISIBLE);
		    
	    				ImageView player = (ImageView) this.findViewById(R.id.img_ranking_player6);
	    				player.setImageResource(colorList[Integer.parseInt(players[5])]);
	    			}
	    
	    			// these layout-s are corresponding to rank 5
	    			if(players.length > 4) {
	    				TableRow line = (TableRow) this.findViewById(R.id.tr_line_player5);
	    				line.setVisibility(View.VISIBLE);
		    
	    				TableRow row = (TableRow) this.findViewById(R.id.tr_player5);
	    				row.setVisibility(View.VISIBLE);
		    
	    				ImageView player = (ImageView) this.findViewById(R.id.img_ranking_player5);
	    				player.setImageResource(colorList[Integer.parseInt(players[4])]);
	    			}
	    
	    			// these layout-s are corresponding to rank 4
	    			if(players.length > 3) {
	    				TableRow line = (TableRow) this.findViewById(R.id.tr_line_player4);
	    				line.setVisibility(View.VISIBLE);
		    
	    				TableRow row = (TableRow) this.findViewById(R.id.tr_player4);
	    				row.setVisibility(View.VISIBLE);
		    
	    				ImageView player = (ImageView) this.findViewById(R.id.img_ranking_player4);
	    				player.setImageResource(colorList[Integer.parseInt(players[3])]);
	    			}
	    
	    			// these layout-s are corresponding to rank 3
	    			if(players.length > 2) {
	    				TableRow line = (TableRow) this.findViewById(R.id.tr_line_player3);
	    				line.setVisibility(View.VISIBLE);
		    
	    				TableRow row = (TableRow) this.findViewById(R.id.tr_player3);
	    				row.setVisibility(View.VISIBLE);
		    
	    				ImageView player = (ImageView) this.findViewById(R.id.img_ranking_player3);
	    				player.setImageResource(colorList[Integer.parseInt(players[2])]);
	    			}
	    
	    			// these layout-s are corresponding to rank 2
	    			if(players.length > 1) {
	    				TableRow line = (TableRow) this.findViewById(R.id.tr_line_player2);
	    				line.setVisibility(View.VISIBLE);
		    
	    				TableRow row = (TableRow) this.findViewById(R.id.tr_player2);
	    				row.setVisibility(View.VISIBLE);
		    
	    				ImageView player = (ImageView) this.findViewById(R.id.img_ranking_player2);
	    				player.setImageResource(colorList[Integer.parseInt(players[1])]);
	    			}
	    		}
	    	}
	    }
		
		// Runs whether or not a ranking was shown, after the layout is filled, so the prompt
		// appears over the finished screen.
		if(GamePrefs.shouldShowRatePrompt(this.getBaseContext())) {
			(new RatePromptDialog(this)).show();
		}
		
	}
	
	/**
	 * Back returns to a new start menu instead of the previous activity; other keys get default
	 * handling.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToStartMenu();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	

}
