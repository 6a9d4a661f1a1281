/*
 * Public fields for one saved game: identity, name, creation time, difficulty, player count,
 * current player and colour, and per-player strings.
 */
package com.ralrerix.android.chinese_checkers.scene;

/**
 * One row of the saves table.
 */
public final class GameConfig
{
	public int id = 1;
	public String name = "";
	public String createdTime = "";
	public int difficulty = 1;
	public int playerCount = 0;
	public int currentPlayerIndex = 0;
	public int currentPlayerColour = 0;
	//  参赛玩家
	public String[] playerPieces = null;
	public String[] players = null;
}
