/*
 * A fixed set of six Camps, each holding the ten board Positions of one star point. All six are
 * built once by the static initialisers and exposed through ALL, where ALL[i] has id i+1. The
 * constructor is private, so no other instances exist. selectCamps picks Camps for the seated
 * players, next maps a Camp to the one three ids further on, and contains tests whether a Position
 * is one of a Camp's ten cells.
 */
package com.ralrerix.android.chinese_checkers.scene.geometry;

public final class Camp {

    /**
     * Static initialisers run in declaration order, so these must stay above ALL, which reads them
     * in its own initialiser.
     */
    private static Camp CAMP_ONE = new Camp(1);
    private static Camp CAMP_TWO = new Camp(2);
    private static Camp CAMP_THREE = new Camp(3);
    private static Camp CAMP_FOUR = new Camp(4);
    private static Camp CAMP_FIVE = new Camp(5);
    private static Camp CAMP_SIX = new Camp(6);

    public static final Camp[] ALL = new Camp[]{CAMP_ONE, CAMP_TWO, CAMP_THREE, CAMP_FOUR, CAMP_FIVE, CAMP_SIX};

    /**
     * Set only by the constructor, to 1..6. It picks the corner layout and is used by next to
     * index ALL.
     */
    public int id = 0;

    /**
     * Always ten entries after construction, listed from the single tip cell outwards in lines of
     * one, two, three and four cells.
     */
    public Position[] corners = null;

    /**
     * Takes Camp.ALL[i] for each non-negative playerTypes[i], in order. count must be at least the
     * number of such entries or the copy throws; extra slots stay null.
     */
    public static final Camp[] selectCamps(final int[] playerTypes, final int count) {
        final Camp[] camps = new Camp[count];
        int j = 0;
        for(int i = 0; i < playerTypes.length; ++i) {
            if(playerTypes[i] >= 0) {
                // The camp index follows i, not j, so a skipped entry also skips its camp:
                // playerTypes {0, -1, 2} with count 2 gives ids 1 and 3.
                camps[j] = Camp.ALL[i];
                j++;
            }
        }

        return camps;
    }

    private Camp(final int id) {
        this.id = id;

        // Each Position constructor checks its cell against the board bounds, so a mistyped
        // coordinate here throws while the class initialises.
        corners = new Position[10];
        switch (this.id) {
            case 1:
                this.corners[0] = new Position(5, 1);
                this.corners[1] = new Position(5, 2);
                this.corners[2] = new Position(6, 2);
                this.corners[3] = new Position(5, 3);
                this.corners[4] = new Position(6, 3);
                this.corners[5] = new Position(7, 3);
                this.corners[6] = new Position(5, 4);
                this.corners[7] = new Position(6, 4);
                this.corners[8] = new Position(7, 4);
                this.corners[9] = new Position(8, 4);
                break;

            case 2:
                this.corners[0] = new Position(1, 5);
                this.corners[1] = new Position(2, 5);
                this.corners[2] = new Position(2, 6);
                this.corners[3] = new Position(3, 5);
                this.corners[4] = new Position(3, 6);
                this.corners[5] = new Position(3, 7);
                this.corners[6] = new Position(4, 5);
                this.corners[7] = new Position(4, 6);
                this.corners[8] = new Position(4, 7);
                this.corners[9] = new Position(4, 8);
                break;

            case 3:
                this.corners[0] = new Position(5, 13);
                this.corners[1] = new Position(5, 12);
                this.corners[2] = new Position(6, 13);
                this.corners[3] = new Position(5, 11);
                this.corners[4] = new Position(6, 12);
                this.corners[5] = new Position(7, 13);
                this.corners[6] = new Position(5, 10);
                this.corners[7] = new Position(6, 11);
                this.corners[8] = new Position(7, 12);
                this.corners[9] = new Position(8, 13);
                break;

            case 4:
                this.corners[0] = new Position(13, 17);
                this.corners[1] = new Position(12, 16);
                this.corners[2] = new Position(13, 16);
                this.corners[3] = new Position(11, 15);
                this.corners[4] = new Position(12, 15);
                this.corners[5] = new Position(13, 15);
                this.corners[6] = new Position(10, 14);
                this.corners[7] = new Position(11, 14);
                this.corners[8] = new Position(12, 14);
                this.corners[9] = new Position(13, 14);
                break;

            case 5:
                this.corners[0] = new Position(17, 13);
                this.corners[1] = new Position(16, 13);
                this.corners[2] = new Position(16, 12);
                this.corners[3] = new Position(15, 13);
                this.corners[4] = new Position(15, 12);
                this.corners[5] = new Position(15, 11);
                this.corners[6] = new Position(14, 13);
                this.corners[7] = new Position(14, 12);
                this.corners[8] = new Position(14, 11);
                this.corners[9] = new Position(14, 10);
                break;

            case 6:
                this.corners[0] = new Position(13, 5);
                this.corners[1] = new Position(13, 6);
                this.corners[2] = new Position(12, 5);
                this.corners[3] = new Position(13, 7);
                this.corners[4] = new Position(12, 6);
                this.corners[5] = new Position(11, 5);
                this.corners[6] = new Position(13, 8);
                this.corners[7] = new Position(12, 7);
                this.corners[8] = new Position(11, 6);
                this.corners[9] = new Position(10, 5);
                break;
        }
    }

    public final Camp next() {
        // Adds three and wraps past 6. Id 2 gives 5, id 4 gives 7 % 6 = 1, and id 6 gives 9 % 6 =
        // 3, so the pairs 1-4, 2-5 and 3-6 map to each other.
        int id2 = (this.id + 3) > 6 ? (this.id + 3) % 6 : (this.id + 3);

        // ALL is zero-based, hence the minus one.
        return Camp.ALL[id2 - 1];
    }

    public final boolean contains(final Position p) {
        // Linear scan over all ten corners using Position.equals. A null p gives false, because
        // equals rejects null.
        for (int i = 0; i < this.corners.length; i++) {
            if (this.corners[i].equals(p)) {
                return true;
            }
        }

        return false;
    }
}
