/*
 * A cell on the 121-cell star board, addressed by row and column, both 1..17, with per-row column
 * limits in BOUNDS. The constructor and set reject off-board cells, and neighbor returns null for
 * them. distance counts hex steps between cells, and the screen getters map a cell to pixels using
 * the static scale, spacing and offsets in TurnController.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

import com.ralrerix.android.chinese_checkers.game.TurnController;

/**
 * Data class of position on board.
 *
 */
public class Position {

    /**
     * Row r may use columns BOUNDS[r-1][0] through BOUNDS[r-1][1]. The rows hold 1, 2, 3, 4, 13,
     * 12, 11, 10, 9, 10, 11, 12, 13, 4, 3, 2 and 1 cells.
     */
    private static final int[][] BOUNDS = {
        { 5, 5 },
        { 5, 6 },
        { 5, 7 },
        { 5, 8 },
        { 1, 13 },
        { 2, 13 },
        { 3, 13 },
        { 4, 13 },
        { 5, 13 },
        { 5, 14 },
        { 5, 15 },
        { 5, 16 },
        { 5, 17 },
        { 10, 13 },
        { 11, 13 },
        { 12, 13 },
        { 13, 13 },
    };

    public int row;
    public int column;

    public Position(final int row, final int column) {
        if (!isLegal(row, column)) {
            throw new RuntimeException("Position(" + row + "," + column + ") is not Leagal");
        }
        this.row = row;
        this.column = column;
    }

    /**
     * Copies the fields without re-running the legality check.
     */
    public Position(final Position p) {
        this.row = p.row;
        this.column = p.column;
    }

    private static boolean isLegal(final int row, final int column) {
        // The row test runs first, so an out-of-range row never indexes BOUNDS.
        return row > 0 && row <= 17 && column >= BOUNDS[row - 1][0] && column <= BOUNDS[row - 1][1];
    }

    public final float getScreenX() {

        // Each row step moves right by scale, and each column above 5 moves left by half a scale:
        // row 5, column 7 gives offsetX + 3*scale.
        return TurnController.offsetX + TurnController.scale * (row - 1) - TurnController.scale / 2.0f * (column - 5);
    }

    public final int distance(final Position another) {

        // Three candidate step counts on a grid whose diagonal neighbour is (+1, +1). For example,
        // (5,5) to (7,7) gives d1 = 4, d2 = 2 + 0 = 2 and d3 = 2, so the distance is 2; adjacent
        // cells give 1.
        final int d1 = Math.abs(row - another.row) + Math.abs(column - another.column);
        final int d2 = Math.abs(row - another.row) + Math.abs(column - (row - another.row) - another.column);
        final int d3 = Math.abs(column - another.column) + Math.abs(row - (column - another.column) - another.row);

        return Math.min(Math.min(d1, d2), d3);
    }

    public final Position neighbor(final int direction) {

        // Any direction outside 0..5 leaves both values at 0, which isLegal rejects, so the call
        // returns null.
        int tmp1 = 0, tmp2 = 0;
        // Every position has six neighbors, numbered 0-5.

        if (direction == 0) {
            tmp1 = row;
            tmp2 = column + 1;
        } else if (direction == 1) {
            tmp1 = row + 1;
            tmp2 = column + 1;
        } else if (direction == 2) {
            tmp1 = row - 1;
            tmp2 = column;
        } else if (direction == 3) {
            tmp1 = row + 1;
            tmp2 = column;
        } else if (direction == 4) {
            tmp1 = row - 1;
            tmp2 = column - 1;
        } else if (direction == 5) {
            tmp1 = row;
            tmp2 = column - 1;
        }

        // Off-board neighbours give null rather than throwing, so callers must check the result.
        if (isLegal(tmp1, tmp2)) {
            return new Position(tmp1, tmp2);
        }

        return null;
    }

    public final void set(final int r, final int c) {

        // Same bounds rule as the constructor; on failure the fields keep their old values.
        if (!isLegal(r, c)) {
            throw new RuntimeException("Position(" + r + "," + c + ") is not Leagal");
        }

        this.row = r;
        this.column = c;
    }

    public final float getScreenY() {
        // Only the column sets y: column 17 sits at offsetY, and each lower column adds spacing,
        // so column 1 is at offsetY + 16*spacing.
        return TurnController.offsetY + TurnController.spacing * (17 - column);
    }

    @Override
    public boolean equals(final Object another) {

        // Requires the exact Position class, so an instance of any subclass never equals a
        // Position.
        if (another == null) {
            return false;
        } else if (another.getClass() != Position.class) {
            return false;
        }

        return row == ((Position) another).row && column == ((Position) another).column;
    }

    @Override
    public String toString() {
        return "Position[" + row + "," + column + "]";
    }
}
