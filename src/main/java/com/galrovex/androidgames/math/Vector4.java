/*
 * A mutable four-component vector; it holds HSL values for the colour conversion.
 */
package com.galrovex.androidgames.math;

public class Vector4 {
	public float x;
	public float y;
	public float z;
	public float w;
}
