/*
 * Plays an image array as an animation at one position: update moves to the next frame every
 * frameTime ticks and draw paints the current one.
 */
package com.brivofen;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Action{
	int Tframex = 0;  //图片坐标
	int Tframey = 0;
	int frameTime = 0;//播放一帧所需要的时间
	int Ttimer = 0;
	int Tcurrentframe = 0;//当前帧
	boolean Brepetition = false;    //标识图片是否重复播放
	boolean Bcomplete = false;    //动画是否播放完成
	LImage[] imaction; //动画集合
	public Action(LImage[] im,int x,int y,int time,boolean repet)
	{
		imaction = im;
		frameTime = time;
		Brepetition = repet;
		Tframex = x;
		Tframey = y;
	}
	//动画显示
	public void draw(LGraphics g)
	{
		g.drawImage(imaction[Tcurrentframe],Tframex,Tframey,3);
	}
	//动画更新
	public void update()
	{
		if(Bcomplete)return ;
		Ttimer++;
		// frameTime must be nonzero. With frameTime 2 and four images, frames change at ticks 2, 4
		// and 6; a non-repeating run then stops on frame 3, and a repeating one wraps to 0 at tick
		// 8.
		if((Ttimer % frameTime)==0)
		{
			Tcurrentframe++;
			if(Tcurrentframe >= imaction.length - 1&&!Brepetition)
			{
				Bcomplete = true;
			}
			//重复播放时回到第一帧
			if(Brepetition && Tcurrentframe >= imaction.length)
			{
				Tcurrentframe = 0;
			}
		}
	}
	public boolean getcomp()
	{
		return Bcomplete;
	}
	public int getcurrentfame()
	{
		return Tcurrentframe;
	}//获取当前动画播放的帧
	public int size()
	{
		return imaction.length;
	}
}
