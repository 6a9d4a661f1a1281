/*
 * Builds and drives the in-game screen of a Chinese checkers board. It loads every texture, lays
 * out a three-layer scene and a four-layer HUD whose positions depend on gameBoard.screenSizeClass
 * and yOffset, and creates the TurnController that runs the game. loadTextures must run before
 * buildScene, because buildScene makes its sprites from the regions that loadTextures fills in.
 * The rotation button classes call rotateBoard, while confirmTurn, cancelMoves and hideConfirmSkip
 * toggle HUD sprites and touch areas and pass turn actions to the controller. The menuOpen and
 * bottomSide flags are shared between the skip-confirmation dialog and the rotation code.
 */
package com.ralrerix.android.chinese_checkers.scene;

import android.os.Bundle;

import com.ralrerix.android.chinese_checkers.GameBoard;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import java.util.Locale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class GameScene extends Scene {
	
	/**
	 * Used only in loadTextures, to reach the texture manager.
	 */
	private Engine engine;
	
	// Game Board
	GameBoard gameBoard;
	/**
	 * Board height in pixels, fixed at 480 by the constructor and handed to TurnController in
	 * buildScene.
	 */
	private int boardHeight;
	
	TurnController controller;

	// Entity Layers
	private IEntity ringLayer;
	private IEntity originLayer;
	private IEntity pieceLayer;

	// Ball textures
	private Texture[] ballTextures;
	private TextureRegion[] ballRegions;

	// Misc textures & stuff
	private int hudX = 330;
	/**
	 * Set by loadTextures for zh_TW and zh_CN. It chooses other x and y offsets for the move
	 * counter, the thinking text and the busy dots.
	 */
	private boolean chineseLanguage = false;
	private Locale locale;

	/**
	 * Vertical shift for the board and HUD, set in buildScene from screenSizeClass: 0, 14 or 94
	 * pixels for class 0, class 1 and any other class.
	 */
	int yOffset = 0;
	
	/**
	 * Target board angle in degrees, kept by rotateBoard as a multiple of 60 between 0 and 360
	 * inclusive.
	 */
	int rotationAngle = 0;
	
	/**
	 * True while the skip-confirmation dialog is shown, and rotateBoard ignores presses while it
	 * holds.
	 */
	public boolean menuOpen = false;

	// Textures for rotation button
	private Texture rotateClockwiseTexture;
	private TextureRegion rotateClockwiseRegion;
	private Texture rotateAnticlockwiseTexture;
	private TextureRegion rotateAnticlockwiseRegion;
	private Sprite rotateClockwiseButton;
	private Sprite rotateAnticlockwiseButton;
	private Sprite flippedRotateClockwiseButton;
	private Sprite flippedRotateAnticlockwiseButton;
	/**
	 * Parent of the ring, origin and piece layers, so when rotateBoard turns it, every board child
	 * turns with it.
	 */
	Sprite boardSprite;

	// Background and board textures
	private Texture backgroundTexture;
	private TextureRegion backgroundRegion;
	private Texture boardTexture;
	private TextureRegion boardRegion;

	private Texture ballsTexture;
	private TiledTextureRegion ballsRegion;
	public AnimatedSprite playerIndicator;
	public Sprite originMarker;
	private Texture indicatorBgTexture;
	private TextureRegion indicatorBgRegion;

	public TiledTextureRegion targetRingRegion;
	private Texture targetRingTexture;

	private Texture posOriTexture;
	private TextureRegion posOriRegion;
	private Texture controlBgTexture;
	private TextureRegion controlBgRegion;
	/**
	 * Stays null except on size class 2, which is how showFlippedControls and hideFlippedControls
	 * know that there are no top controls.
	 */
	private Sprite flippedControlBgSprite = null;
	private Texture tickTexture;
	private TextureRegion tickRegion;
	private Texture crossTexture;
	private TextureRegion crossRegion;
	private Texture movesTextTexture;
	private TextureRegion movesTextRegion;
	private Texture numbersTexture;
	private TiledTextureRegion unitsNumbersRegion;
	/**
	 * A second tiled region over the same image as unitsNumbersRegion. In this engine the current
	 * tile index lives on the region, so the units and tens sprites each need their own region to
	 * show different digits.
	 */
	private TiledTextureRegion tensNumbersRegion;
	private AnimatedSprite unitsSprite;
	private AnimatedSprite tensSprite;

	private Texture messageBgTexture;
	private TextureRegion messageBgRegion;
	private Sprite messageBgSprite;
	private Texture thinkingTexture;
	private TextureRegion thinkingRegion;
	private Sprite thinkingSprite;
	private Texture busyDotsTexture;
	private TextureRegion busyDotsRegion;
	private Sprite busyDotsSprite;

	/**
	 * Created on the first showThinking call and reused after that, so the busy-dots spin is
	 * registered only once.
	 */
	private LoopEntityModifier rotationModifier = null;

	private Texture confirmSkipTexture;
	private TextureRegion confirmSkipRegion;
	Sprite confirmSkipSprite;
	private Texture yesTexture;
	private TextureRegion yesRegion;
	Sprite yesButton;
	private Texture noTexture;
	private TextureRegion noRegion;
	Sprite noButton;

	private Texture maskTexture;
	private TextureRegion maskRegion;
	Sprite maskSprite;

	/**
	 * Four-layer HUD. Layer 0 holds backgrounds, layer 1 holds buttons, the indicator and the
	 * mask, layer 2 holds text and the dialog, and layer 3 holds the yes and no buttons, so each
	 * layer draws over the ones before it.
	 */
	HUD hud;

	/**
	 * loadTextures() must run before buildScene(), because buildScene() builds sprites from the
	 * regions it creates.
	 */
	public GameScene(Engine engine, GameBoard gameBoard) {
		// Three child layers: buildScene puts the background in child 0 and the board in child 1.
		super(3);
		this.engine = engine;
		this.gameBoard = gameBoard;
		boardHeight = 480;
	}
	
	// Takes back the moves made so far in the current turn
	final void cancelMoves() {
		// Only a human turn can be cancelled, and the HumanPlayer cast below depends on this
		// check.
		if (!controller.isComputerTurn()) {
			originMarker.setVisible(false);
			controller.cancelMoves();
			hideMoveCounter();
			HumanPlayer player = (HumanPlayer) controller.getCurrentPlayer();
			// Clearing moved makes the next confirmTurn open the skip dialog instead of ending the
			// turn.
			player.moved = false;
		}
	}
	
	final void rotateBoard(boolean clockwise) {
		if (!menuOpen) {
			// Animation start angle, which differs from the old angle only when the range wraps.
			int start = rotationAngle;

			if (clockwise) {
				// Rotate clockwise
				rotationAngle += 60;
				// Wrap trace: 300 plus 60 gives 360, which is kept. Then 360 plus 60 gives 420, so
				// the angle becomes 60 and the animation runs from 0 to 60 instead of 360 to 420.
				if (rotationAngle > 360) {
					start = 0;
					rotationAngle -= 360;
				}
			}
			else {
				// Rotate anticlockwise
				rotationAngle -= 60;
				// The angle drops below zero only from 0. It then becomes 300 and the animation
				// runs from 360 to 300, the same 60-degree turn.
				if (rotationAngle < 0) {
					rotationAngle = 300;
					start = 360;
				}
			}

			// Animates boardSprite from start to rotationAngle over 0.7 seconds.
			boardSprite.registerEntityModifier(new RotationModifier(
					0.7f, start, rotationAngle));
		}
	}
	
	final void hideConfirmSkip() {
		// The visibility check keeps these unregister calls paired with the register calls made
		// when confirmTurn opens the dialog.
		if (confirmSkipSprite.isVisible()) {
			maskSprite.setVisible(false);
			confirmSkipSprite.setVisible(false);
			yesButton.setVisible(false);
			noButton.setVisible(false);
			menuOpen = false;
			hud.unregisterTouchArea(yesButton);
			hud.unregisterTouchArea(noButton);
		}
	}
	
	// Ends the turn if it is finished, otherwise asks whether to skip it
	final void confirmTurn(boolean fromBottom) {
		// Computer turns ignore the request; otherwise the current player is a HumanPlayer and the
		// cast holds.
		if (!controller.isComputerTurn()) {
			HumanPlayer player = (HumanPlayer) controller.getCurrentPlayer();
			
			// The turn is complete. resetIdleTicks() runs before endTurn() hands the turn on, and
			// moved is cleared so the next turn starts unmoved.
			if (player.moved) {
				controller.resetIdleTicks();
				endTurn();
				player.moved = false;
			}
			else if (!confirmSkipSprite.isVisible()) {
				// Not moved yet, so open the skip dialog unless it is already open.
				maskSprite.setVisible(true);
				confirmSkipSprite.setVisible(true);
				yesButton.setVisible(true);
				noButton.setVisible(true);
				// Blocks rotateBoard until hideConfirmSkip clears the flag.
				menuOpen = true;
				
				// Only size class 2 has controls on both edges, so only there does the dialog
				// move. On other classes it stays where buildScene put it and bottomSide never
				// changes.
				if (gameBoard.screenSizeClass == 2) {
					// bottomSide records which edge the dialog last faced, and the dialog is moved
					// only when the request comes from the other edge. From the bottom it goes
					// back to the upright buildScene positions.
					if (!bottomSide && fromBottom) {
						confirmSkipSprite.setPosition(230, yOffset + 400);
						yesButton.setPosition(370, yOffset + 470);
						noButton.setPosition(285, yOffset + 470);
						
						yesButton.setRotation(0);
						noButton.setRotation(0);
						confirmSkipSprite.setRotation(0);
					}
					else if (bottomSide && !fromBottom) {
						// Request from the top while laid out for the bottom: move the dialog near
						// the top edge and turn it 180 degrees to face that player.
						confirmSkipSprite.setPosition(60, 50);
						yesButton.setPosition(125, 105);
						noButton.setPosition(210, 105);
						
						yesButton.setRotation(180.0f);
						noButton.setRotation(180.0f);
						confirmSkipSprite.setRotation(180.0f);
					}
					
					// Remember the requesting edge for the next call.
					if (!fromBottom) {
						bottomSide = false;
					}
					else {
						bottomSide = true;
					}
				}
				
				// Touch areas exist only while the dialog is up, and hideConfirmSkip removes them.
				hud.registerTouchArea(yesButton);
				hud.registerTouchArea(noButton);
			}
		}
	}
	
	/**
	 * saveViewState() runs before endTurn(true), so the turn is ended on the saved view. The origin
	 * marker and move counter are then hidden.
	 */
	final void endTurn() {
		originMarker.setVisible(false);
		controller.saveViewState();
		controller.endTurn(true);
		hideMoveCounter();
	}
	
	final void hideMoveCounter() {
		// messageBgSprite is shared with the thinking display, so hiding the counter also removes
		// that background.
		movesTextSprite.setVisible(false);
		unitsSprite.setVisible(false);
		tensSprite.setVisible(false);
		messageBgSprite.setVisible(false);
	}

	/**
	 * Creates each texture and its regions. Every texture made here must also appear in the final
	 * loadTextures call to be loaded.
	 */
	public final void loadTextures() {
		// All asset names below are resolved under gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		String suffix;

		// Check the language settings
		locale = Locale.getDefault();

		// Locale.equals compares language, country and variant, so only zh_TW and zh_CN select the
		// _cht images; other Chinese locales get the default ones.
		if (locale.equals(Locale.TRADITIONAL_CHINESE)
				|| locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			chineseLanguage = true;
			// Appended to the file names of the moves text, the thinking text and the skip dialog.
			suffix = "_cht";
		}
		else {
			chineseLanguage = false;
			suffix = "";
		}

		// Load the textures
		// BACKGROUND
		this.backgroundTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Size classes 0 and 1 load the same background in every language; only the larger class
		// picks a localized one.
		if (locale.equals(Locale.TRADITIONAL_CHINESE)
				|| locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			if (gameBoard.screenSizeClass == 0) {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg_ldpi.jpg", 0, 0);
			}
			else if (gameBoard.screenSizeClass == 1) {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg_mdpi.jpg", 0, 0);
			}
			else {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg_cht.jpg", 0, 0);
			}
		}
		else {
			if (gameBoard.screenSizeClass == 0) {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg_ldpi.jpg", 0, 0);
			}
			else if (gameBoard.screenSizeClass == 1) {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg_mdpi.jpg", 0, 0);
			}
			else {
				this.backgroundRegion = TextureRegionFactory
						.createFromAsset(this.backgroundTexture, gameBoard, "game_bg.jpg", 0, 0);
			}
		}

		// BOARD
		this.boardTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.boardRegion = TextureRegionFactory.createFromAsset(
				this.boardTexture, gameBoard, "board.png", 0, 0);

		// BALLS
		this.ballTextures = new Texture[6];
		// Index order is red, purple, blue, green, yellow, orange, and buildScene passes the whole
		// array to controller.setUp.
		this.ballRegions = new TextureRegion[6];
		this.ballTextures[0] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[0] = TextureRegionFactory.createFromAsset(
				this.ballTextures[0], gameBoard, "ball_red.png", 0, 0);
		this.ballTextures[1] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[1] = TextureRegionFactory.createFromAsset(
				this.ballTextures[1], gameBoard, "ball_purple.png", 0, 0);
		this.ballTextures[2] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[2] = TextureRegionFactory.createFromAsset(
				this.ballTextures[2], gameBoard, "ball_blue.png", 0, 0);
		this.ballTextures[3] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[3] = TextureRegionFactory.createFromAsset(
				this.ballTextures[3], gameBoard, "ball_green.png", 0, 0);
		this.ballTextures[4] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[4] = TextureRegionFactory.createFromAsset(
				this.ballTextures[4], gameBoard, "ball_yellow.png", 0, 0);
		this.ballTextures[5] = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballRegions[5] = TextureRegionFactory.createFromAsset(
				this.ballTextures[5], gameBoard, "ball_orange.png", 0, 0);

		// POSITION OF ORIGIN
		this.posOriTexture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.posOriRegion = TextureRegionFactory.createFromAsset(
				this.posOriTexture, gameBoard, "pos_ori.png", 0, 0);

		// Balls (player indicator)
		this.ballsTexture = new Texture(256, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Six tiles in one row; buildScene picks one with controller.getCurrentColour() for the
		// player indicator.
		this.ballsRegion = TextureRegionFactory.createTiledFromAsset(
				this.ballsTexture, gameBoard, "balls.png", 0, 0, 6, 1);

		// Player indicator bg
		this.indicatorBgTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.indicatorBgRegion = TextureRegionFactory.createFromAsset(
				this.indicatorBgTexture, gameBoard,
				"player_indicator_bg.png", 0, 0);

		// TARGET RING
		this.targetRingTexture = new Texture(512, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.targetRingRegion = TextureRegionFactory.createTiledFromAsset(
				this.targetRingTexture, gameBoard, "target_ring.png", 0, 0, 1,
				1);

		// CONTROLS
		this.controlBgTexture = new Texture(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.controlBgRegion = TextureRegionFactory.createFromAsset(
				this.controlBgTexture, gameBoard, "control_bg.png", 0, 0);
		this.tickTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.tickRegion = TextureRegionFactory.createFromAsset(
				this.tickTexture, gameBoard, "tick.png", 0, 0);
		this.crossTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.crossRegion = TextureRegionFactory.createFromAsset(
				this.crossTexture, gameBoard, "cross.png", 0, 0);

		// Move counter stuff
		this.movesTextTexture = new Texture(128, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.movesTextRegion = TextureRegionFactory.createFromAsset(
				movesTextTexture, gameBoard, "text_moves" + suffix + ".png", 0,
				0);
		this.numbersTexture = new Texture(256, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Ten tiles in one row, so each tile index equals the digit 0 to 9.
		this.unitsNumbersRegion = TextureRegionFactory.createTiledFromAsset(
				this.numbersTexture, gameBoard, "txt_numbers.png", 0, 0, 10, 1);
		this.tensNumbersRegion = TextureRegionFactory.createTiledFromAsset(
				this.numbersTexture, gameBoard, "txt_numbers.png", 0, 0, 10, 1);

		// Message background
		this.messageBgTexture = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.messageBgRegion = TextureRegionFactory.createFromAsset(
				this.messageBgTexture, gameBoard, "msg_bg1.png", 0, 0);
		this.thinkingTexture = new Texture(128, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.thinkingRegion = TextureRegionFactory.createFromAsset(
				this.thinkingTexture, gameBoard,
				"text_thinking" + suffix + ".png", 0, 0);
		this.busyDotsTexture = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.busyDotsRegion = TextureRegionFactory.createFromAsset(
				this.busyDotsTexture, gameBoard, "busy_dots.png", 0, 0);

		// Rotate
		this.rotateClockwiseTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rotateClockwiseRegion = TextureRegionFactory.createFromAsset(
				this.rotateClockwiseTexture, gameBoard, "btn_rotate_clockwise.png", 0, 0);
		this.rotateAnticlockwiseTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rotateAnticlockwiseRegion = TextureRegionFactory
				.createFromAsset(this.rotateAnticlockwiseTexture, gameBoard,
						"btn_rotate_anticlockwise.png", 0, 0);

		// Confirm skip
		this.confirmSkipTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.confirmSkipRegion = TextureRegionFactory.createFromAsset(
				this.confirmSkipTexture, gameBoard,
				"dialog_confirm_skip" + suffix + ".png", 0, 0);
		this.yesTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.yesRegion = TextureRegionFactory.createFromAsset(
				this.yesTexture, gameBoard, "dialog_yes.png", 0, 0);
		this.noTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.noRegion = TextureRegionFactory.createFromAsset(
				 this.noTexture, gameBoard, "dialog_no.png", 0, 0);

		// Mask
		this.maskTexture = new Texture(256, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.maskRegion = TextureRegionFactory.createFromAsset(
				this.maskTexture, gameBoard, "mask.png", 0, 0);

		// Load them
		this.engine.getTextureManager().loadTextures(this.backgroundTexture,
				this.boardTexture, this.ballTextures[0], this.ballTextures[1],
				this.ballTextures[2], this.ballTextures[3], this.ballTextures[4],
				this.ballTextures[5], this.posOriTexture,
				this.targetRingTexture, this.controlBgTexture,
				this.tickTexture, this.crossTexture, this.ballsTexture,
				this.indicatorBgTexture, this.movesTextTexture,
				this.numbersTexture, this.messageBgTexture,
				this.thinkingTexture, this.busyDotsTexture,

				this.rotateClockwiseTexture, this.rotateAnticlockwiseTexture,
				this.confirmSkipTexture,
				this.yesTexture, this.noTexture,
				this.maskTexture);
	}
	
	/**
	 * Places the digits and the label relative to hudX, then sets the tiles. For example, moves 12
	 * in the default language puts tens at 343, units at 359 and the label at 376, while moves 7
	 * puts units at 352, the label at 372 and hides tens.
	 */
	public final void updateMoveCounter(int moves) {
		if (moves < 10) {
			if (chineseLanguage) {
				movesTextSprite.setPosition(hudX + 62,
						movesTextSprite.getY());
				unitsSprite.setPosition(hudX + 42,
						unitsSprite.getY());
			}
			else {
				movesTextSprite.setPosition(hudX + 42,
						movesTextSprite.getY());
				unitsSprite.setPosition(hudX + 22,
						unitsSprite.getY());
			}
		}
		else {
			if (chineseLanguage) {
				movesTextSprite.setPosition(hudX + 66,
						movesTextSprite.getY());
				unitsSprite.setPosition(hudX + 49,
						unitsSprite.getY());
				tensSprite.setPosition(hudX + 33,
						tensSprite.getY());
			}
			else {
				movesTextSprite.setPosition(hudX + 46,
						movesTextSprite.getY());
				unitsSprite.setPosition(hudX + 29,
						unitsSprite.getY());
				tensSprite.setPosition(hudX + 13,
						tensSprite.getY());
			}
		}
		
		// The units tile is the last digit, so 12 gives tile 2.
		unitsSprite.setCurrentTileIndex(moves % 10);
		if (!messageBgSprite.isVisible()) {
			messageBgSprite.setVisible(true);
		}
		if (!unitsSprite.isVisible()) {
			unitsSprite.setVisible(true);
		}
		
		// The tens tile is the integer quotient, so 12 gives 1. Below 10 the tens sprite is hidden
		// so that an earlier digit does not stay on screen.
		if (moves > 9) {
			tensSprite.setCurrentTileIndex(moves / 10);
			if (!tensSprite.isVisible()) {
				tensSprite.setVisible(true);
			}
		}
		else {
			if (tensSprite.isVisible()) {
				tensSprite.setVisible(false);
			}
		}
		
		if (!movesTextSprite.isVisible()) {
			movesTextSprite.setVisible(true);
		}
	}
	
	private Sprite flippedTickSprite;
	private Sprite flippedCrossSprite;
	
	/**
	 * Requires loadTextures() to have run. Layouts differ by gameBoard.screenSizeClass, and size
	 * class 0 overrides the default positions after each sprite is made.
	 */
	public final void buildScene(ZoomCamera camera, SaveDatabase saveDatabase) {
		// Touches on the scene outside registered areas go to gameBoard. Touch area binding keeps
		// a touch going to the area where it started.
		setOnSceneTouchListener(gameBoard);
		setTouchAreaBindingEnabled(true);
		
		hud = new HUD(4);
		
		// Screen size class: 0 = ldpi, 1 = mdpi, 2 = hdpi
		if (gameBoard.screenSizeClass == 0) {
			yOffset = 0;
		}
		else if (gameBoard.screenSizeClass == 1) {
			yOffset = 14;
		}
		else {
			yOffset = 94;
		}

		// Background
		final Sprite bgSprite = new Sprite(0, 0, backgroundRegion);
		// The background goes in scene layer 0 and the board in layer 1, so the board draws over
		// it.
		getChild(0).attachChild(bgSprite);

		// Board
		boardSprite = new Sprite(0, yOffset - 2, boardRegion);
		getChild(1).attachChild(boardSprite);

		// Layers of the target rings, the origin marker and the pieces
		ringLayer = new Entity();
		// Attach order sets child indices 0, 1 and 2. The origin marker is later attached via
		// getChild(1), so it depends on originLayer staying second.
		originLayer = new Entity();
		pieceLayer = new Entity();
		// As children of boardSprite, these layers rotate with the board whenever rotateBoard
		// runs.
		boardSprite.attachChild(ringLayer);
		boardSprite.attachChild(originLayer);
		boardSprite.attachChild(pieceLayer);

		// CONTROLS
		Sprite controlBgSprite = new Sprite(0, yOffset + 552, controlBgRegion);
		hud.getChild(0).attachChild(controlBgSprite);
		// Size class 0 moves the control strip up to yOffset + 485, and the tick, cross and rotate
		// buttons are moved further down to match.
		if (gameBoard.screenSizeClass == 0) {
			controlBgSprite.setPosition(0, yOffset + 485);
		}
		
		Sprite tickSprite = new TickButton(this, yOffset + 558, tickRegion);
		// Registering with the HUD is what lets the button's onAreaTouched receive touches.
		hud.registerTouchArea(tickSprite);
		hud.getChild(1).attachChild(tickSprite);
		Sprite crossSprite = new CrossButton(this, yOffset + 558, crossRegion);
		if (gameBoard.screenSizeClass == 0) {
			tickSprite.setPosition(370, yOffset + 491);
			crossSprite.setPosition(270, yOffset + 491);
		}
		// Registered after any size class 0 repositioning, so the touch area matches where the
		// button is drawn.
		hud.registerTouchArea(crossSprite);
		hud.getChild(1).attachChild(crossSprite);
		
		// Only size class 2 gets a second, upside-down control set for a player at the top edge.
		// It starts hidden and without touch areas until showFlippedControls registers them.
		if (gameBoard.screenSizeClass == 2) {
			// Flipped controls
			flippedControlBgSprite = new Sprite(0, 0, controlBgRegion);
			flippedControlBgSprite.setRotation(180.0f);
			hud.getChild(0).attachChild(flippedControlBgSprite);
			flippedControlBgSprite.setVisible(false);
			flippedTickSprite = new FlippedTickButton(this, tickRegion);
			flippedTickSprite.setRotation(180.0f);
			hud.getChild(1).attachChild(flippedTickSprite);
			flippedTickSprite.setVisible(false);
			flippedCrossSprite = new FlippedCrossButton(this, crossRegion);
			flippedCrossSprite.setRotation(180.0f);
			hud.getChild(1).attachChild(flippedCrossSprite);
			flippedCrossSprite.setVisible(false);
		}
		
		// Board logic
		controller = new TurnController(gameBoard, boardSprite, boardHeight);
		controller.handler = gameBoard.createHandler();
		gameBoard.game = controller;

		// Game settings and mode
		Bundle extras = gameBoard.getIntent().getExtras();

		// Without intent extras setUp is never called and the player indicator is never created,
		// so playerIndicator stays null.
		if (extras != null) {
			boolean continueGame = extras.getBoolean("CONTINUE_GAME");

			// New game: the player types and difficulty come from the extras, and the static
			// TurnController.mode is shared by every controller.
			if (!continueGame) {
				// Game settings
				int[] playerTypes = extras.getIntArray("PLAYER_TYPES");
				int difficulty = extras.getInt("DIFFICULTY");

				// Set up players, game, etc.
				controller.setUp(this, ballRegions, playerTypes, null);

				// Set game mode
				TurnController.mode = difficulty;
			} else {
				// Load saved game

				// Attempt to open the database
				if (saveDatabase == null) {
					// Null when the caller has no open database, in which case the instance is
					// fetched through the base context.
					saveDatabase = SaveDatabase
							.getInstance(gameBoard.getBaseContext());
				}

				// Load the requested save, if available
				GameConfig loaded = saveDatabase.loadSave(extras
						.getInt("SAVE_ID"));

				// If the save id is not found, setUp is skipped and the controller is left as
				// constructed.
				if (loaded != null) {
					// Recreate game state, players, etc.
					controller.setUp(this, ballRegions, null, loaded);
				}
			}

			final Sprite indicatorSprite = new Sprite(0, yOffset + 5, indicatorBgRegion);
			hud.getChild(0).attachChild(indicatorSprite);
			// Active player indicator
			playerIndicator = new AnimatedSprite(25, yOffset + 26, ballsRegion);
			// Scaled 1.6 times; its tile shows the colour of the player whose turn it is at build
			// time.
			playerIndicator.setScale(1.6f);
			playerIndicator.setCurrentTileIndex(controller
					.getCurrentColour());
			hud.getChild(1).attachChild(playerIndicator);
		}

		// Origin position marker
		originMarker = new Sprite(0, 0, posOriRegion);
		originMarker.setVisible(false);
		boardSprite.getChild(1).attachChild(originMarker);

		// Stores the current static mode, whichever code last set it.
		GamePrefs
				.setDifficulty(gameBoard.getBaseContext(), TurnController.mode);

		// Attaching the HUD to the camera keeps its controls fixed on screen while the camera
		// zooms.
		camera.setHUD(hud);
		setTouchAreaBindingEnabled(true);
		
		// Rotation
		rotateClockwiseButton = new ClockwiseButton(this, yOffset + 561, rotateClockwiseRegion);
		hud.getChild(1).attachChild(rotateClockwiseButton);
		hud.registerTouchArea(rotateClockwiseButton);
		
		rotateAnticlockwiseButton = new AnticlockwiseButton(this, yOffset + 561, rotateAnticlockwiseRegion);
		hud.getChild(1).attachChild(rotateAnticlockwiseButton);
		hud.registerTouchArea(rotateAnticlockwiseButton);
		
		// Size class 0 moves both rotate buttons up beside the lowered control strip.
		if (gameBoard.screenSizeClass == 0) {
			rotateClockwiseButton.setPosition(12, yOffset + 493);
			rotateAnticlockwiseButton.setPosition(90, yOffset + 493);
		}
		else if (gameBoard.screenSizeClass == 2) {
			// Size class 2 adds hidden top-edge rotate buttons, whose touch areas only
			// showFlippedControls adds.
			flippedRotateClockwiseButton = new FlippedClockwiseButton(this, rotateClockwiseRegion);
			flippedRotateClockwiseButton.setRotation(180.0f);
			flippedRotateClockwiseButton.setVisible(false);
			hud.getChild(1).attachChild(flippedRotateClockwiseButton);
			flippedRotateAnticlockwiseButton = new FlippedAnticlockwiseButton(this, rotateAnticlockwiseRegion);
			flippedRotateAnticlockwiseButton.setRotation(180.0f);
			flippedRotateAnticlockwiseButton.setVisible(false);
			hud.getChild(1).attachChild(flippedRotateAnticlockwiseButton);
		}

		// Moves
		messageBgSprite = new Sprite(hudX, yOffset + 11, messageBgRegion);
		hud.getChild(1).attachChild(messageBgSprite);
		messageBgSprite.setVisible(false);
		
		// The Chinese label sits 2 pixels higher than the default one.
		if (chineseLanguage) {
			movesTextSprite = new Sprite(hudX, yOffset + 23,
					movesTextRegion);
		}
		else {
			movesTextSprite = new Sprite(hudX, yOffset + 25,
					movesTextRegion);
		}
		hud.getChild(2).attachChild(movesTextSprite);
		movesTextSprite.setVisible(false);
		// The units and tens sprites both start at hudX; updateMoveCounter sets their x on every
		// call.
		unitsSprite = new AnimatedSprite(hudX, yOffset + 24,
				unitsNumbersRegion);
		hud.getChild(2).attachChild(unitsSprite);
		unitsSprite.setVisible(false);
		tensSprite = new AnimatedSprite(hudX, yOffset + 24,
				tensNumbersRegion);
		hud.getChild(2).attachChild(tensSprite);
		tensSprite.setVisible(false);
		
		// Thinking...		
		if (chineseLanguage) {
			thinkingSprite = new Sprite(380, yOffset + 26, thinkingRegion);
		}
		else {	
			thinkingSprite = new Sprite(371, yOffset + 26, thinkingRegion);
		}
		hud.getChild(2).attachChild(thinkingSprite);
		thinkingSprite.setVisible(false);
		
		// In both languages the dots sit 30 pixels left of the thinking text.
		if (chineseLanguage) {
			busyDotsSprite = new Sprite(350, yOffset + 19, busyDotsRegion);
		}
		else {
			busyDotsSprite = new Sprite(341, yOffset + 19, busyDotsRegion);
		}
		hud.getChild(2).attachChild(thinkingSprite);
		busyDotsSprite.setVisible(false);
		hud.getChild(2).attachChild(busyDotsSprite);

		// Confirm skip
		maskSprite = new Sprite(0, 0, maskRegion);
		// Scaled three times and attached to layer 1 after the controls there, so when shown it
		// draws over them.
		maskSprite.setScale(3);
		hud.getChild(1).attachChild(maskSprite);
		maskSprite.setVisible(false);
		// Default dialog placement near the bottom, which matches bottomSide starting as true;
		// size class 0 moves it up below.
		confirmSkipSprite = new Sprite(230, yOffset + 400, confirmSkipRegion);
		hud.getChild(2).attachChild(confirmSkipSprite);
		confirmSkipSprite.setVisible(false);
		yesButton = new EndTurnButton(this, yOffset + 470, yesRegion);
		hud.getChild(3).attachChild(yesButton);
		yesButton.setVisible(false);
		noButton = new KeepTurnButton(this, yOffset + 470, noRegion);
		hud.getChild(3).attachChild(noButton);
		noButton.setVisible(false);
		
		if (gameBoard.screenSizeClass == 0) {
			confirmSkipSprite.setPosition(230, yOffset + 333);
			yesButton.setPosition(370, yOffset + 403);
			noButton.setPosition(285, yOffset + 403);
		}
		
		// On size class 2, when controller.hasMultipleActivePlayers() holds, the two-sided controls
		// are switched on and the top controls are shown.
		if (gameBoard.screenSizeClass == 2) {
			if (controller.hasMultipleActivePlayers()) {
				gameBoard.twoControls = true;
				showFlippedControls();
			}
		}
	}
	
	public final void showThinking() {
		// The loop repeats a 3-second turn from 360 to 0 degrees and keeps running while the dots
		// are hidden.
		if (rotationModifier == null) {
			rotationModifier = new LoopEntityModifier(
					new RotationModifier(3.0f, 360.0f, 0.0f));
			busyDotsSprite.registerEntityModifier(rotationModifier);
		}

		thinkingSprite.setVisible(true);
		busyDotsSprite.setVisible(true);
		messageBgSprite.setVisible(true);
	}

	public final void hideThinking() {
		thinkingSprite.setVisible(false);
		busyDotsSprite.setVisible(false);
		
		messageBgSprite.setVisible(false);
	}
	
	public final void showFlippedControls() {
		// The null check skips size classes without flipped controls, and the visibility check
		// stops touch areas from being registered twice.
		if (flippedControlBgSprite != null && !flippedControlBgSprite.isVisible()) {
			flippedControlBgSprite.setVisible(true);
			flippedTickSprite.setVisible(true);
			flippedCrossSprite.setVisible(true);
			flippedRotateClockwiseButton.setVisible(true);
			flippedRotateAnticlockwiseButton.setVisible(true);
			hud.registerTouchArea(flippedTickSprite);
			hud.registerTouchArea(flippedCrossSprite);
			hud.registerTouchArea(flippedRotateClockwiseButton);
			hud.registerTouchArea(flippedRotateAnticlockwiseButton);
		}
	}
	
	public final void hideFlippedControls() {
		// Mirrors showFlippedControls, removing the touch areas only when they were added.
		if (flippedControlBgSprite != null && flippedControlBgSprite.isVisible()) {
			flippedControlBgSprite.setVisible(false);
			flippedTickSprite.setVisible(false);
			flippedCrossSprite.setVisible(false);
			flippedRotateClockwiseButton.setVisible(false);
			flippedRotateAnticlockwiseButton.setVisible(false);
			hud.unregisterTouchArea(flippedTickSprite);
			hud.unregisterTouchArea(flippedCrossSprite);
			hud.unregisterTouchArea(flippedRotateClockwiseButton);
			hud.unregisterTouchArea(flippedRotateAnticlockwiseButton);
		}
	}
	
	public final TurnController getController() {
		return controller;
	}
	
	/**
	 * While paused, pieces take no touches.
	 */
	public boolean paused = false;
	
	public final void pauseScene() {
		paused = true;
	}
	
	public final void resumeScene() {
		paused = false;
	}
	
	/**
	 * True while the skip dialog is laid out for the bottom edge; confirmTurn changes it only on
	 * size class 2.
	 */
	boolean bottomSide = true;
	/**
	 * Label of the move counter, created in buildScene and positioned by updateMoveCounter.
	 */
	private Sprite movesTextSprite;
}
