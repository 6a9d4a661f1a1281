/*
 * Builds a GridBoard without Robolectric, using texture regions with no texture and a GameScene
 * made from nulls, and seats one AiPlayer per given camp with that camp's starting pieces. The
 * tests move pieces with relocate through put and then check the step, jump and combined move
 * graphs, findPath, the goal check and MoveChooser against known cells. Each test calls setUp
 * itself with seat indices into Camp.ALL.
 */
package com.ralrerix.android.chinese_checkers.scene;

import static org.junit.Assert.*;

import com.ralrerix.android.chinese_checkers.ai.MoveChooser;
import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveTree;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** The move rules that the players rest on, on a board with the camps' starting pieces. */
public class RulesTest {
	private GridBoard board;
	private Player[] players;

	private void setUp(int... seats) {
		// GridBoard is handed a board sprite that already carries three child entities.
		Sprite boardSprite = new Sprite(0, 0, new TextureRegion(null, 480, 540));
		for (int i = 0; i < 3; i++) {
			boardSprite.attachChild(new Entity());
		}
		// One ball region per colour index, six in all.
		TextureRegion[] balls = new TextureRegion[6];
		for (int i = 0; i < 6; i++) {
			balls[i] = new TextureRegion(null, 28, 28);
		}
		PlayerSlot[] slots = new PlayerSlot[seats.length];
		for (int i = 0; i < seats.length; i++) {
			// Slot i is named "P" + i and uses Camp.ALL[seats[i]]; the AiPlayer built below gets
			// the same name, seat and camp, plus i as its index.
			slots[i] = new PlayerSlot("P" + i, seats[i], true, Camp.ALL[seats[i]]);
		}
		board = new GridBoard(new GameScene(null, null), boardSprite, balls, slots);
		players = new Player[seats.length];
		for (int i = 0; i < seats.length; i++) {
			players[i] = new AiPlayer(null, board, "P" + i, seats[i], Camp.ALL[seats[i]], i);
		}
	}

	/**
	 * Gathers positions from index from onward; the tests pass 1, treating entry 0 as the piece's
	 * own cell and only later entries as destinations.
	 */
	private static List<Position> cells(MoveTree graph, int from) {
		List<Position> cells = new ArrayList<Position>();
		for (int i = from; i < graph.size(); i++) {
			cells.add(graph.get(i).position);
		}
		return cells;
	}

	/**
	 * Compares without regard to order: the sizes must match and every expected cell must be
	 * present; the actual list is the failure message.
	 */
	private static void assertCells(List<Position> actual, Position... expected) {
		assertEquals(actual.toString(), expected.length, actual.size());
		assertTrue(actual.toString(), actual.containsAll(Arrays.asList(expected)));
	}

	/**
	 * Moves a piece from the cell the board records for it to the given cell, keeping the board's
	 * records in step with the piece.
	 */
	private void put(PieceSprite piece, int row, int column) {
		board.relocate(piece, new Position(row, column), board.cellOf(piece));
	}

	@Test
	public void stepsGoToFreeNeighboursAndJumpsOverOnePiece() {
		setUp(0, 3);
		PieceSprite front = players[0].pieces[9];
		// Seat 0's tenth piece starts at the camp's front, where only two neighbours are free and
		// nothing lies to jump over, so the jump graph is null.
		assertEquals(new Position(8, 4), board.cellOf(front));
		assertCells(cells(board.buildStepGraph(front), 1), new Position(8, 5), new Position(9, 5));
		assertNull(board.buildJumpGraph(front));

		PieceSprite inner = players[0].pieces[3];
		// over (5,4) and over (6,4); every neighbour is taken
		assertCells(cells(board.buildStepGraph(inner), 1), new Position(5, 5), new Position(7, 5));
		// Whatever the step graph reaches from this inner piece, the jump graph must reach as
		// well.
		assertTrue(cells(board.buildJumpGraph(inner), 1).containsAll(cells(board.buildStepGraph(inner), 1)));
	}

	@Test
	public void longJumpNeedsAsManyFreeCellsAfterThePieceAsBefore() {
		setUp(0, 3);
		PieceSprite front = players[0].pieces[9];
		PieceSprite other = players[1].pieces[0];
		// The front piece is at (8,4) and the other at (8,7): two free cells before it, (8,5) and
		// (8,6), and two after it, (8,8) and (8,9), allow a landing on (8,10).
		put(other, 8, 7);
		assertTrue(cells(board.buildJumpGraph(front), 1).contains(new Position(8, 10)));

		// A piece on (8,9) leaves only one free cell after the jumped piece against two before, so
		// (8,10) must no longer be reached.
		put(players[1].pieces[1], 8, 9);
		MoveTree jumps = board.buildJumpGraph(front);
		// A null graph is accepted, for when no jump is left at all.
		assertTrue(jumps == null || !cells(jumps, 1).contains(new Position(8, 10)));
	}

	@Test
	public void jumpsChainAndThePathFollowsTheHops() {
		setUp(0, 3);
		PieceSprite inner = players[0].pieces[3];
		// With a piece on (6,6), the piece at (5,3) hops over (5,4) to (5,5), then over (6,6) to
		// (7,7); the node's depth of 3 matches those three positions, start included.
		put(players[1].pieces[0], 6, 6);
		MoveTree graph = board.buildMoveGraph(inner);
		int end = graph.indexOf(new Position(7, 7));
		assertTrue(end > 0);
		assertEquals(3, graph.get(end).getDepth());

		Position[] path = players[0].findPath(inner, new Position(7, 7));
		assertArrayEquals(new Position[] {new Position(5, 3), new Position(5, 5), new Position(7, 7)}, path);
		// An unreachable target gives a null path.
		assertNull(players[0].findPath(inner, new Position(9, 9)));

		// Across all ten starting pieces, more than ten moves must be found.
		int moves = board.collectMoves(players[0].pieces).size();
		assertTrue(moves > 10);
	}

	@Test
	public void goalIsReachedOnlyWithEveryOppositeCornerHeldByOwnPieces() {
		setUp(0);
		Player player = players[0];
		// Seat 0 aims at the corners of Camp.ALL[0].next(), which must be Camp.ALL[3]; nine of its
		// ten cells are not enough, and the tenth piece completes the goal.
		Position[] goal = Camp.ALL[0].next().corners;
		assertSame(Camp.ALL[3], Camp.ALL[0].next());
		for (int i = 0; i < 9; i++) {
			put(player.pieces[i], goal[i].row, goal[i].column);
		}
		assertFalse(player.isInGoal());
		assertFalse(player.finished);
		put(player.pieces[9], goal[9].row, goal[9].column);
		assertTrue(player.isInGoal());
		assertTrue(player.finished);
	}

	@Test
	public void computerChoosesALegalMove() {
		setUp(0, 3);
		for (int level = 1; level <= 4; level++) {
			// TurnController.mode is a static shared by every test; each level from 1 to 4 must
			// give a move of the player's own colour to a cell past entry 0 of that piece's move
			// graph, and the mode is put back to 1 afterwards.
			com.ralrerix.android.chinese_checkers.game.TurnController.mode = level;
			Move move = new MoveChooser(players[0], board).chooseMove();
			assertEquals(players[0].colourIndex, move.piece.colourIndex);
			assertTrue(board.buildMoveGraph(move.piece).indexOf(move.target) > 0);
		}
		com.ralrerix.android.chinese_checkers.game.TurnController.mode = 1;
	}
}
