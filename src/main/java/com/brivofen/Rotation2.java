/*
 * Rotates an int pixel array into a new r*r row-major array, where r is the truncated source
 * diagonal, so the image fits at any angle. rotate, rotate1 and rotate3 walk each destination
 * pixel and sample the nearest source pixel through the inverse rotation. rotate uses 16.16 fixed
 * point with whole degrees and SIN_TABLE, while the other two use doubles and radians. rotate2
 * instead pushes each source pixel forward to its rotated spot. Pixels that no sample reaches keep
 * TRANSPARENT << 24.
 */
package com.brivofen;

public class Rotation2
{
    /**
     * Shifted into the top byte of the fill value; it is non-final, so a change affects every
     * later call.
     */
    public static int TRANSPARENT = 0;

    /**
     * rotate reads this as a sine per whole degree and takes the cosine 90 entries ahead; entries
     * stay within -255..255.
     */
    public static final int[] SIN_TABLE = { 0, 4, 8, 13, 17, 22, 26, 31, 35, 39,
        44, 48, 53, 57, 61, 65, 70, 74, 78, 83,
        87, 91, 95, 99, 103, 107, 111, 115, 119, 123,
        127, 131, 135, 138, 142, 146, 149, 153, 156, 160,
        163, 167, 170, 173, 177, 180, 183, 186, 189, 192,
        195, 198, 200, 203, 206, 208, 211, 213, 216, 218,
        220, 223, 225, 227, 229, 231, 232, 234, 236, 238,
        239, 241, 242, 243, 245, 246, 247, 248, 249, 250,
        251, 251, 252, 253, 253, 254, 254, 254, 254, 254,
        255, 254, 254, 254, 254, 254, 253, 253, 252, 251,
        251, 250, 249, 248, 247, 246, 245, 243, 242, 241,
        239, 238, 236, 234, 232, 231, 229, 227, 225, 223,
        220, 218, 216, 213, 211, 208, 206, 203, 200, 198,
        195, 192, 189, 186, 183, 180, 177, 173, 170, 167,
        163, 160, 156, 153, 149, 146, 142, 138, 135, 131,
        127, 123, 119, 115, 111, 107, 103, 99, 95, 91,
        87, 83, 78, 74, 70, 65, 61, 57, 53, 48,
        44, 39, 35, 31, 26, 22, 17, 13, 8, 4,
        0, -4, -8, -13, -17, -22, -26, -31, -35, -39,
        -44, -48, -53, -57, -61, -65, -70, -74, -78,-83,
        -87, -91, -95, -99, -103, -107, -111, -115, -119,-123,
        -127, -131, -135, -138, -142, -146, -149, -153,-156, -160,
        -163, -167, -170, -173, -177, -180, -183, -186,-189, -192,
        -195, -198, -200, -203, -206, -208, -211, -213,-216, -218,
        -220, -223, -225, -227, -229, -231, -232, -234,-236, -238,
        -239, -241, -242, -243, -245, -246, -247, -248,-249, -250,
        -251, -251, -252, -253, -253, -254, -254, -254,-254, -254,
        -255, -254, -254, -254, -254, -254, -253, -253, -252, -251,
        -251, -250, -249, -248, -247, -246, -245, -243,-242, -241,
        -239, -238, -236, -234, -232, -231, -229, -227, -225, -223,
        -220, -218, -216, -213, -211, -208, -206, -203, -200, -198,
        -195, -192, -189, -186, -183, -180, -177, -173,-170, -167,
        -163, -160, -156, -153, -149, -146, -142, -138, -135, -131,
        -127, -123, -119, -115, -111, -107, -103, -99, -95, -91,
        -87, -83, -78, -74, -70, -65, -61, -57, -53, -48,
        -44, -39, -35, -31, -26, -22, -17, -13, -8, -4 };

    /**
     * E.g. 3 by 4 gives 5; any fraction is dropped.
     */
    public static int getRadius(int _width, int _height)
    {
        return (int) Math.sqrt(_width * _width + _height * _height);
    }

    /**
     * 旋转（定点运算，查表）
     */
    public static int[] rotate(int[] _pixels, int _width, int _height,
        int _angle)
    {
        int r = getRadius(_width, _height);
        int[] newPixels = new int[r * r];

        for (int i = 0; i < newPixels.length; i++)
        {
            newPixels[i] = TRANSPARENT << 24;
        }

        final int w = _width << 16;
        final int h = _height << 16;
        // Java's % keeps the sign, so these lookups expect a non-negative _angle. After << 8 a
        // table value of 255 becomes 65280, just under one pixel (1 << 16) in the fixed point of w
        // and h.
        final int sin = SIN_TABLE[_angle % 360] << 8;
        final int cos = SIN_TABLE[(_angle + 90) % 360] << 8;

        for (int i = 0; i < r; i++)
        {
            // With u = j - r/2 and v = i - r/2, column j samples x = u*cos + v*sin, y = -u*sin +
            // v*cos. These start values are for j = 0, and each column step adds cos to x and
            // subtracts sin from y. At angle 0, sin is 0, so a row reads a single source row and
            // advances 65280 per column.
            int x = -r / 2 * cos + (i - r / 2) * sin;
            int y = r / 2 * sin + (i - r / 2) * cos;

            for (int j = 0; j < r; j++)
            {
                if ((x < -w / 2) || (x >= w / 2) || (y < -h / 2) || (y >= h / 2))
                {
                    // Columns outside the box must still step, or the rest of the row would shift.
                    x += cos;
                    y -= sin;
                    continue;
                }

                // The half size is added before shifting right by 16, so odd sizes keep every
                // sample inside its own row and column.
                int k = ((y + h / 2) >> 16) * _width + ((x + w / 2) >> 16);
                newPixels[i * r + j] = _pixels[k];

                x += cos;
                y -= sin;
            }
        }
        return newPixels;
    }

    /**
     * 旋转
     */
    public static int[] rotate1(int[] _pixels, int _width, int _height,
        double _angle)
    {
        double radius = Math.sqrt(_width * _width + _height * _height);
        int r = (int) radius;
        int[] newPixels = new int[r * r];
        for (int i = 0; i < newPixels.length; i++)
        {
            newPixels[i] = TRANSPARENT << 24;
        }
        // Radians here, degrees in rotate.
        double cos = Math.cos(_angle);
        double sin = Math.sin(_angle);

        for (int i = 0; i < r; i++)
        {
            for (int j = 0; j < r; j++)
            {
                double x1 = -r / 2 + j;
                double y1 = -r / 2 + i;
                // Same inverse rotation as rotate; the casts truncate toward zero.
                int x2 = (int) (x1 * cos + y1 * sin);
                int y2 = (int) (-x1 * sin + y1 * cos);
                if ((x2 < -_width / 2) || (x2 >= _width / 2) || (y2 < -_height / 2)
                    || (y2 >= _height / 2))
                    continue;

                // Moves the centred coordinates back to a row-major index; the bounds test above
                // keeps k inside _pixels.
                int k = (_height / 2 + y2) * _width + x2 + _width / 2;
                newPixels[i * r + j] = _pixels[k];
            }
        }
        return newPixels;
    }

    /**
     * 旋转2
     */
    public static int[] rotate2(int[] _pixels, int _width, int _height,
        double _angle)
    {
        double radius = Math.sqrt(_width * _width + _height * _height);
        int r = (int) radius;
        int[] newPixels = new int[r * r];
        for (int i = 0; i < newPixels.length; i++)
        {
            newPixels[i] = TRANSPARENT << 24;
        }
        double cos = Math.cos(_angle);
        double sin = Math.sin(_angle);

        for (int i = 0; i < _height; i++)
        {
            for (int j = 0; j < _width; j++)
            {
                // Forward mapping: destination pixels that no source lands on keep the fill value,
                // and if two sources truncate to one spot, the later one in row-major order wins.
                // The write is not range-checked.
                double x1 = -_width / 2 + j;
                double y1 = -_height / 2 + i;
                int x2 = (int) (x1 * cos - y1 * sin);
                int y2 = (int) (x1 * sin + y1 * cos);

                x2 += r / 2;

                newPixels[(y2 + r / 2) * r + x2] = _pixels[i * _width + j];
            }
        }
        return newPixels;
    }

    /**
     * 旋转
     */
    public static int[] rotate3(int[] _pixels, int _width, int _height,
        double _angle)
    {
        double radius = Math.sqrt(_width * _width + _height * _height);
        int r = (int) radius;
        int[] newPixels = new int[r * r];
        for (int i = 0; i < newPixels.length; i++)
        {
            newPixels[i] = TRANSPARENT << 24;
        }
        double cos = Math.cos(_angle);
        double sin = Math.sin(_angle);

        for (int i = 0; i < r; i++)
        {
            double x2 = -r / 2 * cos + (i - r / 2) * sin;
            double y2 = r / 2 * sin + (i - r / 2) * cos;

            // x2 and y2 carry the exact position, and x3 and y3 are re-truncated from them after
            // every step, so rounding does not build up in the integers.
            int x3 = (int) x2;
            int y3 = (int) y2;

            for (int j = 0; j < r; j++)
            {
                if ((x3 < -_width / 2) || (x3 >= _width / 2) || (y3 < -_height / 2)
                    || (y3 >= _height / 2))
                {
                    x2 += cos;
                    y2 -= sin;

                    x3 = (int) x2;
                    y3 = (int) y2;
                    continue;
                }
                newPixels[i * r + j] = _pixels[(_height / 2 + y3) * _width + x3
                    + _width / 2];
                x2 += cos;
                y2 -= sin;

                x3 = (int) x2;
                y3 = (int) y2;
            }
        }
        return newPixels;
    }
}
