/*
 * Runs the turn cycle of a game and passes turn events to the UI through a Handler. setUp builds
 * the players, either from a seat-type array for a new game or from a saved GameConfig, and links
 * each player's opponent to the next one in a ring. start() and each ordinary endTurn send message
 * 100; startTurn then lets a computer play, or marks a human's turn and sends 300. endTurn sends
 * 200 with the winner's name and colour when the current player has reached its goal. The
 * constructor also sets static layout values that other classes share.
 */
package com.ralrerix.android.chinese_checkers.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrerix.android.chinese_checkers.GameBoard;
import com.ralrerix.android.chinese_checkers.scene.AiPlayer;
import com.ralrerix.android.chinese_checkers.scene.CameraTarget;
import com.ralrerix.android.chinese_checkers.scene.CellSprite;
import com.ralrerix.android.chinese_checkers.scene.GridBoard;
import com.ralrerix.android.chinese_checkers.scene.GameConfig;
import com.ralrerix.android.chinese_checkers.scene.GameScene;
import com.ralrerix.android.chinese_checkers.scene.HumanPlayer;
import com.ralrerix.android.chinese_checkers.scene.Player;
import com.ralrerix.android.chinese_checkers.scene.PlayerSlot;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class TurnController {
	public TurnController(GameBoard activity, Sprite gridContainer, int fullW) {
		this.activity = activity;
		boardSprite = gridContainer;
		offsetX = 26f;
		offsetY = 30f;
		// With fullW 480, scale is (480 - 26) / 13.5, about 33.6, and spacing is about 29.1.
		scale = (fullW - offsetX)/(9*3 / 2.0f);
		spacing = scale - 4.5f;
	}
	
	/**
	 * Without a handler nothing is sent; a bundle is attached only when one is given.
	 */
	private void sendMessage(Bundle b, int what) {
		if (this.handler != null) {
			if (b == null)
				this.handler.sendEmptyMessage(what);
			else {
				Message msg = this.handler.obtainMessage();
				msg.what = what;
				msg.setData(b);
				this.handler.sendMessage(msg);
			}
		}
	}
	
	public final void clearTouchAreas() {
		if (this.touchAreas != null && !this.touchAreas.isEmpty()) {
			Iterator bi = this.touchAreas.iterator();
			while(bi.hasNext()) {
				CellSprite ring = (CellSprite) bi.next();
				// Detaching runs on the engine's update thread. The list is then dropped, so a
				// later call does nothing.
				activity.runOnUpdateThread(new DetachRingTask(this, ring));
			}
		}
		
		if (this.touchAreas != null) {
			this.touchAreas = null;
		}
	}
	
	public final void playSound(int set) {
		if (!GamePrefs.muted)
			this.sound.play(set);
	}
	
	public final void highlightCell(Position pos) {
		if (pos != null) {
			this.scene.originMarker.setPosition(
					pos.getScreenX() - 0.5f,
					pos.getScreenY() + 0.6f);
			this.scene.originMarker.setVisible(true);
		}
	}

	public final void setUp(GameScene scene, TextureRegion[] pieceTiles, int[] playerTypes, GameConfig gconfig) {
		PlayerSlot[] playerSlots;
		int playerCount = 0;
		this.scene = scene;

		// Fresh game: -1 marks an empty seat, and a value of 0 sets the slot's computer flag.
		if (gconfig == null) {
			// Seats marked -1 are empty; the count sizes the slot array and the camp selection.
			for(int i = 0; i < playerTypes.length; i++) {
				if (playerTypes[i] != -1) {
					playerCount++;
				}
			}
			
			playerSlots = new PlayerSlot[playerCount];
			Camp[] camps = Camp.selectCamps(playerTypes, playerCount);
			int k = 0;
			
			for (int i = 0; i < playerTypes.length; i++) {
				if (playerTypes[i] >= 0) {
					// Names use the seat index i, so seats 0 and 3 become Player 0 and Player 3,
					// while k packs slots and camps without gaps.
					String name = "Player " + i;
					int colour = camps[k].id - 1;
					boolean computer = playerTypes[i] == 0;
					playerSlots[k] = new PlayerSlot(name, colour, computer, camps[k]);
					k++;
				}
			}
			
			this.currentIndex = 0;
		} else {
			//player slots info
			mode = gconfig.difficulty;
			playerSlots = parsePlayers(gconfig);
			this.currentIndex = gconfig.currentPlayerIndex;
		}

		this.boardView = new GridBoard(scene, boardSprite, pieceTiles, playerSlots);
		this.players = new Player[playerSlots.length];
		this.finished = new ArrayList();
		for(int i = 0; i < playerSlots.length; i++) {
			if (playerSlots[i].computer) {
				this.players[i] = new AiPlayer(this, this.boardView, playerSlots[i].name,
						playerSlots[i].seat, playerSlots[i].camp, i);
			} else {
				this.players[i] = new HumanPlayer(this, this.boardView, playerSlots[i].name,
						playerSlots[i].seat, playerSlots[i].camp, i);
				// Each human player starts with the activity's current view centre as its saved
				// view offset.
				this.players[i].offsetX = activity.getCenterX();
				this.players[i].offsetY = activity.getCenterY();
			}
		}
		
		for (int i = 0; i < playerSlots.length - 1; i++) {
			this.players[i].opponent = this.players[i + 1];
		}

		// Closes the ring: with three players, 0 faces 1, 1 faces 2 and 2 faces 0; a single player
		// faces itself.
		this.players[playerSlots.length - 1].opponent = this.players[0];
		
		this.current = players[this.currentIndex];
		this.sound = new SoundPlayer(activity.getSoundManager(), activity.getBaseContext());
		
		//Restore
		if (gconfig != null)
			boardView.restore(gconfig, players);
	}
	
	@SuppressWarnings("unchecked")
	public final void showMoveTargets(HumanPlayer player, Position[] targets) {
		CellSprite ring;
		// One touchable ring is attached per target; a ring on the player's lastCell, compared by
		// reference, stays registered but hidden.
		if ((targets != null) && (targets.length > 0)) {
			this.touchAreas = new ArrayList();
			for (int i = 0; i < targets.length; i++) {
				ring = new CellSprite(this.scene.targetRingRegion, targets[i], player);
				this.scene.registerTouchArea(ring);
				this.touchAreas.add(ring);
				boardSprite.getChild(0).attachChild(ring);
				
				if (targets[i] == player.lastCell)
					ring.setVisible(false);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void endTurn(boolean gotoNext) {
		if (gotoNext) {
			clearTouchAreas();
			this.current.lastCell = null;
		}
		
		// A finish is checked only when the turn really ends, and the current index is not
		// advanced on that path.
		if ((gotoNext) && (this.current.isInGoal())) {
			this.finished.add(this.current);
			
			Bundle b = new Bundle();
			b.putString("WINNER_NAME", this.current.name);
			b.putInt("WINNER_COLOUR", this.current.colourIndex);
			
			// When all but one player have finished, the first player whose finished flag is false
			// is appended last, completing the order that recordResults reads.
			if (this.finished.size() == this.players.length - 1) {
				b.putBoolean("ALL_PLAYER_FINISHED", true);
				for (Player p : this.players) {
					if (!p.finished) {
						this.finished.add(p);
						break;
					}
				}
			} else {
				b.putBoolean("ALL_PLAYER_FINISHED", false);
			}
			
			sendMessage(b, 200);
		} else {
			this.advanceTurn();
			this.current = this.players[this.currentIndex];
			this.scene.playerIndicator.setCurrentTileIndex(this.current.colourIndex);
			
			// The next turn starts through message 100 half a second later.
			if (this.handler != null)
				this.handler.sendEmptyMessageDelayed(100, 500L);
		}
	}
	
	public final void handleTurn() {
		if (this.isComputerTurn()) {
			endTurn(true);
		} else {
			this.current.reset();
		}
	}
	
	public final void setIdleTicks(int i) {
		this.idleTicks = i;
		this.scene.updateMoveCounter(i);
	}
	
	public final void startTurn() {
		if (this.isComputerTurn()) {
			if (GamePrefs.autoZoom)
				this.activity.resetView();
			this.current.play(this);
		} else {
			((HumanPlayer) this.current).myTurn = true;
			// A human turn waits for input: message 300 goes to the handler instead of a play
			// call.
			sendMessage(null, 300);
		}
	}
	
	public final void cancelMoves() {
		if (!this.isComputerTurn()) {
			this.clearTouchAreas();
			((HumanPlayer) this.current).takeBackMove();
		}
	}
	
	public final void onPlayerAction() {
		this.current.play(this);
	}
	
	public final int getCurrentColour() {
		return this.current.colourIndex;
	}
	
	public final Player getCurrentPlayer() {
		return this.current;
	}
	
	/**
	 * Computer players are the ones whose active flag is false; recordResults uses the same flag
	 * to count human wins.
	 */
	public final boolean isComputerTurn() {
		return !this.current.active;
	}
	
	public final void sortSprites() {
		boardSprite.getChild(2).sortChildren();
	}

	public final void saveViewState() {
		this.current.scale = this.activity.zoom;
		this.current.offsetX = this.activity.getCenterX();
		this.current.offsetY = this.activity.getCenterY();
	}

	// Returns the finishing order as comma separated colours and updates the statistics
	public final String recordResults() {
		// Example: finishing colours 1, 3 and 0 give "1,3,0". The played count rises by one, and
		// the first finisher's active flag decides whether the human or the computer win count
		// goes up. With fewer than two finishers nothing is stored and "" is returned.
		if (this.finished != null && this.finished.size() > 1) {
			String order = "";
			for (int i = 0; i < this.finished.size() - 1; i++) {
				order = order + ((Player) this.finished.get(i)).colourIndex + ",";
			}
			String result = order + ((Player) this.finished.get(this.finished.size() - 1)).colourIndex;
			
			if (this.finished != null && this.finished.size() > 1) {
				SharedPreferences prefs = this.activity.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE);
				int playedTimes = prefs.getInt("PLAYED_TIMES", 0);
				int playerWins = prefs.getInt("PLAYER_WIN_COUNT", 0);
				int computerWins = prefs.getInt("COMPUTER_WIN_COUNT", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PLAYED_TIMES", playedTimes + 1);
				if (this.finished.get(0) != null) {
					if (((Player) this.finished.get(0)).active) {
						playerWins++;
						editor.putInt("PLAYER_WIN_COUNT", playerWins);
					} else {
						editor.putInt("COMPUTER_WIN_COUNT", computerWins + 1);
					}
				}
				editor.commit();
			}
			return result;
		}
		return "";
	}

	// Hands the first turn, as message 100 hands every later one
	public final void start() {
		sendMessage(null, 100);
	}

	public final CameraTarget getCameraTarget() {
		return new CameraTarget(this.current.offsetX, this.current.offsetY, this.current.scale);
	}

	public final void showThinking() {
		this.scene.showThinking();
	}

	public final void hideThinking() {
		this.scene.hideThinking();
	}

	public final void setPaused(boolean paused) {
		if (paused) {
			pause();
		} else {
			resume();
			// Resuming also calls endTurn(false), which skips the finish check and moves play to
			// the next unfinished player.
			endTurn(false);
		}
	}

	public final void pause() {
		this.scene.pauseScene();
	}

	public final void resume() {
		this.scene.resumeScene();
	}

	public final boolean hasMultipleActivePlayers() {
		if (this.players != null) {
			int count = 0;
			for (Player p : this.players) {
				if (p.active) {
					count++;
				}
			}
			if (count > 1) {
				return true;
			}
		}
		return false;
	}

	public final boolean isRunning() {
		return !this.scene.paused;
	}

	public final void resetIdleTicks() {
		// Ten or more idle ticks play sound 1 before the counter resets.
		if (this.idleTicks >= 10) {
			playSound(1);
		}
		this.idleTicks = 0;
	}

	// Move to the next player who has not finished yet
	private void advanceTurn() {
		// Wraps past the last index to 0 and skips players flagged finished. It needs at least one
		// unfinished player, or the loop keeps cycling.
		this.currentIndex++;
		if (this.currentIndex == this.players.length) {
			this.currentIndex = 0;
		}
		
		while (this.players[this.currentIndex].finished) {
			this.currentIndex++;
			if (this.currentIndex == this.players.length) {
				this.currentIndex = 0;
			}
		}
	}
	
	private static PlayerSlot[] parsePlayers(final GameConfig config) {
		PlayerSlot[] playerSlots;
		int[] playerTypes;
		int playerCount = 0;
		
		if (config == null) {
			return null;
		}
		
		//player slots info
		playerCount = config.playerCount;
		playerTypes = new int[] {-1, -1, -1, -1, -1, -1};
		String[] playerNames = new String[playerCount];
		for (int i = 0; i < playerCount; i++) {
			// Each entry reads index#!#name#!#flag. For example, "2#!#Player 2#!#1" gives seat 2
			// type 1, which later makes a non-computer slot. Entries with fewer than three fields
			// leave their seat at -1.
			String[] thisPlayerSetting = config.players[i].split("#!#");
			if (thisPlayerSetting != null && thisPlayerSetting.length > 2) {
				//Index -- Name -- Flag
				int index = Integer.parseInt(thisPlayerSetting[0]);
				playerNames[i] = thisPlayerSetting[1];
				
				// Flag 1 stores 1, anything else 0, which later sets the computer flag.
				if (Integer.parseInt(thisPlayerSetting[2]) == 1) {
					playerTypes[index] = 1;
				} else {
					playerTypes[index] = 0;
				}
			}
		}
		
		playerSlots = new PlayerSlot[playerCount];
		Camp[] camps = Camp.selectCamps(playerTypes, playerCount);
		
		for (int i = 0, k = 0; i < playerTypes.length; i++) {
			if (playerTypes[i] >= 0) {
				int colour = camps[k].id - 1;
				boolean computer = playerTypes[i] == 0;
				// Slots are filled in seat order, while names are taken by slot position k.
				playerSlots[k] = new PlayerSlot(playerNames[k], colour, computer, camps[k]);
				k++;
			}
		}
		
		return playerSlots;
	}
	
	/**
	 * Index into players of the one whose turn it is; endTurn moves it through advanceTurn.
	 */
	public int currentIndex = 0;
	Sprite boardSprite;
	private ArrayList finished;
	private SoundPlayer sound;
	private ArrayList touchAreas;
	private GridBoard boardView;
	/**
	 * Receives message 100 for the next turn, 200 when a player finishes and 300 for a human turn;
	 * nothing in this class assigns it.
	 */
	public Handler handler;
	
	private int idleTicks = 0;
	public Player[] players;
	private Player current;
	private GameBoard activity;
	GameScene scene;
	
	public static float offsetX = 0;
	public static float offsetY = 0;
	public static float scale = 1;
	public static float spacing = 1;
	/**
	 * Difficulty level, default 1, read by MoveChooser when a chooser is built.
	 */
	public static int mode = 1;
}
