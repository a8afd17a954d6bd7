package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;

/**
 * A button drawn from its top-left corner loc. Its sprite's frame 1 is the pressed look. inrect
 * marks an enabled button under the point pressed; the touch ending on it (touchEnded) calls the
 * target's MButtonPerformed with the button. A button from a string draws its text with font.
 */
public class MButton {
	public interface MButtonDelegate {
		void MButtonPerformed(Object src);
	}
	
	/** The button that the touch in progress pressed, if any. */
	static MButton pressed;
	
	MSpriteAnimated sprite;
	MFont font;
	String text;
	CGPoint loc = new CGPoint(0, 0);
	CGPoint textOffset = new CGPoint(0, 0);
	boolean enabled = true;
	MButtonDelegate target;
	
	public static MButton initWithName(String name) {
		MButton newObj = new MButton();
		newObj.sprite = MSpriteAnimated.initWithName(name);
		newObj.sprite.play = false;
		return newObj;
	}
	public static MButton initWithString(String text) {
		MButton newObj = initWithName("gui/button");
		newObj.text = text;
		newObj.font = MFont.initWithName("gui/font_regular");
		newObj.font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		return newObj;
	}
	public void setTarget(MButtonDelegate target) {
		this.target=target;
	}
	public void setLoc(float x, float y) {
		loc.x=x;
		loc.y=y;
	}
	public void setScl(float x, float y) {
		sprite.setScl(x, y);
	}
	public void setTextOffset(float x, float y) {
		textOffset.x=x;
		textOffset.y=y;
	}
	boolean contains(CGPoint point) {
		return new CGRect(loc.x, loc.y, sprite.getWidth(), -sprite.getHeight()).contains(point.x, point.y);
	}
	public boolean inrect(CGPoint point, int press) {
		if(!enabled || !contains(point)) {
			return false;
		}
		if(press!=0) {
			pressed=this;
		}
		return true;
	}
	/**
	 * Ends the touch in progress: the pressed button fires when the touch ends on it.
	 */
	public static void touchEnded(CGPoint point) {
		MButton button=pressed;
		pressed=null;
		if(button!=null && button.enabled && button.contains(point) && button.target!=null) {
			button.target.MButtonPerformed(button);
		}
	}
	public void render(float deltaFrame) {
		sprite.setLoc(loc.x, loc.y);
		sprite.setCurrentFrameId(pressed==this ? 1 : 0);
		sprite.render(deltaFrame);
		if(text!=null) {
			font.setLoc(loc.x+textOffset.x, loc.y+textOffset.y);
			font.print(text);
		}
	}
}
