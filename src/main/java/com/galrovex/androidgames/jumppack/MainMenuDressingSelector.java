/*
 * A collapsible selector for one hero body part. Closed, it shows two dimmed arrows, and tapping
 * either one asks the delegate to close all selectors and then opens this one. Open, the arrows
 * report steps of -1 or 1 to the delegate, and the colour picker reports its RGB. touchStart
 * decides whether a drag belongs to the picker, and touchMove then forwards the deltas. render
 * positions the buttons from loc and isOpen on every frame.
 */
package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuDressingSelector implements MButton.MButtonDelegate {
	public static String LOGTAG = "MainMenuDressingSelector";
	/**
	 * Arrow and picker actions call the delegate without a null check, so it must be assigned
	 * before any input arrives.
	 */
	MainMenuDressingSelectorDelegate delegate;
	MSpriteAnimated frame;
	MButton leftButton,rightButton;
	CGPoint loc;
	boolean isOpen;
	boolean isEnabled;
	MHeroDescriptor.DressingBodypart bodyPart;
	boolean isColored;
	MainMenuDressingColorPicker colorPicker;
	
	/**
	 * touchStart sets this for the whole drag, and it is true only when the drag began inside the
	 * open selector's area.
	 */
	boolean isColorPicking; 
	
	public MainMenuDressingSelector() {
		frame=MSpriteAnimated.initWithName("gui/frame");
		frame.setScl(GlobalController.SCALEX, GlobalController.SCALEY*2.0f);
		
		leftButton=MButton.initWithName("gui/arrowLeft_mini");
		leftButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		leftButton.setTarget(this);
		rightButton=MButton.initWithName("gui/arrowRight_mini");
		rightButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		rightButton.setTarget(this);
		
		colorPicker=MainMenuDressingColorPicker.init();
		colorPicker.setTarget(this);
		
		isColored=false;
		isOpen=false;
		isEnabled=true;
		loc=new CGPoint(0,0);
	}
	public static MainMenuDressingSelector init() {
		return new MainMenuDressingSelector();
	}
	/**
	 * Only chest and legs load a colour: the stored RGB is converted to HSL, and hue (x) and
	 * lightness (z) go to the picker. Other body parts leave the picker as it was.
	 */
	public void setBodyPart(MHeroDescriptor.DressingBodypart _bodyPart) {
		bodyPart=_bodyPart;
		SettingsController sc=SettingsController.shared();
		MHeroDescriptor descriptor=sc.getHero();
		if(bodyPart==MHeroDescriptor.DressingBodypart.DressingBodypartChest) {
			Vector4 hslChest=new Vector4();
			CLUtils.RGB2HSL(descriptor.chestColor.x,descriptor.chestColor.y,descriptor.chestColor.z, hslChest);
			colorPicker.setLightness(hslChest.z);
			colorPicker.setHue(hslChest.x);
		}
		if(bodyPart==MHeroDescriptor.DressingBodypart.DressingBodypartLegs) {
			Vector4 hslLegs=new Vector4();
			CLUtils.RGB2HSL(descriptor.legsColor.x,descriptor.legsColor.y,descriptor.legsColor.z, hslLegs);
			colorPicker.setLightness(hslLegs.z);
			colorPicker.setHue(hslLegs.x);
			
			Log.v(LOGTAG, "hue: "+colorPicker.hue + " lightness: "+colorPicker.lightness);
			
		}
	}
	public void setLoc(float x,float y) {
		loc.x=x;
		loc.y=y;
		// The picker is anchored at a fixed offset from the selector, so moving the selector moves
		// the picker with it.
		colorPicker.setLoc(loc.x+0.08f, loc.y-0.95f);
	}
	public void colorPickerAction() {
		delegate.selectBodyPart(bodyPart, colorPicker.rgb);
	}
	public void leftAction() {
		// The first tap on a closed selector only opens it. isOpen is set after closeAllSelectors,
		// so a delegate that closes every selector, this one included, still leaves this one open.
		if(!isOpen) {
			delegate.closeAllSelectors();
			isOpen=true;
		} else {
			delegate.selectBodyPart(bodyPart, -1);
		}
	}
	public void rightAction() {
		if(!isOpen) {
			delegate.closeAllSelectors();
			isOpen=true;
		} else {
			delegate.selectBodyPart(bodyPart, 1);
		}
	}
	public void render(float deltaFrame) {
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		if(!isOpen) {
			// When closed, the arrows sit 0.26 apart and are drawn at 60% grey with 60% alpha.
			leftButton.setLoc(loc.x-0.26f, loc.y-0.35f);
			rightButton.setLoc(loc.x, loc.y-0.35f);
			gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
			leftButton.render(deltaFrame);
			gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
			rightButton.render(deltaFrame);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			// When open but disabled, a dark tint covers the picker and frames, and the arrows are
			// not drawn.
			if(!isEnabled) {
				gl.glColor4f(0.2f, 0.2f, 0.2f, 1.0f);
			}
			leftButton.setLoc(loc.x-1.0f, loc.y-0.35f);
			rightButton.setLoc(loc.x+0.7f, loc.y-0.35f);
			if(isColored) {
				colorPicker.render(deltaFrame);
			}
			// The frame is drawn twice, normally at the left edge and then mirrored by a negative
			// x scale at the right edge. The scale is set again first because the previous frame
			// left it negative.
			frame.setScl(GlobalController.SCALEX, GlobalController.SCALEY*2.0f);
			frame.setLoc(loc.x-0.83f, loc.y+0.25f);
			frame.render(deltaFrame);
			
			frame.setScl(-GlobalController.SCALEX, GlobalController.SCALEY*2.0f);
			frame.setLoc(loc.x+0.83f, loc.y+0.25f);
			frame.render(deltaFrame);
			if(isEnabled) {
				leftButton.render(deltaFrame);
				rightButton.render(deltaFrame);
			}
		}
		//RESET COLOR
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void touchStart(CGPoint point) {
		
		// The test area starts at the left frame's position and has a negative height. A drag goes
		// to the picker only when this area contains its start point and the selector is open.
		CGRect r = new CGRect(loc.x-0.83f, loc.y+0.25f, 2.33f,-1.88f);
		if(r.contains(point.x,point.y) && isOpen) {
			isColorPicking=true;
			Log.v(LOGTAG,"COLOR EDIT");
		} else {
			isColorPicking=false;
		}
	}
	public boolean touch(CGPoint point) {
		boolean ret=false;
		// A closed selector accepts arrow hits even when disabled, so it can still be opened. An
		// open, disabled one ignores them, matching render, which hides its arrows.
		if(isEnabled || !isOpen) {
			if(leftButton.inrect(point,1)) {
				ret=true;
			} else if(rightButton.inrect(point,1)) {
				ret=true;
			}
		}

		return ret;
	}
	
	public void touchMove(CGPoint delta) {
		
		if(isColorPicking) {
			colorPicker.touchMove(delta);
		}
	}

	@Override
	public void MButtonPerformed(Object src) {
		// The source is matched by identity against the three owned controls, and any other source
		// is ignored.
		if(src==leftButton) {
			leftAction();
		} else if(src==rightButton) {
			rightAction();
		} else if(src==colorPicker) {
			colorPickerAction();
		}
	}

	public interface MainMenuDressingSelectorDelegate {
		void selectBodyPart(MHeroDescriptor.DressingBodypart bodyPart, int direction);
		/**
		 * The int overload carries the -1 or 1 step from the arrows, and the Vector3 overload
		 * carries the picker's colour.
		 */
		void selectBodyPart(MHeroDescriptor.DressingBodypart bodyPart, Vector3 colorPicked);
		void closeAllSelectors();
	}
}
