/*
 * Caches a save row's name and date views; SavedGameAdapter stores it as the row's tag.
 */
package com.ralrerix.android.chinese_checkers;

import android.widget.TextView;

final class SavedGameViewHolder {
	TextView nameView;
	TextView dateView;
	private SavedGameAdapter adapter;
	SavedGameViewHolder (SavedGameAdapter adapter) {
		this.adapter = adapter;
	}
}
