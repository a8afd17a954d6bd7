/*
 * Draws the game logo, plus an HD badge when K_IS_HD is set, and slides both vertically by 2 units
 * during a linear countdown in c_hiding. The direction comes from isHidden, which flips when the
 * countdown ends, so hide and show each toggle the logo. Both sprites are drawn on every frame,
 * whether hidden or not.
 */
package com.galrovex.androidgames.jumppack;

public class MainMenuLogo {
	float c_hiding;
	MSpriteAnimated logoSprite;
	MSpriteStatic hdSprite;
	boolean isHidden;
	public MainMenuLogo() {
		if(GlobalController.K_IS_HD) {
			hdSprite=MSpriteStatic.initWithName("Images/HD.png");
			hdSprite.setSize(0.5f, 0.5f);
			hdSprite.setCenter(2.8f, 3.8f);
		}
		logoSprite=MSpriteAnimated.initWithName("gui/jp_logo");
		logoSprite.loop=false;
		logoSprite.play=false;
		logoSprite.setLoc(-0.19f, 4.7f);
		logoSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		c_hiding=0.0f;
		isHidden=false;
	}
	public static MainMenuLogo init() {
		return new MainMenuLogo();
	}
	
	public void render(float deltaFrame) {
		// The position is set before the decrement. With isHidden true the logo drops from 2 units
		// above to its rest y of 4.7; otherwise it rises from 4.7 to 6.7.
		if(c_hiding>0) {
			if(isHidden) {
				logoSprite.setLoc(logoSprite.loc.x, 4.7f+(c_hiding*2f));
				if(hdSprite!=null) {
					hdSprite.setCenter(2.8f, 3.8f+(c_hiding*2f));
				}
			} else {
				logoSprite.setLoc(logoSprite.loc.x, 4.7f+((1-c_hiding)*2f));
				if(hdSprite!=null) {
					hdSprite.setCenter(2.8f, 3.8f+((1-c_hiding)*2f));
				}
			}
			// This is a linear step, so with deltaFrame 1 the slide lasts about 29 frames
			// (1/0.035).
			c_hiding-=(0.035f*deltaFrame);
			if(c_hiding<=0) {
				if(isHidden) {
					isHidden=false;
				} else {
					isHidden=true;
				}
			}
		}
		logoSprite.render(deltaFrame);
		if(hdSprite!=null) {
			hdSprite.render(deltaFrame);
		}
	}
	
	/**
	 * hide and show start the same countdown; neither sets the direction.
	 */
	public void hide() {
		c_hiding=1.0f;
	}
	public void show() {
		c_hiding=1.0f;
	}
}
