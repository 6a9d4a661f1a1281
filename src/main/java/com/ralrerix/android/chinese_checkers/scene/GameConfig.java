package com.ralrerix.android.chinese_checkers.scene;

/**
 * 用户信息类
 *
 */
public final class GameConfig
{
	public int level = 1;
	public String playerName = "";
	public String description = "";
	public int playerCount = 1;
	//  胜负平储存
	public int wins = 0;
	public int losses = 0;
	public int draws = 0;
	//  参赛玩家
	public String[] playerTypes = null;
	public String[] playerNames = null;
}
