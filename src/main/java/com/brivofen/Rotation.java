/*
 * Rotates a pixel array by an angle in radians into a square buffer whose side r is the truncated
 * diagonal, so any rotation fits. Width 30 and height 40 give r 50 and 2500 pixels.
 */
package com.brivofen;

public class Rotation {
	 public static int TRANSPARENT;//背景色空
	 public static int[] rotate1(int[] _pixels, int _width, int _height, double _angle){
		 double radius = Math.sqrt(_width*_width+_height*_height);
		 int r = (int)radius;
		 int[] newPixels = new int[r*r];
		 // Pixels that receive no source pixel keep TRANSPARENT in the top byte.
		 for (int i=0; i<newPixels.length; i++)	newPixels[i] = TRANSPARENT << 24;
		 double cos = Math.cos(_angle);
		 double sin = Math.sin(_angle);
		 int xs, ys, x, y, k;
		 for (int i=0; i<r; i++) {
			 for (int j=0; j<r; j++) {
				 // Works backwards: each destination pixel, measured from the square's centre, is
				 // rotated by the inverse angle and copied from the source only if it lands
				 // inside.
				 xs = (-r/2)+j;	ys = (-r/2)+i;
				 x = (int)( xs*cos+ys*sin);
				 y = (int)(-xs*sin+ys*cos);
				 if ((x>=-_width/2) && (x<_width/2) && (y>=-_height/2) && (y<_height/2)) {
					 k = (_height/2+y)*_width + x+_width/2;
					 newPixels[i*r+j] = _pixels[k];
				 }
			 }
		 }
		 return newPixels;
	 }
	 public static int[] rotate2(int[] _pixels, int _width, int _height, double _angle){
		 double radius = Math.sqrt(_width*_width+_height*_height);
		 int r = (int)radius;
		 int[] newPixels = new int[r*r];
		 for (int i=0; i<newPixels.length; i++) newPixels[i] = TRANSPARENT << 24;
		 double cos = Math.cos(_angle);
		 double sin = Math.sin(_angle);
		 int xs, ys, x, y;
		 // Works forwards: each source pixel is rotated about the image centre and written at that
		 // offset from the square's centre.
		 for (int i=0; i<_height; i++) {
			 for (int j=0; j<_width; j++) {
				 xs = (-_width/2)+j;
				 ys = (-_height/2)+i;
				 x = (int)(xs*cos-ys*sin);
				 y = (int)(xs*sin+ys*cos);
				 x = x+r/2;
				 newPixels[(y+r/2)*r+x] = _pixels[i*_width+j];
			 }
		 }
		 return newPixels;
	 }
	 public static int[] rotate3(int[] _pixels, int _width, int _height, double _angle){
		 double radius = Math.sqrt(_width*_width+_height*_height);
		 int r = (int)radius;
		 int[] newPixels = new int[r*r];
		 for (int i=0; i<newPixels.length; i++) newPixels[i] = TRANSPARENT << 24;
			
		 double cos = Math.cos(_angle);
		 double sin = Math.sin(_angle);
		 int xs, ys, x, y;
		 double xd, yd;//逐列累加的源坐标
		 for (int i=0; i<r; i++) {
			 xs = -r/2;
			 ys = i-r/2;
			 xd = xs*cos+ys*sin;
			 yd = -xs*sin+ys*cos;
			 x = (int)xd;
			 y = (int)yd;
			 // Same mapping as rotate1, but each column step adds cos to the source x and
			 // subtracts sin from y, so only each row's start uses products.
			 for (int j=0; j<r; j++) {
				if ((x>=-_width/2) && (x<_width/2) && (y>=-_height/2) && (y<_height/2)) {
					newPixels[i*r+j] = _pixels[(_height/2+y)*_width+x+_width/2];
				}				
				xd += cos;
				yd -= sin;
				x = (int)xd;
				y = (int)yd;
			 }
		 }
		 return newPixels;
	 }
}
