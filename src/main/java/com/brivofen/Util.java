/*
 * Static integer helpers for fixed-point geometry and randomness: a table-driven square root, sine
 * and cosine scaled to 255, snapping an angle to one of 16 directions, the angle between two
 * vectors found through a cosine table, bit tests, and packing bytes into shorts and ints. The
 * random helpers share one seeded generator, so calling setSeed makes the later results of random,
 * coinFlip and selectRandomBit repeatable. getVecAngle builds on vectorDotProduct, vectorVelocity
 * (itself built on sqrt) and getAcosTableIndex. rotatePoint returns the shared vec1 array and
 * getVecAngle overwrites vec1 and vec2, so a caller must copy a rotated point before either method
 * runs again.
 */
package com.brivofen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

public final class Util {

    private static final String TAG = "Util";
    /**
     * Integer division gives 5 degrees between ACOS_TABLE entries, so its 19 entries span 18
     * steps, 0 to 90 degrees.
     */
    private static final int acosTable_angleIncrement = 360 / 72;
    /**
     * Seeded from the clock when the class loads, so results differ from run to run until setSeed
     * is called.
     */
    private static final Random rnd = new Random(System.currentTimeMillis());
    /**
     * 256 entries indexed 0..255; every read masks with 0xFF because values above 127 are stored
     * as negative bytes.
     */
    private static final byte[] SQRT_TABLE = {
            0, 16, 22, 27, 32, 35, 39, 42, 45, 48, 50, 53, 55, 57, 59, 61,
            64, 65, 67, 69, 71, 73, 75, 76, 78, 80, 81, 83, 84, 86, 87, 89,
            90, 91, 93, 94, 96, 97, 98, 99, 101, 102, 103, 104, 106, 107, 108, 109,
            110, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126,
            (byte) 128, (byte) 128, (byte) 129, (byte) 130, (byte) 131, (byte) 132, (byte) 133, (byte) 134,
            (byte) 135, (byte) 136, (byte) 137, (byte) 138, (byte) 139, (byte) 140, (byte) 141, (byte) 142,
            (byte) 143, (byte) 144, (byte) 144, (byte) 145, (byte) 146, (byte) 147, (byte) 148, (byte) 149,
            (byte) 150, (byte) 150, (byte) 151, (byte) 152, (byte) 153, (byte) 154, (byte) 155, (byte) 155,
            (byte) 156, (byte) 157, (byte) 158, (byte) 159, (byte) 160, (byte) 160, (byte) 161, (byte) 162,
            (byte) 163, (byte) 163, (byte) 164, (byte) 165, (byte) 166, (byte) 167, (byte) 167, (byte) 168,
            (byte) 169, (byte) 170, (byte) 170, (byte) 171, (byte) 172, (byte) 173, (byte) 173, (byte) 174,
            (byte) 175, (byte) 176, (byte) 176, (byte) 177, (byte) 178, (byte) 178, (byte) 179, (byte) 180,
            (byte) 181, (byte) 181, (byte) 182, (byte) 183, (byte) 183, (byte) 184, (byte) 185, (byte) 185,
            (byte) 186, (byte) 187, (byte) 187, (byte) 188, (byte) 189, (byte) 189, (byte) 190, (byte) 191,
            (byte) 192, (byte) 192, (byte) 193, (byte) 193, (byte) 194, (byte) 195, (byte) 195, (byte) 196,
            (byte) 197, (byte) 197, (byte) 198, (byte) 199, (byte) 199, (byte) 200, (byte) 201, (byte) 201,
            (byte) 202, (byte) 203, (byte) 203, (byte) 204, (byte) 204, (byte) 205, (byte) 206, (byte) 206,
            (byte) 207, (byte) 208, (byte) 208, (byte) 209, (byte) 209, (byte) 210, (byte) 211, (byte) 211,
            (byte) 212, (byte) 212, (byte) 213, (byte) 214, (byte) 214, (byte) 215, (byte) 215, (byte) 216,
            (byte) 217, (byte) 217, (byte) 218, (byte) 218, (byte) 219, (byte) 219, (byte) 220, (byte) 221,
            (byte) 221, (byte) 222, (byte) 222, (byte) 223, (byte) 224, (byte) 224, (byte) 225, (byte) 225,
            (byte) 226, (byte) 226, (byte) 227, (byte) 227, (byte) 228, (byte) 229, (byte) 229, (byte) 230,
            (byte) 230, (byte) 231, (byte) 231, (byte) 232, (byte) 232, (byte) 233, (byte) 234, (byte) 234,
            (byte) 235, (byte) 235, (byte) 236, (byte) 236, (byte) 237, (byte) 237, (byte) 238, (byte) 238,
            (byte) 239, (byte) 240, (byte) 240, (byte) 241, (byte) 241, (byte) 242, (byte) 242, (byte) 243,
            (byte) 243, (byte) 244, (byte) 244, (byte) 245, (byte) 245, (byte) 246, (byte) 246, (byte) 247,
            (byte) 247, (byte) 248, (byte) 248, (byte) 249, (byte) 249, (byte) 250, (byte) 250, (byte) 251,
            (byte) 251, (byte) 252, (byte) 252, (byte) 253, (byte) 253, (byte) 254, (byte) 254, (byte) 255
    };
    /**
     * 180 entries indexed by whole degrees 0..179; sin reads them unsigned and negates them for
     * 180..359.
     */
    private static final byte[] SINUS_VALUE = {
            0, 4, 9, 13, 18, 22, 27, 31,
            35, 40, 44, 49, 53, 57, 62, 66,
            70, 75, 79, 83, 87, 91, 96, 100,
            104, 108, 112, 116, 120, 124, (byte) 128, (byte) 131,
            (byte) 135, (byte) 139, (byte) 143, (byte) 146, (byte) 150, (byte) 153, (byte) 157, (byte) 160,
            (byte) 164, (byte) 167, (byte) 171, (byte) 174, (byte) 177, (byte) 180, (byte) 183, (byte) 186,
            (byte) 190, (byte) 192, (byte) 195, (byte) 198, (byte) 201, (byte) 204, (byte) 206, (byte) 209,
            (byte) 211, (byte) 214, (byte) 216, (byte) 219, (byte) 221, (byte) 223, (byte) 225, (byte) 227,
            (byte) 229, (byte) 231, (byte) 233, (byte) 235, (byte) 236, (byte) 238, (byte) 240, (byte) 241,
            (byte) 243, (byte) 244, (byte) 245, (byte) 246, (byte) 247, (byte) 248, (byte) 249, (byte) 250,
            (byte) 251, (byte) 252, (byte) 253, (byte) 253, (byte) 254, (byte) 254, (byte) 254, (byte) 255,
            (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 254, (byte) 254,
            (byte) 254, (byte) 253, (byte) 253, (byte) 252, (byte) 251, (byte) 250, (byte) 249, (byte) 248,
            (byte) 247, (byte) 246, (byte) 245, (byte) 244, (byte) 243, (byte) 241, (byte) 240, (byte) 238,
            (byte) 236, (byte) 235, (byte) 233, (byte) 231, (byte) 229, (byte) 227, (byte) 225, (byte) 223,
            (byte) 221, (byte) 219, (byte) 216, (byte) 214, (byte) 211, (byte) 209, (byte) 206, (byte) 204,
            (byte) 201, (byte) 198, (byte) 195, (byte) 192, (byte) 190, (byte) 186, (byte) 183, (byte) 180,
            (byte) 177, (byte) 174, (byte) 171, (byte) 167, (byte) 164, (byte) 160, (byte) 157, (byte) 153,
            (byte) 150, (byte) 146, (byte) 143, (byte) 139, (byte) 135, (byte) 131, (byte) 128, 124,
            120, 116, 112, 108, 104, 100, 96, 91,
            87, 83, 79, 75, 70, 66, 62, 57,
            53, 49, 44, 40, 35, 31, 27, 22,
            18, 13, 9, 4
    };

    static final short[] ASIN_TABLE = new short[]{0, 175, 349, 523, 698, 872, 1045, 1219, 1392,
            1564, 1736, 1908, 2079, 2250, 2419, 2588, 2756, 2924, 3090, 3256, 3420,
            3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299,
            5446, 5592, 5736, 5878, 6018, 6157, 6293, 6428, 6561, 6691, 6820, 6947,
            7071, 7193, 7314, 7431, 7547, 7660, 7771, 7880, 7986, 8090, 8192, 8290,
            8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272,
            9336, 9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9781, 9816, 9848,
            9877, 9903, 9925, 9945, 9962, 9976, 9986, 9994, 9998, 10000};
    // Cosine values (x1000) for 0..90 degrees in steps of acosTable_angleIncrement
    static final short[] ACOS_TABLE = new short[]{1000, 996, 984, 965, 939, 906, 866, 819, 766,
            707, 642, 573, 500, 422, 342, 258, 173, 87, 0};

    /**
     * Reused buffers
     */
    private static ByteArrayOutputStream currentRecordStoreOut = null;
    /**
     * Shared scratch vectors written by getVecAngle and returned by rotatePoint; any call to
     * either replaces their contents.
     */
    public static int[] vec1 = new int[2];
    public static int[] vec2 = new int[2];

    /*****************************************************************************
     * Resource methods
     ****************************************************************************/

    /**
     * @param res
     * @return Resource input stream from a file
     */
    public static InputStream getResourceAsStream(String res) {
        // Goes through Class.getResourceAsStream of the Runtime class, so a name without a leading
        // slash is resolved against that class's package; a missing resource gives null.
        return Runtime.getRuntime().getClass().getResourceAsStream(res);
    }

    /*****************************************************************************
     * Math utility functions
     ****************************************************************************/

    public static final void setSeed(long seed) {
        rnd.setSeed(seed);
    }

    public static final int random(int range) {
        // Masking with Integer.MAX_VALUE clears the sign bit so the remainder is never negative;
        // any range of 1 or less gives 0, for example random(-5) returns 0.
        return range > 1 ? (rnd.nextInt() & Integer.MAX_VALUE) % range : 0;
    }

    /**
     * Gera um número aleatório dado uma faixa de números de [from] a [to] ( inclusivos )
     * Se to for menor que from, retorna "to".
     */
    public static final int random(int from, int to) {
        // The span is inclusive: random(3, 7) asks random(5) for 0..4 and shifts it to 3..7.
        return to >= from ? random(to - from + 1) + from : to;
    }

    /**
     * Picks one set bit with equal odds and returns its position, or -1 when val is 0; for 0b1010,
     * countBits gives 2, random(2) gives 0 or 1, and 1 skips bit 1 to return 3.
     */
    public static final int selectRandomBit(int val) {
        int nbits = countBits(val);
        if (nbits != 0) {
            nbits = random(nbits);
            // Shifting with >>> lets the sign bit be reached and counted like any other bit.
            for (int i = 0; i < 32; i++) {
                if ((val & 1) == 1) {
                    if (nbits == 0) {
                        return i;
                    }
                    nbits--;
                }
                val >>>= 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns true only sometimes, equal odds
     */
    public static final boolean coinFlip() {
        // Tests only the lowest bit of the next int.
        return ((rnd.nextInt() & 1) == 0);
    }

    /**
     * @param sqr
     * @return The square root of the given number, or -1 for negative input
     */

    public static int sqrt(int sqr) {
        final int x = sqr;
        int xn;
        int ret;

        // Nested comparisons find the power-of-two bracket of x; each bracket shifts x right by an
        // even amount so the table index falls within 0..255, then shifts the table value left to
        // rescale it.
        if (x >= (1 << 16)) {
            if (x >= (1 << 24)) {
                if (x >= (1 << 28)) {
                    if (x >= (1 << 30)) {
                        xn = (SQRT_TABLE[x >> 24] & 0xFF) << 8;
                    } else {
                        xn = (SQRT_TABLE[x >> 22] & 0xFF) << 7;
                    }
                } else if (x >= (1 << 26)) {
                    xn = (SQRT_TABLE[x >> 20] & 0xFF) << 6;
                } else {
                    xn = (SQRT_TABLE[x >> 18] & 0xFF) << 5;
                }

                // One Newton step; + binds tighter than >>, so this is (xn + 1 + x / xn) >> 1, and
                // the largest bracket runs two steps because the table guess is coarsest there.
                xn = xn + 1 + x / xn >> 1;
                xn = xn + 1 + x / xn >> 1;
                // Newton steps can land one above the root, so the result is lowered by one when
                // its square exceeds x, giving the floor.
                ret = ((xn * xn) > x) ? xn - 1 : xn;
            } else {
                if (x >= (1 << 20)) {
                    if (x >= (1 << 22)) {
                        xn = (SQRT_TABLE[x >> 16] & 0xFF) << 4;
                    } else {
                        xn = (SQRT_TABLE[x >> 14] & 0xFF) << 3;
                    }
                } else if (x >= (1 << 18)) {
                    xn = (SQRT_TABLE[x >> 12] & 0xFF) << 2;
                } else {
                    xn = (SQRT_TABLE[x >> 10] & 0xFF) << 1;
                }

                xn = xn + 1 + x / xn >> 1;
                ret = ((xn * xn) > x) ? xn - 1 : xn;
            }
        } else if (x >= (1 << 8)) {
            if (x >= (1 << 12)) {
                if (x >= (1 << 14)) {
                    // For x in 256..65535 the table value plus one is used directly, with no
                    // Newton step, and the check below lowers it by one if it overshoots.
                    ret = (SQRT_TABLE[x >> 8] & 0xFF) + 1;
                } else {
                    ret = ((SQRT_TABLE[x >> 6] & 0xFF) >> 1) + 1;
                }
            } else if (x >= (1 << 10)) {
                ret = ((SQRT_TABLE[x >> 4] & 0xFF) >> 2) + 1;
            } else {
                ret = ((SQRT_TABLE[x >> 2] & 0xFF) >> 3) + 1;
            }
            if ((ret * ret) > x) {
                ret--;
            }
        } else if (x >= 0) {
            // Below 256 the table value shifted right by 4 is the answer; negative x falls through
            // to -1.
            ret = (SQRT_TABLE[x] & 0xFF) >> 4;
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * @param angle
     * @return Cosine, this cosine is defined in fractions of 255. This means the
     * resulting value should be * multiplied by the module and then divided by 255.
     */
    public static final int cos(int angle) {
        // Shifting by 90 degrees reuses the sine table, so cos(0) reads SINUS_VALUE[90] and the
        // result is in the same 255 scale.
        return sin(angle + 90);
    }

    /**
     * Calculate the distance between two points.
     */
    public static int getlength(int x1, int y1, int x2, int y2) {
        // Squares go through the integer pow and the final root is truncated, so (0,0,3,4) gives 5
        // and (0,0,1,1) gives 1.
        return (int) (Math.sqrt(pow(Math.abs(x1 - x2), 2) + pow(Math.abs(y1 - y2), 2)));
    }

    /**
     * True if the point lies strictly inside the given box.
     */
    public static boolean pointboundCollision(int pX, int pY, int bX, int bY, int bW, int bH) {
        // Edges are excluded: a point with pX equal to bX or bX + bW returns false.
        return (pX > bX && pX < bX + bW && pY > bY && pY < bY + bH);
    }

    /**
     * @param angle
     * @return Sinus, this sinus is defined in fractions of 255. This means the
     * resulting value should be * multiplied by the module and then divided by 255.
     */
    public static final int sin(int angle) {
        // Division truncates toward zero, leaving a remainder in -359..359; negatives are lifted
        // once, so -30 becomes 330 and 450 becomes 90.
        int helper = angle / 360;
        angle = angle - helper * 360;
        if (angle < 0) {
            angle += 360;
        }
        final int result;
        if (angle < 180) {
            result = SINUS_VALUE[angle] & 0xff;
        } else {
            // The second half reuses the first half of the table with the sign flipped, so 330
            // reads index 150 and negates it.
            helper = angle - 180;
            result = -(SINUS_VALUE[helper] & 0xff);
        }

        return result;
    }


    public final static int square(final int x) {
        return x * x;
    }

    /**
     * Integer power.
     *
     * @param base
     * @param exp
     * @return base raised to exp, computed with integer arithmetic
     */
    public static int pow(int base, int exp) {
        // Positive exponents multiply repeatedly, for example pow(3, 4) = 81; an exponent of 0
        // returns 1.
        int res = 1;
        if (exp > 0) {
            do {
                res *= base;
            } while (--exp > 0);
        } else if (exp < 0) {
            // Negative exponents divide starting from 1, so any base larger than 1 in magnitude
            // gives 0, for example pow(2, -1) = 0, and base 0 throws ArithmeticException.
            do {
                res /= base;
            } while (++exp < 0);
        }
        return res;
    }

    /**
     * Sets the bit [index] in [val]
     */
    public static int setBit(int val, int index) {
        // Java keeps only the low 5 bits of an int shift count, so index 32 acts like index 0.
        return val | (1 << index);
    }

    /**
     * Unsets the bit [index] in [val]
     */
    public static int unsetBit(int val, int index) {
        return val & ~(1 << index);
    }

    /**
     * @return True if bit [index] is set in [val]
     */
    public static boolean isBitSet(int val, int index) {
        return (val & (1 << index)) != 0;
    }

    /**
     * @return Number of bits that are ON in the given value.
     */
    public static int countBits(int i) {
        int num = 0;
        while (i != 0) {
            if ((i & 1) != 0) {
                num++;
            }
            // The unsigned shift brings in zeros, so a negative input ends after 32 shifts;
            // countBits(-1) returns 32.
            i = i >>> 1;
        }
        return num;
    }

    /**
     * Creates a short from two given bytes.
     */
    public static short makeShort(int b1, int b2) {
        // b1 is the high byte; (0xFF, 0xFE) gives the short -2, while makeUnsignedShort with the
        // same bytes gives 65534.
        return (short) (((b1 & 0xff) << 8) | (b2 & 0xff));
    }

    /**
     * Creates a short from two given bytes.
     */
    public static int makeUnsignedShort(int b1, int b2) {
        return ((b1 & 0xff) << 8) | (b2 & 0xff);
    }

    public static int makeLittleEndianShort(int b1, int b2) {
        // Byte order is reversed: b1 is the low byte, so (0x34, 0x12) gives 0x1234.
        return ((b2 & 0xff) << 8) | (b1 & 0xff);
    }

    public static int makeJack(final int b1, final int b2, final int b3) {
        int jack = ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | ((b3 & 0xFF) << 0);
        // Three bytes are packed high to low; the all-ones 24-bit pattern is mapped to -1 and
        // every other pattern stays positive.
        if (jack == 0xFFFFFF) {
            jack = -1;
        }
        return jack;
    }

    /**
     * Creates an integer from four given bytes, being b1 the MSB, and b4 the LSB.
     */
    public static int makeInt(int b1, int b2, int b3, int b4) {
        // The sign of the result comes from the top bit of b1.
        return ((b1 & 0xff) << 24) | ((b2 & 0xff) << 16) | ((b3 & 0xff) << 8) | ((b4 & 0xff) << 0);
    }

    /**
     * @param vecX
     * @param vecY
     * @return The squared length of the vector
     */
    public static long vecSqrLength(long vecX, long vecY) {
        // Long parameters keep the squares of int-range components from overflowing.
        return ((vecX * vecX) + (vecY * vecY));
    }

    public static long vectorDotProduct(int[] vec1, int[] vec2) {
        return ((vec1[0] * vec2[0]) + (vec1[1] * vec2[1]));
    }

    /**
     * Computes the length of a vector
     */
    public static final int vectorVelocity(int[] vec) {
        // Squares are taken as long; when their sum does not fit an int it is divided by 256 with
        // rounding, so the root comes out one sixteenth of the length and is shifted left by 4.
        long a = vec[0];
        long b = vec[1];
        a *= a;
        b *= b;
        long sqrLength = a + b;
        int vel = (int) sqrLength;
        boolean out = false;
        if (sqrLength != vel) {
            // + binds tighter than >>, so this is (sqrLength + 128) >> 8; for (50000, 50000) the
            // sum 5000000000 becomes 19531250, its root 4419, and the result 70704.
            vel = (int) (sqrLength + 128 >> 8);
            out = true;
        }
        vel = sqrt(vel);
        if (out) {
            vel = (vel << 4);
        }
        return vel;
    }

    public static final int getVecAngle(int vec1x, int vec1y, int vec2x, int vec2y) {
        int angle = 0;
        // A zero-length vector has no direction, so 0 is returned before the dot product, which
        // would otherwise divide by zero.
        if ((vec1x == 0 && vec1y == 0) || (vec2x == 0 && vec2y == 0)) {
            return angle;
        }
        vec1[0] = vec1x;
        vec1[1] = vec1y;
        vec2[0] = vec2x;
        vec2[1] = vec2y;
        int halfTurn = 0; // 180 when the first vector's x is greater than the second's
        // The sign of the cosine alone cannot tell an angle from its mirror, so the x comparison
        // picks the half of the circle: 0 keeps results in 0..180 and 180 gives 180..360.
        if (vec1[0] > vec2[0]) {
            halfTurn = 180;
        }
        // Cosine scaled by 1000 to match ACOS_TABLE; for (1,0) and (0,1), halfTurn is 180 and data
        // is 0, so the result is 270, while swapping the vectors gives 90.
        final long data = vectorDotProduct(vec1, vec2) * 1000 / (vectorVelocity(vec1) * vectorVelocity(vec2));
        if (data == 1000) {
            angle = 0;
        } else if (data == -1000) {
            angle = halfTurn;
            if (halfTurn == 0) {
                angle = 180;
            }
        } else if (halfTurn == 0) {
            if (data >= 0) {
                if (data == 0) {
                    angle = 90;
                } else {
                    // For data 800, getAcosTableIndex returns 7, since 800 first exceeds the entry
                    // at index 8, and the angle is 7 * 5 = 35.
                    angle = getAcosTableIndex((int) data) * acosTable_angleIncrement;
                }
            } else {
                int cosDis = (int) (data * -1);
                // A negative cosine mirrors the table: for data -800, cosDis 800 gives index 7 and
                // the angle is (18 - 7) * 5 + 90 = 145.
                angle = (ACOS_TABLE.length - 1 - getAcosTableIndex(cosDis)) * acosTable_angleIncrement + 90;
            }
        } else {
            if (data <= 0) {
                if (data == 0) {
                    angle = 270;
                } else {
                    // Same lookup as the first half, offset by 180, so data -800 here gives 215.
                    angle = getAcosTableIndex((int) (data * -1)) * acosTable_angleIncrement + 180;
                }
            } else {
                // Positive cosine in the second half counts back from 360: data 800 gives (18 - 7)
                // * 5 + 270 = 325.
                angle = (ACOS_TABLE.length - 1 - getAcosTableIndex((int) data)) * acosTable_angleIncrement + 270;
            }
        }
        return angle;

    }

    /**
     * Returns one less than the first index whose entry cosDis exceeds, rounding toward the
     * smaller angle; 1000 or more returns 0, and 0 or less, which exceeds no entry, also returns
     * 0.
     */
    public static int getAcosTableIndex(final int cosDis) {
        for (int i = 1; i < ACOS_TABLE.length; i++) {
            if (cosDis > ACOS_TABLE[i]) {
                return i - 1;
            }
        }
        return 0;
    }

    public static int getAngle(int angle) {
        final int slice = 16;
        final int sliceWidth = 360 / slice;
        int a = 0;
        int z = 0;

        final int angle360 = clipWrap(angle, 0, 360);
        int minAngleDistance = Integer.MAX_VALUE;

        // Find the closest of the 16 direction angles.
        for (int i = 0; i < slice; i++) {
            // 360 / 16 truncates to 22, so one extra degree is added when the next step would
            // reach a multiple of 45, giving 0, 22, 45, 67, 90, 112, 135 and so on.
            final int offset = (sliceWidth == 22) && ((a + sliceWidth + 1) % 45 == 0) ? 1 : 0;
            // The nearer way round, so an angle just below 360 snaps to 0.
            final int dist = Math.min(Math.abs(angle360 - a), 360 - Math.abs(angle360 - a));
            // Strict comparison keeps the earlier direction on a tie; getAngle(50) is 5 from 45
            // and 17 from 67, so 45 is returned.
            if (dist < minAngleDistance) {
                minAngleDistance = dist;
                z = a;
            }
            a = clipWrap(a + sliceWidth + offset, 0, 360);
        }
        return z;
    }

    /**
     * Rotate point by an angle.
     */
    public static int[] rotatePoint(int pX, int pY, int angle) {
        // Standard 2D rotation with each product divided by 255 separately, so every term
        // truncates on its own; the returned array is the shared vec1.
        vec1[0] = (((cos(angle) * pX) / 255) + ((-sin(angle) * pY) / 255));
        vec1[1] = (((sin(angle) * pX) / 255) + ((cos(angle) * pY) / 255));
        return vec1;
    }

    /**
     * @param value
     * @param min
     * @param max
     * @return a clipped value
     */
    public static int clip(final int value, final int min, final int max) {
        return (value >= min) ? ((value > max) ? max : value) : min;
    }

    /**
     * @param value
     * @param min
     * @param max
     * @return a clipped value
     */
    public static int clipWrap(int value, final int min, final int max) {
        // Adds or subtracts max once, so clipWrap(-10, 0, 360) gives 350, but a value more than
        // one span away, such as -400, stays out of range.
        if (value < min) {
            value += max;
        } else if (value >= max) {
            value -= max;
        }
        return value;
    }
}
