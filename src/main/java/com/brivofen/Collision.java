/*
 * Holds an axis-aligned box and tests points, rectangles and short stepped paths against it. It
 * also reflects a direction vector off whichever face a point touches and returns an angle change.
 */
package com.brivofen;

public class Collision{
	int collisionx = 0;//碰撞的坐标和宽高
	int collisiony = 0;
	int collisionw = 0;
	int collisionh = 0;
	CatDisp cd;
	byte type;
	public Collision(CatDisp ct,byte type,int x,int y,int w,int h)
	{
		cd = ct;
		this.type = type;
		this.collisionx = x;
		this.collisiony = y;
		this.collisionw = w;
		this.collisionh = h;
		// A side of 23 is stored as 22, so a 23x23 tile gets a 22x22 box.
		if(collisionw == 23)collisionw = 22;
		if(collisionh == 23)collisionh = 22;
	}
	public boolean isCollision(int x,int y,int w,int h,double[] hit)
	{
		return (x >= collisionx && x <= collisionx + collisionw && y >=
		collisiony && y <= collisiony + collisionh);
	}
	public boolean isCollision(int[] rect1)
	{
		int[] rect2 = {collisionx,collisiony,
					collisionx + collisionw,collisiony + collisionh};
		return cd.isCollision(rect1, rect2);
	}
	public boolean isCollision(double x,double y,double space,double vx,double vy,double[] hit)
	{
		int[] rect2 = {collisionx,collisiony,
				collisionx + collisionw,collisiony + collisionh};
		// Steps the point by (vx, vy) up to space times, truncating to int. The first point inside
		// goes to hit if hit is non-null. With space 3 and vx 1, x, x+1 and x+2 are tested.
		for(int i=0;i<space;i++)
		{
			if(cd.isCollsionpont(rect2, (int) x, (int) y))
			{
				if(hit !=null){
				hit[0] = x;
				hit[1] = y;
				}
				return true;
			}
			x += vx;
			y += vy;
		}
		return false;
	}
	//反弹
	public  int Collision(double x,double y,double[] nx,int stangle){ 
		int angle = 0;
		if(collisionh == 23)collisionh = 22;
		if(collisionw == 23)collisionh = 22;
		// The signs of nx pick the quadrant, and the face within 1 of the point picks which
		// component flips. Moving right-up onto the bottom face with stangle 315 returns
		// (360-315)*2 = 90 and negates nx[1]. If no face is that close, 0 is returned and nx is
		// unchanged.
		if(nx[0]>0 && nx[1] < 0)
		{
			//右上
			if(Math.abs(y - (collisiony + collisionh)) <=1)
			{
				angle += (360 - stangle)*2;
				nx[1] *= -1;
			}else if (Math.abs(x - (collisionx)) <=1)
			{
				angle += (stangle -270)*-2;
				nx[0] *= -1;
			}
		}else if (nx[0]<0 && nx[1] < 0)
		{
			//左上
			if(Math.abs(y - (collisiony + collisionh)) <=1)
			{
				angle += (stangle -180)*-2;
				nx[1] *= -1;
			}else if (Math.abs(x - (collisionx+collisionw)) <=1)
			{
				angle += (270 -stangle)*2;
				nx[0] *= -1;
			}
		}else if (nx[0]>0 && nx[1] > 0)
		{
			//右下
			if(Math.abs(y - (collisiony)) <=1)
			{
				angle += (stangle)*-2;
				nx[1] *= -1;
			}else if (Math.abs(x - (collisionx)) <=1)
			{
				angle += (90 -stangle)*2;
				nx[0] *= -1;
			}
		}else if (nx[0]< 0 && nx[1] > 0)
		{
			//左下
			if(Math.abs(x - (collisionx+collisionw)) <=1)
			{
				angle += (stangle -90)*-2;
				nx[0] *= -1;
			}else if (Math.abs(y - (collisiony)) <=1)
			{
				angle += (180 -stangle)*2;
				nx[1] *= -1;
			}
		}else if (nx[0] == 0)
		{
			angle = -180;
			nx[1] *= -1.0;
		}else if (nx[1] ==0)
		{
			angle = 180;
			nx[0] *= -1.0;
		}
		return angle;
	}
}
