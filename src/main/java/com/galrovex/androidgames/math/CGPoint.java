/*
 * A mutable 2D point with public float coordinates.
 */
package com.galrovex.androidgames.math;

public class CGPoint {
	public float x;
	public float y;
	
	public CGPoint ( float x, float y ) {
		this.x = x;
		this.y = y;
	}
}
