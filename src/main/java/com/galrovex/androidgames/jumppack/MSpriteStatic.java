package com.galrovex.androidgames.jumppack;

/**
 * A quad placed by its centre and full size in world units. Named null, it is a plain quad drawn
 * in the current colour.
 */
public class MSpriteStatic {
	MTexture texture;
	float centerX, centerY;
	float width, height;
	
	public static MSpriteStatic initWithName(String name) {
		MSpriteStatic newObj = new MSpriteStatic();
		if(name!=null) {
			newObj.texture=MTexture.initWithName(name);
		}
		return newObj;
	}
	public void setSize(float w, float h) {
		width=w;
		height=h;
	}
	public void setCenter(float x, float y) {
		centerX=x;
		centerY=y;
	}
	public void render(float deltaFrame) {
		MTexture.draw(texture, centerX-width/2, centerY+height/2, width, height);
	}
}
