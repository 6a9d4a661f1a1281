/*
 * Shows the win and loss statistics page inside the start menu activity and lets the player clear
 * it. showStatistics loads three counters from the CHECKERS_PREF preferences into text views and
 * wires a reset button and a quit button. confirmReset shows a confirm/cancel alert whose two
 * buttons share one listener. resetStats zeroes the same three keys and the shown views.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

// Statistics page
public final class StatsScreen {
	StartMenuActivity activity;
	
	public StatsScreen(StartMenuActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * One listener serves both buttons; Android tells it which button was pressed through the
	 * which argument of its onClick.
	 */
	static void confirmReset(StatsScreen screen, TextView playedTimes, TextView winCount, TextView lossCount) {
		ResetConfirmListener listener = new ResetConfirmListener(screen, playedTimes, winCount, lossCount);
		new AlertDialog.Builder(screen.activity).setMessage(screen.activity.getString(R.string.msg_reset_stats))
				.setPositiveButton(screen.activity.getString(R.string.confirm), listener)
				.setNegativeButton(screen.activity.getString(R.string.cancel), listener).show();
	}
	
	/**
	 * Storage is written first, then the views, so the page matches the stored counts; the key
	 * names must match those showStatistics reads.
	 */
	static void resetStats(StatsScreen screen, TextView playedTimes, TextView winCount, TextView lossCount) {
		SharedPreferences.Editor edit = screen.activity.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE).edit();
		edit.putInt("PLAYED_TIMES", 0);
		edit.putInt("PLAYER_WIN_COUNT", 0);
		edit.putInt("COMPUTER_WIN_COUNT", 0);
		edit.commit();
		playedTimes.setText("0");
		winCount.setText("0");
		lossCount.setText("0");
	}
	
	public final void showStatistics() {
		activity.setContentView(R.layout.statistics);
        activity.menuStage = 12;
        
        GamePrefs.fitHeaderImage(activity);
    	
    	final TextView playedTimes = (TextView) activity.findViewById(R.id.txt_played_times);
    	final TextView winCount = (TextView) activity.findViewById(R.id.txt_win_count);
    	final TextView lossCount = (TextView) activity.findViewById(R.id.txt_loss_count);
    	
    	SharedPreferences prefs = activity.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE);
    	// Missing keys read as 0, so with no stored statistics the page shows 0, 0 and 0.
    	final int played = prefs.getInt("PLAYED_TIMES", 0);
    	final int win = prefs.getInt("PLAYER_WIN_COUNT", 0);
    	final int loss = prefs.getInt("COMPUTER_WIN_COUNT", 0);
    	playedTimes.setText(played + "");
    	winCount.setText(win + "");
    	lossCount.setText(loss + "");
    	
    	final Button resetBtn = (Button) activity.findViewById(R.id.btn_stats_reset);
    	// The text views are handed to the listener so that a reset can update the shown numbers
    	// without rebuilding the page.
    	resetBtn.setOnClickListener(new ResetStatsListener(this, playedTimes, winCount, lossCount));
    	
    	final Button quitBtn = (Button) activity.findViewById(R.id.btn_stats_quit);
    	quitBtn.setOnClickListener(new StatsQuitListener(this));
	}
}
