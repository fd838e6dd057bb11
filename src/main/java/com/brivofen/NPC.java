/*
 * A figure that draws the ct.ren image until set to NPC_DIE. It then plays the ct.xue frames once
 * at its spawn point and removes itself from ct.v_build[1] when they finish.
 */
package com.brivofen;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class NPC extends effet {
	byte action = 0;	//NPC状态
	public final byte NPC_NOMAL = 0;
	public final byte NPC_DIE = 1;
	public int a = 0;
	public Vector v_xue = new Vector();	
	Action Adie;
	public NPC(CatDisp ct,byte type,int npcx,int npcy) {
		super(ct, type, npcx, npcy);
		Adie = new Action(ct.xue,npcx,npcy,2,false);
		effetW = ct.ren.getWidth();
		effetH = ct.ren.getHeight();
	}
	public void draw(LGraphics g)
	{
		switch(action)
		{
		case NPC_NOMAL:
			g.drawImage(ct.ren,effetx,effety,3);
			break;
		case NPC_DIE:	
			Adie.draw(g);
			break;
		}
	}
	public void update()
	{
		switch(action)
		{
		case NPC_NOMAL:
			break;
		case NPC_DIE:
			// a rises on every third animation tick while dying. After the last frame the
			// animation is dropped and the object leaves the list.
			if(!Adie.getcomp())
			{
				Adie.update();
				if(Adie.Ttimer%3==0)a++;
			}else{
				destroy();
				ct.v_build[1].removeElement(this);
			}
			break;
		}	
	}
	public void setState(byte state)
	{
		action = state;
		switch(state)
		{
		case NPC_DIE:
			for(int i=0;i<20;i++)
			{
				
			}
			break;
		}
	}
	public void destroy()
	{
		Adie = null;
	}
	public boolean isCollision(int[] rect1)
	{
		// Box centred on (effetx, effety) with the image's width and height.
		int[] rect2 = {effetx-effetW/2,effety-effetH/2,
					effetx+effetW/2,effety+effetH/2};
		return ct.isCollision(rect1, rect2);
	}
	public boolean isCollision(int x,int y,int vx,int vy,double[] hit)
	{
		// Only vx and vy are tested as the point.
		return (vx >= effetx-effetW/2 && vx <= effetx+effetW/2 && 
				vy >= effety-effetH/2 && vy <= effety+effetH/2);
	}
}
