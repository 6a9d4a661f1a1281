/*
 * Plain holder for one seat's setup: display name, seat number, whether a computer plays it, and
 * the Camp it starts in. All fields are public and mutable.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Camp;

public final class PlayerSlot {

    public String name = null;
    public int seat = -1;
    public boolean computer = false;
    public Camp camp = null;

    public PlayerSlot(final String name, final int seat, final boolean computer, final Camp camp){
        this.name = name;
        this.seat = seat;
        this.computer = computer;
        this.camp = camp;
    }
}
