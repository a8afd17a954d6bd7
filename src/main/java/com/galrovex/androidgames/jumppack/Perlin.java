/*
 * One shared Random generator, used as a static field.
 */
package com.galrovex.androidgames.jumppack;

import java.util.Random;

public class Perlin {
	public static Random rand = new Random();
}
