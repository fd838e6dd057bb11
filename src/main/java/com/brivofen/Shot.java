/*
 * Moves one bullet per call to run and keeps a rotated copy of its sprite that matches its angle.
 * run first lets ct.collisionBian and each wall in ct.v_build[5] rewrite a shared velocity pair
 * and return an angle change. It then moves the shot, rebuilds the image when the angle changed,
 * and tests a box one step ahead against the NPC, Youtong and Xuanwo lists in ct.v_build[1] to
 * [4]. The shot removes itself from ct.v_shot, calling releas first, after hitting a Youtong or
 * once rebound_num falls to zero.
 */
package com.brivofen;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Shot
{
    /**
     * Decremented on each run call whose angle changed; the shot is removed at zero, so it allows
     * at most ten such ticks.
     */
    public byte rebound_num = 10;
    public double shotx = 0;
    public double shoty = 0;
    public double shotvx = 0;
    public double shotvy = 0;
    public boolean isxuan = false;
    /**
     * Sign-flipped together with the matching velocity component, and passed to each wall's
     * isCollision.
     */
    public double shotdanyuanvx = 0;
    public double shotdanyuanvy = 0;
    public int shotw = 0;
    public int shoth = 0;
    public double sinA = 0;
    public double cosA = 0;
    public int tanA = 0;
    public double space = 10;
    /**
     * run wraps this after each change; a value of 360 reads the same table entry as 0 in
     * Rotation2.rotate.
     */
    int curuntangle = 0;
    boolean isdaNpc = false;
    int deadnum = 0;
    /**
     * Stays true until the first angle change; while it is true, each tick appends the position to
     * ct.v_slot.
     */
    public boolean Isslot = true;
    CatDisp ct;

    public Shot(CatDisp ct, double sinA, double cosA, int startx, int starty,
        double shotvx, double shotvy, double shotdanyuanvx,
        double shotdanyuanvy, int startang)
    {
        this.ct = ct;
        // The start point is the hero's shot point, not startx/starty.
        shotx = ct.heroshotx;
        shoty = ct.heroshoty;
        ct.getsin(startx - ct.heroshotx, starty - ct.heroshoty);
        ct.getcos(startx - ct.heroshotx, starty - ct.heroshoty);
        this.shotvx = shotvx;
        this.shotvy = shotvy;
        this.shotdanyuanvx = shotdanyuanvx;
        this.shotdanyuanvy = shotdanyuanvy;
        shotw = 6;
        shoth = 6;
        // 旋转
        this.curuntangle = 360 - startang;
        zidanw = ct.zidan.getWidth();
        zidanh = ct.zidan.getHeight();
        
        pixels = ct.pixelsProduce(ct.zidan);

        pixels = Rotation2.rotate(pixels, zidanw, zidanh, curuntangle);
        // Same truncated diagonal that Rotation2.rotate uses as its side, so createRGBImage gets
        // matching dimensions.
        radius = (int) Math.sqrt(zidanw * zidanw + zidanh * zidanh);
        imgRGB = LImage.createRGBImage(pixels, radius, radius, true);
    }
    public int zidanw,zidanh;
    int[] pixels;
    int radius;
    LImage imgRGB;
    public void releas()
    {
        pixels = null;
        // Both callers remove the shot from ct.v_shot right after this, so the disposed image is
        // not drawn again.
        imgRGB.dispose();
    }
    public void drawShot(LGraphics g)
    {
        // 旋转的代码开始
        g.setColor(0x000000);
        g.drawImage(imgRGB, (int) shotx, (int) shoty, 3);
        g.setColor(0xff0000);
        g.fillRect((int) (shotx), (int) (shoty), 1, 1);
        // 旋转代码的结束
    }

    /*------------------------------------刷新子弹位置--------------*/
    public void run()
    {
        int oldang = curuntangle;
        // 反弹
        double[] velocity =
        { shotvx, shotvy };
        // collisionBian writes the bounced velocity into the array and returns the angle change; a
        // changed component means that axis flipped.
        curuntangle += ct.collisionBian(curuntangle, shotx, shoty, shotvx,
                shotvy, velocity);
        if (shotvx != velocity[0])
        {
            shotdanyuanvx *= -1;
            if (ct.wavoff) ct.play(ct.sound_wall_bullet);
        }
        if (shotvy != velocity[1])
        {
            shotdanyuanvy *= -1;
            if (ct.wavoff) ct.play(ct.sound_wall_bullet);
        }
        shotvx = velocity[0];
        shotvy = velocity[1];
        // shot's rectangle
        int[] rect =
        { (int) (shotx + shotvx - shotw / 2), (int) (shoty + shotvy - shoth / 2),
            (int) (shotx + shotvx + shotw / 2), (int) (shoty + shotvy + shoth / 2) };
        for (int i = 0; i < ct.v_build[5].size(); i++)// 墙
        {
            Collision wall = (Collision) ct.v_build[5].elementAt(i);
            double[] hitpoint =
            { 0, 0 };
            if (wall.isCollision(shotx, shoty, space, shotdanyuanvx,
                    shotdanyuanvy, hitpoint))
            {
                // Each hit wall can change the velocity again, so several walls in one tick add up
                // their angle changes.
                curuntangle += wall.Collision((int) hitpoint[0],
                        (int) hitpoint[1], velocity, curuntangle);
                if (shotvx != velocity[0]) shotdanyuanvx *= -1;
                if (shotvy != velocity[1]) shotdanyuanvy *= -1;
                shotvx = velocity[0];
                shotvy = velocity[1];
                if (ct.wavoff) ct.play(ct.sound_wall_bullet);
            }
        }
        shotx += shotvx;
        shoty += shotvy;
        // 旋转
        if (oldang != curuntangle)
        {
            Isslot = false;
            rebound_num--;
            // Wraps once, e.g. -30 becomes 330 and 370 becomes 10.
            if (curuntangle > 360)
            {
                curuntangle -= 360;
            }
            else if (curuntangle < 0)
            {
                curuntangle = 360 - Math.abs(curuntangle);
            }
            // The sprite is rotated from fresh pixels rather than the last rotated square, which
            // keeps the output radius wide.
            pixels = ct.pixelsProduce(ct.zidan);
    		// 子弹的旋转
    		System.out.println("curuntangle"+curuntangle);
    		pixels = Rotation2.rotate(pixels, zidanw, zidanh, curuntangle);
    		imgRGB.dispose();
    		imgRGB = LImage.createRGBImage(pixels, radius, radius, true);
        }
        if (Isslot)
		{
        	int rect2[]={(int)shotx,(int)shoty};
			ct.v_slot.addElement(rect2);
		}
        /*----------------碰人--------------------------------------------*/
        for (int i = 0; i < ct.v_build[1].size(); i++)// 人
        {
            NPC npc = (NPC) ct.v_build[1].elementAt(i);
            if (npc.action != npc.NPC_DIE)
            {
                if (npc.isCollision(rect)) // collid the npc ?
                {
                    if (ct.wavoff) ct.play(ct.sound_person_bullet);
                    isdaNpc = true;
                    deadnum++;
                    // The streak counts 3, 5, 8 and 10 each set their own slot's timer to 40 and
                    // store the NPC position; the break below allows one kill per tick.
                    if (deadnum == 3)
                    {
                        ct.gamelianshatime[0] = 40;
                        ct.gamelianshax[0] = npc.effetx;
                        ct.gamelianshay[0] = npc.effety;
                    }
                    else if (deadnum == 5)
                    {
                        ct.gamelianshatime[1] = 40;
                        ct.gamelianshax[1] = npc.effetx;
                        ct.gamelianshay[1] = npc.effety;
                    }
                    else if (deadnum == 8)
                    {
                        ct.gamelianshatime[2] = 40;
                        ct.gamelianshax[2] = npc.effetx;
                        ct.gamelianshay[2] = npc.effety;
                    }
                    else if (deadnum == 10)
                    {
                        ct.gamelianshatime[3] = 40;
                        ct.gamelianshax[3] = npc.effetx;
                        ct.gamelianshay[3] = npc.effety;
                    }
                    npc.setState(npc.NPC_DIE);// 杀了
                    break;
                }
            }
        }
        /*----------------碰油桶--------------------------------------------*/
        for (int i = 0; i < ct.v_build[2].size(); i++)// 油桶
        {
            Youtong youtong = (Youtong) ct.v_build[2].elementAt(i);
            if (youtong.state != youtong.STATE_DIE)
            {
                if (youtong.isCollision(rect)) // collid the Youtong ?
                {
                    // 爆炸
                    youtong.state = youtong.STATE_DIE;// death
                    releas();
                    // The removed shot stops here, so it is not released or counted again below.
                    ct.v_shot.removeElement(this);
                    if (ct.wavoff) ct.play(ct.sound_bomb);
                    return;
                }
            }
        }
        /*----------------碰到旋涡---------------------------------------------*/
        boolean havexuan = false;
        for (int i = 0; i < ct.v_build[3].size(); i++)// 进口
        {
            Xuanwo xw = (Xuanwo) ct.v_build[3].elementAt(i);
            if (xw.isCollision(rect))// 碰到
            {
                havexuan = true;// 仍在旋涡上
                if (!isxuan)// 刚刚来，还没进去
                {
                    isxuan = true;// 传送到对应的出口
                    // An entrance at index i sends the shot to the exit at the same index in
                    // ct.v_build[4], and the loop below does the reverse.
                    xw = (Xuanwo) ct.v_build[4].elementAt(i);
                    shotx = xw.effetx;
                    shoty = xw.effety;
                }
            }
        }
        for (int i = 0; i < ct.v_build[4].size(); i++)// 出口
        {
            Xuanwo xw = (Xuanwo) ct.v_build[4].elementAt(i);
            if (xw.isCollision(rect))// 碰到
            {
                havexuan = true;// 仍在旋涡上
                if (!isxuan)
                {
                    isxuan = true;// 传送到对应的进口
                    xw = (Xuanwo) ct.v_build[3].elementAt(i);
                    shotx = xw.effetx;
                    shoty = xw.effety;
                }
            }
        }
        // isxuan blocks teleporting again while the box overlaps any vortex, such as the exit just
        // reached; it clears only on a tick with no overlap.
        if (!havexuan && isxuan)// 没有
        {
            isxuan = false;
        }
        /*--------------------生命消失--------------------------*/
        if (rebound_num <= 0)
        {
            // 爆炸
            if (!isdaNpc) CatDisp.kongqiang++;
            if (deadnum > CatDisp.liansha) CatDisp.liansha = deadnum;
            releas();
            ct.v_shot.removeElement(this);
        }
    }
}
