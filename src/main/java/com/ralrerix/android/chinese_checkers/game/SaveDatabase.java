/*
 * Stores saved games in an SQLite table of fixed slots through one shared SQLiteOpenHelper.
 * saveGame flattens a TurnController's players into delimited text columns. listSaves returns slot
 * headers for a picker, and loadSave returns one slot's raw player strings for the board to
 * rebuild from. Each query method first reopens the database if it has been closed. The schema
 * holds at most six players, with one pair of text columns per player.
 */
package com.ralrerix.android.chinese_checkers.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrerix.android.chinese_checkers.scene.GameConfig;
import com.ralrerix.android.chinese_checkers.scene.Player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class SaveDatabase extends SQLiteOpenHelper {
	
	private SQLiteDatabase database;
	/**
	 * Created by the first getInstance call; later calls ignore their Context argument.
	 */
	private static SaveDatabase instance;
	
	private SaveDatabase(Context context) {
		// Schema version 8: a device holding a lower version runs onUpgrade, which discards every
		// save.
		super(context, "battle_chinese_checkers.db", null, 8);
		database = getWritableDatabase();
	}
	
	public static SaveDatabase getInstance(Context context) {
		if (instance == null)
			instance = new SaveDatabase(context);
		return instance;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		if (!db.isOpen())
			db = this.getWritableDatabase();
		final String sql = "create table saves " +
				"(id INTEGER PRIMARY KEY, name TEXT, created_time TEXT, difficulty INTEGER, " +
				"player_count INTEGER, current_player_index INTEGER, current_player_colour INTEGER, " +
				"player_0 TEXT, player_1 TEXT, player_2 TEXT, player_3 TEXT, player_4 TEXT, player_5 TEXT, " +
				"player_0_balls TEXT, player_1_balls TEXT, player_2_balls TEXT, player_3_balls TEXT, player_4_balls TEXT, player_5_balls TEXT );";
		db.execSQL(sql);
		if (!db.isOpen())
			db = this.getWritableDatabase();
		// Seeds slots 1 to 4 with empty names so listSaves shows them before any game is saved;
		// their other columns stay null.
		for (int i = 1; i < 5; i++) {
			ContentValues cv = new ContentValues();
			cv.put("id", i);
			cv.put("name", "");
			cv.put("created_time", "");
			db.insert("saves", null, cv);
		}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table rather than migrating it, so all saves are lost on an upgrade.
		db.execSQL("DROP TABLE IF EXISTS saves");
		onCreate(db);
	}

	public final void saveGame(TurnController game, int index, String description) {
		Player[] players = game.players;
		if (players == null || players.length <= 0)
			return;
		if (!database.isOpen())
			database = this.getWritableDatabase();
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("HH:mm:ss dd/MM/yyyy");
		ContentValues cv = new ContentValues();
		cv.put("id", index);
		cv.put("name", description);
		cv.put("created_time", sdf.format(new Date()));
		// Difficulty comes from the static TurnController.mode, not from the game object.
		cv.put("difficulty", TurnController.mode);
		cv.put("player_count", players.length);
		cv.put("current_player_index", game.currentIndex);
		// The colour column is always written as 0.
		cv.put("current_player_colour", 0);
		int count = 0;
		for (Player p : players) {
			// Player record fields joined by "#!#": colourIndex, name, active (1/0), selected
			// piece boardIndex or -1, last cell row and column or -1,-1, finished (1/0).
			// GridBoard.restore reads them back by these positions, so names must not contain
			// "#!#".
			StringBuilder sb = new StringBuilder(p.colourIndex + "#!#" + p.name + "#!#");
			if( p.active ) sb.append("1#!#");
			else sb.append("0#!#");
			if (p.selectedPiece != null)
				sb.append(p.selectedPiece.boardIndex + "#!#");
			else
				sb.append("-1#!#");
			if (p.lastCell != null)
				sb.append(p.lastCell.row + "#!#" + p.lastCell.column);
			else
				sb.append("-1#!#-1");
			if (p.finished)
				sb.append("#!#1");
			else
				sb.append("#!#0");
			cv.put("player_" + count, sb.toString());
			cv.put("player_" + (count) + "_balls", p.serializePieces());
			count++;
		}
		// replace works as SQLite INSERT OR REPLACE on the id key. The slot's old row is removed
		// and a new one is inserted, so player columns beyond players.length end up null rather
		// than keeping older data.
		database.replace("saves", null, cv);
	}
	
	public final ArrayList<GameConfig> listSaves(boolean testMode) {
		ArrayList<GameConfig> gameList = new ArrayList<GameConfig>();
		if (!database.isOpen()) {
			database = this.getWritableDatabase();
		}
		String sql = "SELECT id, name, created_time, difficulty, player_count FROM saves ORDER BY id ASC";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			// On an empty result, moveToFirst leaves the cursor after the last row and the loop
			// does not run.
			while (!cursor.isAfterLast()) {
				GameConfig config  = new GameConfig();
				config.id = cursor.getInt(0);
				config.name = cursor.getString(1);
				config.createdTime = cursor.getString(2);
				config.difficulty = cursor.getInt(3);
				config.playerCount = cursor.getInt(4);
				gameList.add(config);
				cursor.moveToNext();
			}
			cursor.close();
		}
		if (!testMode) {
			// Outside test mode the first row, the one with the lowest id, is dropped from the
			// list; with the seeded slots that is slot 1.
			gameList.remove(0);
		}
		return gameList;
	}

	public final GameConfig loadSave(int id) {
		// Stays null when no row has this id.
		GameConfig config = null;
		String sql = "SELECT id, name, created_time, difficulty, player_count, current_player_index, current_player_colour, " +
				"player_0, player_1, player_2, player_3, player_4, player_5, " +
				"player_0_balls, player_1_balls, player_2_balls, player_3_balls, player_4_balls, player_5_balls " +
				"FROM saves WHERE id = " + id + " ORDER BY id ASC";
		if (!database.isOpen()) {
			database = this.getWritableDatabase();
		}
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				config = new GameConfig();
				config.id = cursor.getInt(0);
				config.name = cursor.getString(1);
				config.createdTime = cursor.getString(2);
				config.difficulty = cursor.getInt(3);
				config.playerCount = cursor.getInt(4);
				// players gets the player records (columns 7 to 12) and playerPieces gets the
				// piece strings (columns 13 to 18), for player_count entries.
				config.currentPlayerIndex = cursor.getInt(5);
				config.currentPlayerColour = cursor.getInt(6);
				config.players = new String[config.playerCount];
				config.playerPieces = new String[config.playerCount];
				// Reads only player_count slots; columns for higher indexes are ignored.
				for (int i = 0; i < config.playerCount; i++) {
					config.players[i] = cursor.getString(i + 7);
					config.playerPieces[i] = cursor.getString(i + 13);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		return config;
	}

	public final void close() {
		// Closes the connection but keeps the singleton; the other methods reopen through
		// getWritableDatabase when they find it closed.
		if (database != null)
			database.close();
	}
	
}
