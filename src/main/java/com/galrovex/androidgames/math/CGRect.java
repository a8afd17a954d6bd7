/*
 * Axis-aligned rectangle stored as a corner point plus a width and height, used for point hit
 * tests and printed as its two opposite corners.
 */
package com.galrovex.androidgames.math;

public class CGRect {
		
		public final CGPoint	origin;
		public final CGPoint	lowerLeft;
		public float			width;
		public float			height;
		
		public CGRect ( float x, float y,
						float width, float height ) {
			lowerLeft = new CGPoint ( x, y );
			// origin and lowerLeft are the same object, so changing the coordinates of one changes
			// the other.
			this.origin = lowerLeft;
			this.width = width;
			this.height = height;
		}
		// strict containment; works for negative width or height as well
		public boolean contains ( float x, float y ) {
			// Example: x=10 with width=-4 spans the open range 6 to 10, so a point at x=10 on the
			// edge is outside.
			return ( (x > Math.min(lowerLeft.x, lowerLeft.x+ width)) &&
					 (x < Math.max(lowerLeft.x, lowerLeft.x+ width)) && 
					 (y > Math.min(lowerLeft.y, lowerLeft.y+ height)) &&
					 (y < Math.max(lowerLeft.y, lowerLeft.y+ height))
					);
		}
		
		public String toString () {
			return new String ( "(" + lowerLeft.x + "," + lowerLeft.y + "," + (lowerLeft.x+width) + "," + (lowerLeft.y+height) + ")"  );
		}
	}
