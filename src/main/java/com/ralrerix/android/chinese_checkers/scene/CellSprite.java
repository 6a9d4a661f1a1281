/*
 * A touchable board-cell sprite that nudges its screen placement by row and column. A press hands
 * its cell to the human player as a move target.
 */
package com.ralrerix.android.chinese_checkers.scene;

import com.ralrerix.android.chinese_checkers.scene.geometry.Position;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 格子精灵
 *
 */
public final class CellSprite extends AnimatedSprite
{
	private Position cell;
	private HumanPlayer player;

	public CellSprite(final TiledTextureRegion texture,
			final Position cell, final HumanPlayer player)
	{
		super(cell.getScreenX() - 0.5f, cell.getScreenY(), texture);
		//  横向扩展
		if (cell.column > 12)
		{
			this.setPosition(this.getX(), this.getY() + 0.5f * (cell.column - 12));
		}
		else if (cell.column < 5)
		{
			this.setPosition(this.getX(), this.getY() - 0.6f * (5 - cell.column));
		}
		//  纵向扩展
		else if (cell.row > 12)
		{
			this.setPosition(this.getX() - 0.6f * (cell.row - 12), this.getY());
		}
		//  优化小图标
		if (cell.row == 1 && cell.column == 5)
		{
			this.setPosition(this.getX() + 1.0f, this.getY() - 0.2f);
		}
		else if (cell.row == 5 && cell.column == 13)
		{
			this.setPosition(this.getX() + 0.8f, this.getY() + 0.4f);
		}
		else if (cell.row == 17 && cell.column == 13)
		{
			this.setPosition(this.getX() - 1.0f, this.getY() + 0.7f);
		} 
		else if (cell.column == 5 && cell.row > 10)
		{
			this.setPosition(this.getX() - 1.0f, this.getY());
		}
		this.player = player;
		this.cell = cell;
	}// end of CellSprite()

	/**
	 * 格子响应
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent event, float touchX, float touchY)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			// Any press sets moved before the cell is handed to the player.
			if (!this.player.moved)
			{
				this.player.moved = true;
			}
			// 给出落子目标坐标
			this.player.moveTo(this.cell);
			
			return true;
		}
		
		// Every touch action is reported as handled.
		return true;
	}// end of onAreaTouched()
}
