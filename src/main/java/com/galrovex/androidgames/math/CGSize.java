/*
 * A mutable width and height pair with public fields.
 */
package com.galrovex.androidgames.math;

public class CGSize {
	public float width;
	public float height;
	
	public CGSize ( float width, float height ) {
		this.width = width;
		this.height = height;
	}
}
