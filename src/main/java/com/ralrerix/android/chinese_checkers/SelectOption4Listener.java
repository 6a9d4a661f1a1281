/*
 * Click handler that calls GameSetup.selectOption with the shared setup, its own button and option
 * number 4; its siblings differ only in that number.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

final class SelectOption4Listener  implements View.OnClickListener {
	private final Button button;
	private GameSetup game;
    SelectOption4Listener(GameSetup game, Button button) {
        this.game = game;
        this.button = button;
    }
    public final void onClick(View view){
    	GameSetup.selectOption(game, button, 4);
    }
}
