/*
 * Holds all four level buttons, not only its own, because highlightLevel must deselect the other
 * three.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

/**
 * Sets the difficulty to level 4, then has GameSetup.highlightLevel update the four level buttons.
 */
final class SelectLevel4Listener  implements View.OnClickListener {
	private final Button button1;
	private final Button button2;
	private final Button button3;
	private final Button button4;
	/**
	 * The setup dialog whose level field is overwritten; startGame later sends that field as
	 * DIFFICULTY.
	 */
	private GameSetup game;
    SelectLevel4Listener(GameSetup game, Button button1, Button button2, Button button3, Button button4) {
        this.game = game;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }
    public final void onClick(View view){
    	// The level must be stored first, because highlightLevel is passed game.level.
    	game.level = 4;
    	GameSetup.highlightLevel(button1, button2, button3, button4, game.level);
    }
}
