/*
 * Draws a "get more gems" control made of a scaled MButton, a gem icon and a label, with the icon
 * and label placed from the button's location on each render. Only the button's rectangle counts
 * for touch, and presses go to the delegate passed to setTarget.
 */
package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MainMenuMoreGemsButton
{
	MButton button;
	MLabel getMoreLabel;
	MSpriteAnimated gemsSprite;
	MLabel gemsLabel;
	MFont font;
	CGPoint loc;

	public MainMenuMoreGemsButton()
	{
		button = MButton.initWithString("");
		button.setScl(0.6f * GlobalController.SCALEX, 0.6f*GlobalController.SCALEY);
		button.setLoc(-0.05f, 4.75f);
		
		gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
		gemsSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		loc = new CGPoint(0.0f, 0.0f);
		
		getMoreLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_get_more_gems), new CGSize(90.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
	}
	
	public static MainMenuMoreGemsButton init()
	{
		return new MainMenuMoreGemsButton();
	}
	public void setTarget(MButton.MButtonDelegate target)
	{
		button.setTarget(target);
	}
	
	/**
	 * loc mirrors the position, but render reads button.loc; moving the button this way therefore
	 * also moves the icon and label.
	 */
	public void setLoc(float x, float y)
	{
		loc.x = x;
		loc.y = y;
		button.setLoc(x,y);
	}
	
	public void render(float deltaFrame)
	{
		button.render(deltaFrame);
		gemsSprite.setLoc(button.loc.x + 0.02f, button.loc.y - 0.0f);
		gemsSprite.render(deltaFrame);
		getMoreLabel.setLoc(button.loc.x + 0.45f, button.loc.y - 0.38f);
		getMoreLabel.render(deltaFrame);
	}
	
	public boolean touch(CGPoint point)
	{
		if  (button.inrect(point, 1)) return true;
		return false;
	}
};
