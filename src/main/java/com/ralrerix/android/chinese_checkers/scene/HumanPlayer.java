package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;
import com.ralrerix.android.chinese_checkers.scene.geometry.MoveTree;
import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

/**
 * Player receives input from human.
 *
 */
public final class HumanPlayer extends Player {

    /**
     * The piece being moved.
     */
    private PieceSprite movingPiece = null;

    /**
     * Candidate targets.
     */
    private Position[] targets = null;

    public boolean myTurn = true;

    private boolean awaitingConfirm = true;

    public boolean moved = false;

    public HumanPlayer(final TurnController game, final Board board, final String name, final int colourIndex, final Camp camp,
                       final int playerIndex) {

        super(game, board, name, colourIndex, camp, playerIndex);

        active = true;
    }

    @Override
    protected final void onPieceSelected(final PieceSprite piece) {

        // Acts only on this player's turn, and only for a piece whose colourIndex matches this
        // player's colourIndex; other taps are ignored.
        if (myTurn && game.currentIndex == playerIndex && piece.colourIndex == colourIndex) {

            // The start cell is kept for the whole turn: moveTo measures idle ticks from it, and
            // takeBackMove returns the piece to it.
            lastCell = board.cellOf(piece);

            game.highlightCell(lastCell);

            // Set on every selection, so a later reset() offers further jumps unless moveTo saw a
            // single step.
            awaitingConfirm = true;

            game.clearTouchAreas();

            movingPiece = piece;
            selectedPiece = piece;

            final MoveTree stepGraph = board.buildStepGraph(piece);
            // Entry 0 is left out and targets are entries 1 to size-1, so the graph needs at least
            // one entry or the array size goes negative.
            targets = new Position[stepGraph.size() - 1];
            for (int i = 0; i < stepGraph.size() - 1; i++) {
                targets[i] = stepGraph.get(i + 1).position;
            }

            game.showMoveTargets(this, targets);
        }
    }

    @Override
    public final boolean play(final TurnController turnController) {
        return false;
    }

    public final boolean moveTo(final Position newPosition) {

        // a single step allows no further jumps this turn
        if (myTurn && board.cellOf(movingPiece).distance(newPosition) == 1) {
            awaitingConfirm = false;
        }

        path = findPath(selectedPiece, newPosition);

        game.clearTouchAreas();

        movePiece(game, movingPiece, newPosition);

        targets = null;

        if (lastCell != null) {
            // Measured from the turn's start cell, not from this hop's start; e.g. (5,5) to (5,7)
            // gives 2 even when reached in several hops.
            game.setIdleTicks(newPosition.distance(lastCell));
        }

        return true;
    }

    @Override
    public final void reset() {

        game.clearTouchAreas();

        // With myTurn false, takeBackMove can move the piece back to lastCell once.
        myTurn = false;

        // if still allowed to jump, show the further jump targets
        if (awaitingConfirm) {

            MoveTree jumpGraph = board.buildJumpGraph(movingPiece);
            // A graph of size 1 gives an empty target array, which is still shown.
            if (jumpGraph != null && jumpGraph.size() > 0) {
                // show move targets
                targets = new Position[jumpGraph.size() - 1];
                for (int i = 0; i < jumpGraph.size() - 1; i++) {
                    targets[i] = jumpGraph.get(i + 1).position;
                }

                game.showMoveTargets(this, targets);
            }
        }
    }

    public final void takeBackMove() {
        // Nothing to undo while myTurn is still true or before any piece was selected.
        if (myTurn || lastCell == null) {
            return;
        }
        ((GridBoard) board).relocate(movingPiece, lastCell, board.cellOf(movingPiece));
        movingPiece.moveTo(lastCell); // move the piece back to where it started
        myTurn = true;
    }
}
