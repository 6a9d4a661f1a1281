/*
 * Plays real games on the game board activity and checks the scene's state. The tests cover camp
 * placement, computer turns on the background task, and the human step, jump, take-back and
 * confirm flow. They also cover the skip question, board rotation, and pinch and double-tap zoom.
 * Helpers find HUD buttons by simple class name among the HUD's touch areas, collect target rings
 * as the scene's CellSprite touch areas, and test whether a piece stands on a cell by its screen
 * coordinates. Checks that follow a tap wait through run or waitFor, because pieces, the board and
 * the camera move over several frames.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.TurnController;
import com.ralrerix.android.chinese_checkers.scene.CellSprite;
import com.ralrerix.android.chinese_checkers.scene.PieceSprite;
import com.ralrerix.android.chinese_checkers.scene.Player;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends AppTestSupport {

	static boolean at(PieceSprite piece, Position cell) {
		// This is an exact float comparison, so it holds only once a move animation has come to
		// rest.
		return piece.getX() == cell.getScreenX() && piece.getY() == cell.getScreenY();
	}

	static Sprite hudArea(GameBoard board, String kind) {
		for (Sprite area : board.camera.getHUD().getTouchAreas()) {
			// Matched by simple class name because the button classes are package-private in the
			// scene package. It returns null when no such button is among the HUD touch areas,
			// which tests use to check that a button was removed.
			if (area.getClass().getSimpleName().equals(kind)) {
				return area;
			}
		}
		return null;
	}

	static ArrayList<CellSprite> targets(GameBoard board) {
		ArrayList<CellSprite> cells = new ArrayList<CellSprite>();
		for (Sprite area : board.gameScene.getTouchAreas()) {
			if (area instanceof CellSprite) {
				cells.add((CellSprite) area);
			}
		}
		return cells;
	}

	/** The target ring nearest to a cell. */
	static CellSprite target(GameBoard board, Position cell) {
		CellSprite best = null;
		for (CellSprite ring : targets(board)) {
			// Keeps the ring with the shortest straight-line distance to the cell's screen point;
			// on a tie the earlier ring stays. An empty list gives null.
			if (best == null || Math.hypot(ring.getX() - cell.getScreenX(), ring.getY() - cell.getScreenY())
					< Math.hypot(best.getX() - cell.getScreenX(), best.getY() - cell.getScreenY())) {
				best = ring;
			}
		}
		return best;
	}

	static int piecesOutOfCamp(Player player) {
		int out = 0;
		for (PieceSprite piece : player.pieces) {
			boolean home = false;
			for (Position corner : player.camp.corners) {
				// A piece counts as home if it stands on any corner of its camp, not only on its
				// own starting corner.
				home |= at(piece, corner);
			}
			out += home ? 0 : 1;
		}
		return out;
	}

	static Sprite boardSprite(GameBoard board) {
		// Reaches the board sprite by index: the first child of the scene's second child.
		return (Sprite) board.gameScene.getChild(1).getChild(0);
	}

	@Test
	public void boardShowsTenPiecesPerPlayerInTheirCamps() {
		// Seat codes are 1 for human, 0 for computer and -1 for empty. This game has a human in
		// seat 0, computers in seats 2 and 4, and the rest empty.
		GameBoard board = startGame(new int[] {1, -1, 0, -1, 0, -1}, 1);
		Player[] players = board.game.players;
		assertEquals(3, players.length);
		// Players are packed in seat order, so player i takes the colour and camp of seat
		// seats[i].
		int[] seats = {0, 2, 4};
		for (int i = 0; i < 3; i++) {
			assertEquals(seats[i], players[i].colourIndex);
			assertSame(Camp.ALL[seats[i]], players[i].camp);
			for (int j = 0; j < 10; j++) {
				assertTrue(at(players[i].pieces[j], Camp.ALL[seats[i]].corners[j]));
				// Each piece sits one level below the board sprite, so it turns with the board.
				assertTrue(((Entity) players[i].pieces[j]).getParent().getParent() == boardSprite(board));
			}
		}
		assertEquals(0, board.game.currentIndex);
		assertTrue(board.game.isRunning());
	}

	@Test
	public void computersPassTurnsAndMovePieces() {
		// Two computers face each other in seats 0 and 3. The test waits until each has a piece
		// out of camp and play is back with player 0.
		GameBoard board = startGame(new int[] {0, -1, -1, 0, -1, -1}, 1);
		Player[] players = board.game.players;
		waitFor("both computers to move", () -> piecesOutOfCamp(players[0]) > 0 && piecesOutOfCamp(players[1]) > 0);
		waitFor("the turn to come back", () -> board.game.currentIndex == 0);
		// The indicator's tile index is the colour index of the player to move.
		assertEquals(players[0].colourIndex, board.gameScene.playerIndicator.getCurrentTileIndex());
	}

	@Test
	public void levelFourComputerThinksOnItsBackgroundTask() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 4);
		// The level passed in the intent ends up in the static TurnController.mode.
		assertEquals(4, TurnController.mode);
		PausedExecutorService background = new PausedExecutorService();
		// From here on, async tasks queue on the paused executor until runAll, so the computer's
		// search cannot finish on its own.
		ShadowPausedAsyncTask.overrideExecutor(background);
		run(1000);
		// A tick with no move opens the skip question; EndTurn accepts it and hands the turn to
		// the computer.
		tap(board, hudArea(board, "TickButton"), true);
		tap(board, hudArea(board, "EndTurnButton"), true);
		run(1000);
		// The thinking indicator is reached by index: the fourth child of the HUD's third child.
		Sprite thinking = (Sprite) board.camera.getHUD().getChild(2).getChild(3);
		assertTrue(thinking.isVisible());
		// No piece moves while the task waits on the paused executor.
		assertEquals(0, piecesOutOfCamp(board.game.players[1]));

		// Releasing the task lets the computer move exactly one piece out of camp and hides the
		// indicator.
		background.runAll();
		waitFor("the computer's move", () -> piecesOutOfCamp(board.game.players[1]) == 1);
		assertFalse(thinking.isVisible());
		waitFor("the human's turn", () -> board.game.currentIndex == 0);
	}

	@Test
	public void humanStepsJumpsTakesBackAndConfirms() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		run(1000);
		Player human = board.game.players[0];
		Position[] camp = human.camp.corners;

		// a step offers no further move
		PieceSprite front = human.pieces[9];
		// Tapping a piece shows its target rings. The ring for (8, 5) is then picked as the one
		// nearest that cell.
		tap(board, front, false);
		assertFalse(targets(board).isEmpty());
		Position step = new Position(8, 5);
		tap(board, target(board, step), false);
		run(2000);
		assertTrue(at(front, step));
		assertTrue(targets(board).isEmpty());

		// the cross takes it back
		tap(board, hudArea(board, "CrossButton"), true);
		// The cross puts the piece back on its corner at once, with no frames run.
		assertTrue(at(front, camp[9]));

		// a jump goes on with further jumps, and the chain can be taken back
		PieceSprite back = human.pieces[3];
		tap(board, back, false);
		Position landing = new Position(5, 5);
		tap(board, target(board, landing), false);
		run(2000);
		assertTrue(at(back, landing));
		assertFalse(targets(board).isEmpty());
		// Taking any ring offered after the first landing continues the chain and moves the piece
		// off that landing.
		tap(board, targets(board).get(0), false);
		run(2000);
		assertFalse(at(back, landing));
		tap(board, hudArea(board, "CrossButton"), true);
		// One cross undoes the whole chain back to the starting corner, not just the last jump.
		assertTrue(at(back, camp[3]));

		// a step confirmed with the tick passes the turn
		tap(board, front, false);
		tap(board, target(board, step), false);
		run(2000);
		tap(board, hudArea(board, "TickButton"), true);
		// The tick passes the turn at once. The computer then moves one piece out of camp before
		// play returns.
		assertEquals(1, board.game.currentIndex);
		assertTrue(at(front, step));
		waitFor("the computer's move", () -> board.game.currentIndex == 0);
		assertEquals(1, piecesOutOfCamp(board.game.players[1]));
	}

	@Test
	public void tickWithoutMoveAsksToSkip() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		run(1000);
		tap(board, hudArea(board, "TickButton"), true);
		// A tick with no move opens the skip question and sets menuOpen.
		assertTrue(board.gameScene.menuOpen);
		Sprite no = hudArea(board, "KeepTurnButton");
		assertTrue(no.isVisible());

		// rotation waits while the question is open
		tap(board, hudArea(board, "ClockwiseButton"), true);
		run(1000);
		assertEquals(0, boardSprite(board).getRotation(), 0);

		// Keep turn closes the question and removes its button from the HUD touch areas, and
		// player 0 keeps the turn.
		tap(board, no, true);
		assertFalse(board.gameScene.menuOpen);
		assertNull(hudArea(board, "KeepTurnButton"));
		assertEquals(0, board.game.currentIndex);

		tap(board, hudArea(board, "TickButton"), true);
		// Asking again and choosing end turn passes the turn to player 1, with every human piece
		// still in camp.
		tap(board, hudArea(board, "EndTurnButton"), true);
		assertFalse(board.gameScene.menuOpen);
		assertEquals(1, board.game.currentIndex);
		assertEquals(0, piecesOutOfCamp(board.game.players[0]));
	}

	@Test
	public void rotateButtonsTurnTheBoardBySixtyDegrees() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		Sprite boardSprite = boardSprite(board);
		tap(board, hudArea(board, "ClockwiseButton"), true);
		run(1000);
		// Each press turns the board 60 degrees. Anticlockwise from 0 wraps to 300, not to -60.
		assertEquals(60, boardSprite.getRotation(), 0.001);
		tap(board, hudArea(board, "AnticlockwiseButton"), true);
		run(1000);
		assertEquals(0, boardSprite.getRotation(), 0.001);
		tap(board, hudArea(board, "AnticlockwiseButton"), true);
		run(1000);
		assertEquals(300, boardSprite.getRotation(), 0.001);
	}

	private static void fingers(View surface, int action, float[]... points) {
		// Builds a multi-pointer event directly in surface pixels, unlike touch, which maps scene
		// coordinates. Pointer ids follow the order of the arguments.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state 0, button state 0, x and y precision 1, device 0,
		// edge flags 0, a touchscreen source and flags 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void pinch(View surface, float fromSpread, float toSpread) {
		// further apart in real time than the two touches of a double tap
		long start = System.currentTimeMillis();
		waitFor("the double tap time", () -> System.currentTimeMillis() - start > 250);
		float[] first = {50, 150};
		fingers(surface, MotionEvent.ACTION_DOWN, first);
		// The second finger goes down as pointer index 1, which is encoded into the action through
		// ACTION_POINTER_INDEX_SHIFT. It starts fromSpread pixels to the right of the first
		// finger.
		fingers(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first,
				new float[] {50 + fromSpread, 150});
		// A single move sets the final spread; for example, going from 50 to 200 is a fourfold
		// spread.
		fingers(surface, MotionEvent.ACTION_MOVE, first, new float[] {50 + toSpread, 150});
		fingers(surface, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first,
				new float[] {50 + toSpread, 150});
		fingers(surface, MotionEvent.ACTION_UP, first);
		run(1000);
	}

	@Test
	public void pinchZoomStaysWithinLimitsAndDoubleTapZoomsInAndBack() {
		// Declares the multitouch feature before the game starts, since this test relies on pinch
		// zoom.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		GameBoard board = startGame(new int[] {1, -1, -1, 1, -1, -1}, 1);
		View surface = board.findViewById(R.id.game_rendersurfaceview);

		pinch(surface, 50, 200);
		// A fourfold spread from zoom 1 is held at the 2.5 limit. The next pinch, down to a tenth
		// of the spread, ends at the lower limit of 1.
		assertEquals(2.5f, board.zoom, 0.001);
		assertEquals(2.5f, board.camera.getZoomFactor(), 0.001);
		pinch(surface, 200, 20);
		assertEquals(1f, board.camera.getZoomFactor(), 0.001);

		// a double tap zooms in on the tapped point, a drag scrolls, and a double tap zooms back
		tap(board, 300, 300, false);
		tap(board, 300, 300, false);
		// the camera moves after the touch has returned
		assertTrue(board.camera.getZoomFactor() < 2f);
		// The double tap zooms to 2 and centres on scene x 300.
		waitFor("the zoom in", () -> board.camera.getZoomFactor() == 2f);
		assertEquals(300, board.camera.getCenterX(), 0.001);
		run(1000);
		fingers(surface, MotionEvent.ACTION_DOWN, new float[] {100, 100});
		fingers(surface, MotionEvent.ACTION_MOVE, new float[] {140, 100});
		fingers(surface, MotionEvent.ACTION_UP, new float[] {140, 100});
		// A 40-pixel drag to the right moved the centre 20 scene units to the left, half as far,
		// because the zoom is 2.
		assertEquals(280, board.camera.getCenterX(), 0.001);
		run(1000);
		tap(board, 300, 300, false);
		tap(board, 300, 300, false);
		waitFor("the zoom out", () -> board.camera.getZoomFactor() == 1f);
		// Zooming back to 1 returns the centre to 240, where it was at zoom 1, not to the tapped
		// point.
		assertEquals(240, board.camera.getCenterX(), 0.001);
	}
}
