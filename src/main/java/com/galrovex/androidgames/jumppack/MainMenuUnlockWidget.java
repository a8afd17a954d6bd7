/*
 * Shows a locked store item's icon, optional description and a price button, all placed from the
 * top-left corner loc on every render call, with an optional dark backing quad. A press on the
 * button reaches MButtonPerformed, which passes the widget's tag to its delegate. The widget only
 * reports that a press happened; the delegate decides what unlocking means.
 */
package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

/**
 * Offers a locked store item for its price in gems: its icon, its description and a button with
 * the price, under its top-left corner loc. The button asks the delegate to unlock the item
 * tagged tag.
 */
public class MainMenuUnlockWidget implements MButton.MButtonDelegate {
	/**
	 * Gets the tag of the widget whose button was pressed.
	 */
	public interface MainMenuUnlockWidgetDelegate {
		void unlockWidget(int widget_tag);
	}
	
	MainMenuUnlockWidgetDelegate delegate;
	/**
	 * When set, render first draws a 1.5 by 1.6 black quad at 60% opacity behind the widget,
	 * centred 0.7 right of and 0.8 below loc.
	 */
	boolean shadeBackground;
	int tag;
	/**
	 * Read on every render call and turned into the button text, so a change shows on the next
	 * frame with no other call.
	 */
	int price;
	MSpriteAnimated icon;
	MSpriteStatic shade;
	MLabel descriptionLabel;
	MButton unlockButton;
	CGPoint loc = new CGPoint(0, 0);
	
	public static MainMenuUnlockWidget initWithIcon(String iconName) {
		MainMenuUnlockWidget newObj = new MainMenuUnlockWidget();
		newObj.icon = MSpriteAnimated.initWithName(iconName);
		newObj.icon.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		newObj.shade = MSpriteStatic.initWithName(null);
		newObj.shade.setSize(1.5f, 1.6f);
		// The empty text is a placeholder; render overwrites it with the price each frame.
		newObj.unlockButton = MButton.initWithString("");
		newObj.unlockButton.setScl(0.5f*GlobalController.SCALEX, 0.5f*GlobalController.SCALEY);
		newObj.unlockButton.setTextOffset(0.1f, -0.05f);
		// The widget is its own button's target, so the press is routed through MButtonPerformed
		// and on to the delegate with the tag.
		newObj.unlockButton.setTarget(newObj);
		return newObj;
	}
	public void setDescription(String description) {
		// Each call builds a new label. Until the first call, render skips the description.
		descriptionLabel = MLabel.initWithString(description, new CGSize(256, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 13);
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void render(float deltaFrame) {
		if(shadeBackground) {
			GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
			gl.glColor4f(0.0f, 0.0f, 0.0f, 0.6f);
			shade.setCenter(loc.x+0.7f, loc.y-0.8f);
			shade.render(deltaFrame);
			// Resets the colour to opaque white so later draws are not tinted black.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		icon.setLoc(loc.x+0.45f, loc.y-0.1f);
		icon.render(deltaFrame);
		if(descriptionLabel!=null) {
			descriptionLabel.setLoc(loc.x-0.1f, loc.y-0.7f);
			descriptionLabel.render(deltaFrame);
		}
		unlockButton.text=String.valueOf(price);
		unlockButton.setLoc(loc.x+0.3f, loc.y-0.95f);
		unlockButton.render(deltaFrame);
	}
	public boolean touch(CGPoint point) {
		// As the menu tests show, a hit here followed by MButton.touchEnded at the same point
		// fires the button.
		return unlockButton.inrect(point, 1);
	}
	@Override
	public void MButtonPerformed(Object src) {
		delegate.unlockWidget(tag);
	}
}
