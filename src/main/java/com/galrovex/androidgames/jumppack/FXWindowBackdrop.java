package com.galrovex.androidgames.jumppack;

import javax.microedition.khronos.opengles.GL11;

/**
 * A dark window behind a dialog: loc is its centre and size its half width and half height.
 */
public class FXWindowBackdrop {
	MSpriteStatic quad;
	
	public static FXWindowBackdrop init() {
		FXWindowBackdrop newObj = new FXWindowBackdrop();
		newObj.quad = MSpriteStatic.initWithName(null);
		return newObj;
	}
	public void setLoc(float x, float y) {
		quad.setCenter(x, y);
	}
	public void setSize(float w, float h) {
		quad.setSize(w*2, h*2);
	}
	public void render(float deltaFrame) {
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		gl.glColor4f(0.05f, 0.1f, 0.2f, 0.9f);
		quad.render(deltaFrame);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
