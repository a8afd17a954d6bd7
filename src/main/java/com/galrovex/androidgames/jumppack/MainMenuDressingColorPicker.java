package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

/**
 * A hue bar K_WIDTH wide under its top-left corner loc, with a swatch of the picked colour. A drag
 * across moves the hue over the bar (wrapping), a drag up or down the lightness by K_HEIGHT a unit;
 * each move sets rgb (at full saturation) and tells the target.
 */
public class MainMenuDressingColorPicker {
	static final float K_WIDTH = 1.2f;
	static final float K_HEIGHT = 1.0f;
	static final int K_STEPS = 12;
	
	MButton.MButtonDelegate target;
	MSpriteStatic quad;
	CGPoint loc = new CGPoint(0, 0);
	float hue;
	float lightness = 0.5f;
	Vector3 rgb = new Vector3(0, 0, 0);
	
	public static MainMenuDressingColorPicker init() {
		MainMenuDressingColorPicker newObj = new MainMenuDressingColorPicker();
		newObj.quad = MSpriteStatic.initWithName(null);
		return newObj;
	}
	public void setTarget(MButton.MButtonDelegate target) {
		this.target=target;
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void setHue(float h) {
		hue=h;
		CLUtils.HSL2RGB(hue, 1.0f, lightness, rgb);
	}
	public void setLightness(float l) {
		lightness=l;
		CLUtils.HSL2RGB(hue, 1.0f, lightness, rgb);
	}
	public void touchMove(CGPoint delta) {
		float h=(hue+delta.x/K_WIDTH)%1.0f;
		setLightness(Math.max(0.0f, Math.min(1.0f, lightness+delta.y/K_HEIGHT)));
		setHue(h<0 ? h+1.0f : h);
		target.MButtonPerformed(this);
	}
	public void render(float deltaFrame) {
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		Vector3 c=new Vector3(0, 0, 0);
		float step=K_WIDTH/K_STEPS;
		quad.setSize(step, 0.15f);
		for(int i=0;i<K_STEPS;i++) {
			CLUtils.HSL2RGB((float)i/K_STEPS, 1.0f, lightness, c);
			gl.glColor4f(c.x, c.y, c.z, 1.0f);
			quad.setCenter(loc.x+step*(i+0.5f), loc.y-0.075f);
			quad.render(deltaFrame);
		}
		gl.glColor4f(rgb.x, rgb.y, rgb.z, 1.0f);
		quad.setSize(0.2f, 0.2f);
		quad.setCenter(loc.x+K_WIDTH*hue, loc.y-0.3f);
		quad.render(deltaFrame);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
