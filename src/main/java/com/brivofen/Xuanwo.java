/*
 * Animated vortex marker: update moves tran through 0..3 once every third call, and draw passes
 * tranrate[tran] as the drawRegion transform at the centre point. isCollision tests a box of the
 * sprite's size centred on effetx and effety through ct.isCollision.
 */
package com.brivofen;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Xuanwo extends effet
{

    public int tran = 0;
    int time = 0;

    public Xuanwo( CatDisp ct,byte type, int effetx, int effety )
    {
        super( ct,type, effetx, effety );
        effetW = ct.xuanwo.getWidth();
        effetH = ct.xuanwo.getHeight();
        meifen = Math.PI / 360;
    }

    public int[] tranrate =
    { 0, 5, 3, 6 };
    public double meifen = 0;

    @Override
    public void draw( LGraphics g )
    {
        g.drawRegion( ct.xuanwo, 0, 0, effetW, effetH, tranrate[tran], effetx,
                effety ,3);
    }

    @Override
    public void update()
    {
        time++;
        if ( time % 3 == 0 )
        {
            tran++;
            if ( tran >= 4 )
            {
                tran = 0;
            }
        }
    }

    public boolean isCollision( int[] rect )
    {
        int[] rect2 =
        { effetx - effetW / 2, effety - effetH / 2, effetx + effetW / 2,
                effety + effetH / 2 };
        return ct.isCollision( rect, rect2 );
    }
}
