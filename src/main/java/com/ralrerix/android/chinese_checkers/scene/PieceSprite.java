/*
 * Draws one piece and animates its moves. setPath takes a path of cells, and onManagedUpdate flies
 * the sprite along each consecutive pair of cells as a quadratic Bezier curve.
 * computeControlPoints sets each segment's arc and speed. Each segment waits a short delay and
 * plays a sound once. After the last segment the piece snaps to the final cell and calls
 * handleTurn.
 */
package com.ralrerix.android.chinese_checkers.scene;

import android.util.FloatMath;

import com.ralrerix.android.chinese_checkers.scene.geometry.Position;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 棋子精灵
 *
 */
public final class PieceSprite extends Sprite
{
	//  控制点坐标
	private float controlX;
	private float controlY;
	//  起始点坐标
	private float startX;
	private float startY;
	//  结束点坐标
	private float endX;
	private float endY;
	//  精灵拥有者
	public Player owner;
	// 纹理索引
	public int colourIndex = 0;
	// Index among the board's pieces
	public int boardIndex = -1;
	//  X,Y坐标
	private float x = 0.0f;
	private float y = 0.0f;
	//  移动进度
	private float progress = 0.0f;
	//  是否在移动
	private boolean moving = false;
	//  移动曲度
	private float curvature = 0.0f;
	//  移动速度
	private float speed = 1.8f;
	//  路径索引
	private int pathIndex;
	//  移动路径
	private Position[] path;
	private TurnController controller;
	//  每段移动前的等待时长
	private final float duration = 0.2f;
	//  移动开始延迟
	private float delay = 0.0f;
	//  是否开始移动
	private boolean started = false;
	
	public PieceSprite(TurnController controller, TextureRegion[] textureRegion,
			int colourIndex, int boardIndex)
	{
		super(0, 0, textureRegion[colourIndex]);
		this.controller = controller;
		this.colourIndex = colourIndex;
		this.boardIndex = boardIndex;
	}
	
	//  计算移动的控制点
	private void computeControlPoints(int cur)
	{
		//  起始点
		this.startX = this.path[cur].getScreenX();
		// Segment cur runs from path[cur] to path[cur + 1], so cur must stay below path.length -
		// 1.
		this.startY = this.path[cur].getScreenY();
		//  终止点
		this.endX = this.path[cur + 1].getScreenX();
		this.endY = this.path[cur + 1].getScreenY();
		//  起止连线的倾角
		float theta = (float) Math.atan( (this.endY - this.startY)
				/ (this.endX - this.startX) );
		//  格子距离
		int cellDistance = this.path[cur].distance(this.path[cur + 1]);
		//  根据格子距离确定曲度
		if (cellDistance < 3)
		{
			// The arc's height in pixels grows with the jump: a distance of 2 gives 25, 3 to 6
			// give 50, and 7 or more give 70.
			this.curvature = 25;
		}
		else if (cellDistance < 7)
		{
			this.curvature = 50;
		}
		else
		{
			this.curvature = 70;
		}
		//  水平情况
		if (this.endY == this.startY)
		{
			// On a level segment the control point sits at the midpoint with y reduced by the
			// curvature.
			this.controlX = (this.startX + this.endX) / 2;
			this.controlY = this.startY - this.curvature;
		}
		else
		{
			//  一般情况
			if ( (this.endX - this.startX) * (this.endY - this.startY) > 0)
			{
				// Otherwise the control point is the midpoint shifted by the curvature along (cos
				// θ, −sin θ). The shift is negated when dx and dy have opposite signs.
				this.controlX = (this.startX + this.endX) / 2 + FloatMath.cos(theta)
						* this.curvature;
				this.controlY = (this.startY + this.endY) / 2 - FloatMath.sin(theta)
						* this.curvature;
			}
			else
			{
				this.controlX = (this.startX + this.endX) / 2 - FloatMath.cos(theta)
						* this.curvature;
				this.controlY = (this.startY + this.endY) / 2 + FloatMath.sin(theta)
						* this.curvature;
			}
		}//  end of else
		//  距离长速度慢一点
		if (cellDistance > 5)
		{
			// Speed is progress per second, so a jump of more than 5 cells takes about 0.83 s per
			// segment and a shorter one about 0.56 s.
			this.speed = 1.2f;
		}
		else
		{
			this.speed = 1.8f;
		}
	}//  end of computeControlPoints()
	
	//  移动到某点
	public final void moveTo(Position target)
	{
		this.setPosition(target.getScreenX(), target.getScreenY());
	}
	
	/**
	 * 设置移动路径
	 * @param path
	 */
	public final void setPath(Position[] path)
	{
		// pathIndex resets even if the path is rejected. A null path, or one with fewer than two
		// cells, leaves the motion state as it was.
		this.pathIndex = 0;
		if (path != null && path.length > 1)
		{
			//  初始化
			this.path = path;
			this.progress = 0.0f;
			//  初始化两个控制点，计算移动控制点坐标
			this.computeControlPoints(this.pathIndex);
			//  开始移动
			if (this.owner.active)
			{
				// For an active owner the delay already equals duration, so the move starts at
				// once. For an inactive owner it starts from 0, so onManagedUpdate waits 0.2 s.
				// owner must be set before this call.
				this.delay = duration;
			}
			else
			{
				this.delay = 0.0f;
			}
			this.moving = true;
			this.started = false;
		}
	}//  end of setPath()
	
	/**
	 * 碰触响应
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent event, float touchX, float touchY)
	{
		if (event.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (this.owner.active && this.controller.isRunning())
			{
				this.owner.onPieceSelected(this);//  触发拥有者选定棋子
			}
			
			//  收到此事件，不继续传递
			return true;
		}
		
		return true;
	}
	
	/**
	 * 一次更新
	 */
	@Override
	protected final void onManagedUpdate(float dTS)
	{
		if (this.moving)
		{
			if (this.delay < duration)
			{
				this.delay += dTS;
			}
			else
			{
				if (!this.started)
				{
					// started limits the sound to one play per segment; it is cleared when the
					// next segment begins.
					this.controller.playSound(0);
					this.started = true;
				}
				
				//  使用二次贝塞尔曲线
				this.x = (1.0f - this.progress) * (1.0f - this.progress) * this.startX
						+ (1.0f - this.progress) * 2.0f * this.progress * this.controlX
						+ this.progress * this.progress * this.endX;
				this.y = (1.0f - this.progress) * (1.0f - this.progress) * this.startY
						+ (1.0f - this.progress) * 2.0f * this.progress * this.controlY
						+ this.progress * this.progress * this.endY;
				// Progress advances after the position is drawn, so the first frame sits on the
				// start cell. The last drawn point can fall short of the end, and the snaps below
				// correct that.
				this.progress += this.speed * dTS;
				this.setPosition(this.x, this.y);

				if (this.progress >= 1.0f)
				{
					// Any overshoot past 1 is dropped, and resetting delay to 0 makes every later
					// segment wait a full duration.
					this.pathIndex++;
					this.progress = 0.0f;
					this.delay = 0.0f;

					if (this.pathIndex >= (this.path.length - 1))
					{
						// The piece rests on its last cell with path cleared before handleTurn
						// runs.
						this.moving = false;
						this.moveTo(this.path[this.path.length - 1]);
						this.path = null;
						//  处理转移
						this.controller.handleTurn();
					}
					else
					{
						this.moveTo(this.path[this.pathIndex]);
						//  更新控制点
						this.computeControlPoints(this.pathIndex);
						this.started = false;
					}
				}//  end of if(this.progress >= 1)
			}
		}//  end of if(this.moving)
		
		super.onManagedUpdate(dTS);
	}//  end of onManagedUpdate()
}
