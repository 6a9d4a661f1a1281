/*
 * Generates Chinese-checkers moves for a piece over board storage that subclasses supply.
 * walkDirection finds at most one jump landing per direction, and the build methods turn landings
 * and steps into a MoveTree whose node 0 is the piece's own cell at depth 1. buildMoveGraph chains
 * jumps breadth-first and then adds one-step moves. collectMoves turns every other node into a
 * Move, and Player.findPath walks the same graph back to recover the route.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.MoveNode;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveTree;
import com.ralrerix.android.chinese_checkers.scene.geometry.Directions;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import java.util.Vector;

public abstract class Board {

	/**
	 * Find the landing cell of a jump in the given direction over the first occupied cell,
	 * with as many free cells after it as before it.
	 * @return the landing cell, or null if the jump is blocked or leaves the board
	 */
	private final Position walkDirection(PieceSprite exception, Position from, int direction) {
		Position other = new Position(from);
		// count holds the free cells passed before the pivot piece; after the pivot it counts
		// down, and the jump lands when it reaches -1. Two free cells followed by a piece give a
		// landing three cells beyond the piece, with two free cells between them; an adjacent
		// piece gives a landing on the very next cell. The moving piece counts as free, so it
		// never blocks routes from later cells.
		int count = 0;
		while (true) {
			other = other.neighbor(direction);
			if( other == null )
				return null;
			PieceSprite occupied = pieceOn(other);
			if( occupied != null && occupied != exception ) {
				while (true) {
					other = other.neighbor(direction);
					if( other == null )
						return null;
					PieceSprite occupied2 = pieceOn(other);
					// A second piece before the landing cell blocks the jump.
					if( occupied2 != null && occupied2 != exception )
						return null;
					count--;
					if( count != -1)
						continue;
					return other;
				}
			}
			count++;
		}
	}
	
	private Vector jumpTargets(PieceSprite selected, Position from) {
		final Vector targets = new Vector();
		// Each entry of Directions.ALL is passed to neighbor.
		for (int direction = 0; direction < Directions.ALL.length; direction++) {
			Position target = walkDirection(selected, from, Directions.ALL[direction]);
			if( target != null )
				targets.add(target);
		}
		return targets;
	}
	
	private final Vector stepTargets(PieceSprite selected, Position from) {
		final Vector targets = new Vector();
		for (int direction = 0; direction < Directions.ALL.length; direction++) {
			final Position candidate = from.neighbor(Directions.ALL[direction]);
			if (candidate == null)
				continue;
			final PieceSprite occupied = pieceOn(candidate);
			if (occupied == null || occupied == selected)
				targets.add(candidate);
		}
		return targets;
	}
	
	public abstract int size();
	
	public abstract Position cellOf(PieceSprite piece);
	
	public abstract PieceSprite pieceAt(int index);
	
	public abstract PieceSprite pieceOn(Position cell);
	
	public final Vector collectMoves(PieceSprite[] pieces) {
		Vector moves = new Vector();
		for (int i = 0; i < pieces.length; i++) {
			MoveTree graph = buildMoveGraph(pieces[i]);
			// j starts at 1 to skip the root, which is the piece's current cell.
			for (int j = 1; j < graph.size(); j++) {
				moves.add(new Move(pieces[i], graph.get(j).position));
			}
		}
		return moves;
	}
	
	public abstract void applyMove(TurnController context, PieceSprite piece, Position target, Position[] iPath);
	
	public final MoveTree buildStepGraph(PieceSprite source) {
		MoveTree stepGraph = new MoveTree();
		final Position sourceCell = cellOf(source);
		stepGraph.createChild(sourceCell, 1);
		MoveNode root = stepGraph.get(0);
		//create nodes for the jumps from the source cell
		Vector targets = jumpTargets(source, root.position);
		for (int i = 0; i < targets.size(); i++) {
			int index = stepGraph.indexOf(targets.get(i));
			root.addChild(index == -1 ? stepGraph.createChild((Position)targets.get(i), root.getDepth() + 1) : stepGraph.get(index));
		}
		//create nodes for a single step move
		root = stepGraph.get(0);
		targets = stepTargets(source, sourceCell);
		for (int i = 0; i < targets.size(); i++) {
			MoveNode newChild = stepGraph.createChild((Position)targets.get(i), root.getDepth() + 1);
			root.addChild(newChild);
			newChild.addChild(root);
		}
		return stepGraph;
	}
	
	public final MoveTree buildJumpGraph(PieceSprite starter) {
		MoveTree jumpGraph = new MoveTree();
		jumpGraph.createChild(cellOf(starter), 1);
		MoveNode root = jumpGraph.get(0);
		Vector targets = jumpTargets(starter, root.position);
		if (targets != null && targets.size() > 0) {
			for (int i = 0; i < targets.size(); i++) {
				int index = jumpGraph.indexOf(targets.get(i));
				root.addChild(index == -1 ? jumpGraph.createChild((Position)targets.get(i), root.getDepth() + 1) : jumpGraph.get(index));
			}
			root = jumpGraph.get(0);
			for (int i = 0; i < targets.size(); i++) {
				MoveNode newChild = jumpGraph.createChild((Position)targets.get(i), root.getDepth() + 1);
				root.addChild(newChild);
				newChild.addChild(root);
			}
			return jumpGraph;
		}
		// Returns null, not a one-node graph, when the piece has no jump.
		return null;
	}
	
	public final MoveTree buildMoveGraph(PieceSprite source) {
		MoveTree graph = new MoveTree();
		final Position from = cellOf(source);
		graph.createChild(from, 1);
		//expand the jumps from every node reached so far
		int i = 0;
		// graph.size() grows as landings are added, so the loop visits each reached cell in
		// breadth-first order. Cells already in the graph are linked rather than duplicated, which
		// ends the search. Because the moving piece is treated as absent, a jump can also be made
		// backwards, so expanding a landing links it back to the cell it came from, one depth
		// lower.
		while (i < graph.size()) {
			MoveNode root = graph.get(i);
			Vector targets = jumpTargets(source, root.position);
			for (int j = 0; j < targets.size(); j++) {
				int index = graph.indexOf(targets.get(j));
				root.addChild(index == -1 ? graph.createChild((Position)targets.get(j), root.getDepth() + 1) : graph.get(index));
			}
			i ++;
		}
		//add the single step moves from the source cell
		final MoveNode root = graph.get(0);
		final Vector targets = stepTargets(source, from);
		for (i = 0; i < targets.size(); i++) {
			MoveNode newChild = graph.createChild((Position)targets.get(i), root.getDepth() + 1);
			root.addChild(newChild);
			// The back-link from each step node to the root lets findPath walk from a step target
			// back to the source.
			newChild.addChild(root);
		}
		return graph;
	}
	
}
