package com.galrovex.androidgames.jumppack;

import javax.microedition.khronos.opengles.GL11;

/**
 * The GL of the surface that shows, handed on by the renderer.
 */
public class GLGraphics {
	GL11 gl;
	
	public GLGraphics(GL11 gl) {
		this.gl=gl;
	}
	public GL11 getGL() {
		return gl;
	}
}
