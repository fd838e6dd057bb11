/*
 * Checks Util's integer math against exact expected values and Rotation2.rotate against bar images
 * whose halves differ. The square root is compared with Math.sqrt across many magnitudes, and sine
 * and cosine are scaled to ±255. Rotation is read at fixed cells of the square result buffer.
 */
package com.brivofen;

import static org.junit.Assert.*;

import org.junit.Test;

/** Util's integer math and Rotation2's turning of a pixel buffer. */
public class UtilTest {
	@Test
	public void sqrtIsTheFloorOfTheRootInEveryRange() {
		// The inputs cover powers of two and 46340², the largest square that fits in an int.
		for (int x : new int[] { 0, 1, 100, 255, 256, 1000, 5000, 20000, 65535, 65536, 300000,
				1 << 20, 5000000, 1 << 24, 100000000, 1 << 28, 1 << 30, 46340 * 46340 })
			assertEquals("sqrt " + x, (int) Math.sqrt(x), Util.sqrt(x));
		// A negative input gives -1.
		assertEquals(-1, Util.sqrt(-4));
	}

	@Test
	public void sinAndCosAreIn255thsForAnyAngle() {
		assertEquals(255, Util.sin(90));
		assertEquals(-255, Util.sin(270));
		// Negative angles wrap, so -30 and 330 give the same value.
		assertEquals(Util.sin(330), Util.sin(-30));
		assertEquals(-128, Util.sin(-30));
		assertEquals(255, Util.cos(0));
		assertEquals(-255, Util.cos(540));
	}

	@Test
	public void randomRangesBitsVectorAnglesAndClips() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 200; i++) {
			int r = Util.random(3, 5);
			assertTrue(r >= 3 && r <= 5);
			seen[r - 3] = true;
		}
		assertArrayEquals(new boolean[] { true, true, true }, seen);
		// With the bounds reversed, the result is 3.
		assertEquals(3, Util.random(5, 3));
		assertEquals(0, Util.random(1));

		// 5 is binary 101, and setting bit 3 gives 1101, which is 13. Clearing bit 0 of 13 gives
		// 12, and 1101 has 3 set bits.
		assertEquals(13, Util.setBit(5, 3));
		assertEquals(12, Util.unsetBit(13, 0));
		assertEquals(3, Util.countBits(13));
		// 16 has only bit 4 set, and 0 has no bit to pick, so it gives -1.
		assertEquals(4, Util.selectRandomBit(16));
		assertEquals(-1, Util.selectRandomBit(0));

		assertEquals(0, Util.getVecAngle(3, 4, 6, 8));
		assertEquals(180, Util.getVecAngle(1, 0, -1, 0));
		assertEquals(90, Util.getVecAngle(0, 1, 1, 0));
		// The order of the vectors matters: swapping them turns 120 into 240.
		assertEquals(120, Util.getVecAngle(-1, 2, 1, 0));
		assertEquals(240, Util.getVecAngle(1, 0, -1, 2));
		assertEquals(0, Util.getAngle(355));// nearer to 360 than to 337

		assertEquals(3, Util.clip(5, 0, 3));
		assertEquals(0, Util.clip(-1, 0, 3));
		assertEquals(10, Util.clipWrap(370, 0, 360));
	}

	@Test
	public void rotateTurnsClockwiseOnTheScreen() {
		// 16 x 6, left half 1 and right half 2, in a 17 x 17 buffer
		int[] bar = new int[16 * 6];
		for (int i = 0; i < bar.length; i++)
			bar[i] = 0xff000000 | (i % 16 < 8 ? 1 : 2);
		int[] turned = Rotation2.rotate(bar, 16, 6, 0);
		assertEquals(17 * 17, turned.length);
		// Row 8 is the middle of 17. It runs from the left half at index 0 to the right half at
		// index 16, and the top centre stays empty.
		assertEquals(0xff000001, turned[8 * 17]);
		assertEquals(0xff000002, turned[8 * 17 + 16]);
		assertEquals(0, turned[8]);
		turned = Rotation2.rotate(bar, 16, 6, 90);
		// After 90 degrees the left half is on top and the right half at the bottom, a clockwise
		// turn on a y-down screen.
		assertEquals(0xff000001, turned[8]);
		assertEquals(0xff000002, turned[16 * 17 + 8]);
		assertEquals(0, turned[8 * 17]);
		// an odd size keeps each row and column: 5 x 3 in a 5 x 5 buffer
		int[] odd = new int[15];
		for (int i = 0; i < odd.length; i++)
			odd[i] = i + 1;
		turned = Rotation2.rotate(odd, 5, 3, 0);
		// The three rows land unchanged in rows 1 to 3 of the 5 x 5 buffer.
		assertArrayEquals(odd, java.util.Arrays.copyOfRange(turned, 5, 20));
	}
}
