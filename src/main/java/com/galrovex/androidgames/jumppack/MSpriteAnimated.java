package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;

import java.util.ArrayList;

/**
 * A sprite drawn from its top-left corner loc at its image's pixel size times scl. Frame 0 is the
 * named image, frame n the image named with "_n" after it, for as many as there are. While play
 * is set the frames advance, one every 4 frame units, and start again when loop is set.
 */
public class MSpriteAnimated {
	ArrayList<MTexture> frames = new ArrayList<MTexture>();
	CGPoint loc = new CGPoint(0, 0);
	CGPoint scl = new CGPoint(1, 1);
	float currentFrame;
	boolean loop = true;
	boolean play = true;
	
	public static MSpriteAnimated initWithName(String name) {
		MSpriteAnimated newObj = new MSpriteAnimated();
		MTexture texture = MTexture.initWithName(name);
		while(texture!=null) {
			newObj.frames.add(texture);
			texture = MTexture.initWithName(name+"_"+newObj.frames.size());
		}
		return newObj;
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void setScl(float x, float y) {
		scl.x=x;
		scl.y=y;
	}
	public void setCurrentFrameId(int id) {
		currentFrame=id;
	}
	public float getWidth() {
		return frames.isEmpty() ? 0 : frames.get(0).width*scl.x;
	}
	public float getHeight() {
		return frames.isEmpty() ? 0 : frames.get(0).height*scl.y;
	}
	public void render(float deltaFrame) {
		if(frames.isEmpty()) {
			return;
		}
		MTexture texture=frames.get(Math.min((int)currentFrame, frames.size()-1));
		MTexture.draw(texture, loc.x, loc.y, texture.width*scl.x, texture.height*scl.y);
		if(play) {
			currentFrame+=deltaFrame/4;
			if(currentFrame>=frames.size()) {
				currentFrame=loop ? 0 : frames.size()-1;
			}
		}
	}
}
