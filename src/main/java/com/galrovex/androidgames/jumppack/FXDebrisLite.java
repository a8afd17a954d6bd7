package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;

import java.util.ArrayList;

/**
 * Small square pieces thrown from a point: each flies off from the given velocity (world units a
 * second) with a random spread, falls under gravity and fades out within a second.
 */
public class FXDebrisLite {
	static final float K_GRAVITY = -6.0f;
	static final float K_SIZE = 0.04f;
	
	ArrayList<float[]> pieces = new ArrayList<float[]>();
	MSpriteStatic quad;
	
	public static FXDebrisLite init() {
		FXDebrisLite newObj = new FXDebrisLite();
		newObj.quad = MSpriteStatic.initWithName(null);
		newObj.quad.setSize(K_SIZE, K_SIZE);
		return newObj;
	}
	public void explodeAtPoint(CGPoint point, int count, Vector2 velocity) {
		for(int i=0;i<count;i++) {
			// x, y, velocity x, velocity y, life
			pieces.add(new float[] { point.x, point.y,
					velocity.x+Perlin.rand.nextFloat()-0.5f, velocity.y+Perlin.rand.nextFloat()-0.5f, 1.0f });
		}
	}
	public void render(float deltaFrame) {
		float dt=deltaFrame/60.0f;
		for(int i=pieces.size()-1;i>=0;i--) {
			float[] p=pieces.get(i);
			p[3]+=K_GRAVITY*dt;
			p[0]+=p[2]*dt;
			p[1]+=p[3]*dt;
			p[4]-=dt;
			if(p[4]<=0) {
				pieces.remove(i);
				continue;
			}
			GlobalController.m_Instance.glGraphics.getGL().glColor4f(1.0f, 0.9f, 0.5f, p[4]);
			quad.setCenter(p[0], p[1]);
			quad.render(deltaFrame);
		}
		GlobalController.m_Instance.glGraphics.getGL().glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
