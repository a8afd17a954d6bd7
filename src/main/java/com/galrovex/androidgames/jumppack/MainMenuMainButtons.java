/*
 * The main menu's play, store and more-gems buttons, with text labels under play and store. show
 * and hide set isHidden as the target state at once and start a countdown in c_hiding. During the
 * countdown, render slides all three buttons 2.5 units vertically. touch ignores input until the
 * slide finishes. Button presses arrive through MButtonPerformed and are passed to the delegate.
 */
package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MainMenuMainButtons implements MButton.MButtonDelegate {
	MainMenuMainButtonsDelegate delegate;
	MButton startGameButton;
	MLabel startGameLabel;
	MButton storeButton;
	MLabel storeLabel;	
	MainMenuMoreGemsButton moreGemsButton;
	float c_blinking;
	float c_blinking_enable;
	boolean isHiddenTarget;
	MSpriteAnimated flare;
	boolean isSplashIn;
	
	float c_animation;
	float c_hiding;
	boolean isHidden;
	
	
	public MainMenuMainButtons(MainMenuMainButtonsDelegate del) {
		delegate=del;
		startGameButton=MButton.initWithString(null);
		startGameButton.setScl(GlobalController.SCALEX*0.6f, GlobalController.SCALEY*0.6f);
		startGameButton.font.setScl(GlobalController.SCALEX*0.58f, GlobalController.SCALEY*0.58f);
		startGameButton.setTarget(this);
		startGameLabel=MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_play), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22);
		
		storeButton=MButton.initWithString(null);
		storeButton.setLoc(1.4f, 1.1f);
		storeButton.setScl(GlobalController.SCALEX*0.6f, GlobalController.SCALEY*0.6f);
		storeButton.font.setScl(GlobalController.SCALEX*0.58f, GlobalController.SCALEY*0.58f);
		storeButton.setTextOffset(0.05f, 0);
		storeButton.setTarget(this);
		storeLabel=MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_store), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22);
		
		moreGemsButton=MainMenuMoreGemsButton.init();
		moreGemsButton.setTarget(this);
		
		flare=MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		flare.setLoc(2.0f, 0.4f);
			
		isSplashIn=false;
		
		c_animation = 0.0f;
		c_hiding=0.0f;
		isHidden=true;
	}
	public static MainMenuMainButtons init(MainMenuMainButtonsDelegate del) {
		MainMenuMainButtons newObj = new MainMenuMainButtons(del);
		return newObj;
	}
	public void splashIn() {
		this.show();
	}
	public void show() {
		// A slide starts when idle or to reverse a slide-out, and a call matching the running
		// slide is ignored. When idle, show replays the slide from below even if the buttons are
		// already shown.
		if(!(c_hiding>0) || isHidden) {
			isHidden=false;
			c_hiding=1.0f;
		}
	}
	public void hide() {
		// This mirrors show: it starts when idle or when reversing a slide-in.
		if(!(c_hiding>0) || !isHidden) {
			isHidden=true;
			c_hiding=1.0f;
		}
	}
	
	public void moreGemsAction() {
		delegate.MainMenuMainButtonsMoreGems();
	}
	public void storeAction() {
		delegate.MainMenuMainButtonsStore();
	}
	public void startGameAction() {
		delegate.MainMenuMainButtonsPlay();
	}
	
	public void infoAction() {
		delegate.MainMenuMainButtonsAbout();
	}
	
	public void moreAction() {
		GlobalController.m_Instance.jumppackactivity.showMoreView();
	}
	public void render(float deltaFrame) {

		// The buttons move through 2.5 units. When showing, startGameButton goes from y=-0.5 up to
		// 2.0. When hiding, it goes from 2.0 down to -0.5.
		if(c_hiding>0) {
			if(!isHidden) {
				startGameButton.setLoc(1.5f, 2.0f-(c_hiding*2.5f));
				storeButton.setLoc(1.5f, 1.5f-(c_hiding*2.5f));
				moreGemsButton.setLoc(1.5f,1.0f-(c_hiding*2.5f));
			} else {
				startGameButton.setLoc(1.5f, 2.0f-((1-c_hiding)*2.5f));
				storeButton.setLoc(1.5f, 1.5f-((1-c_hiding)*2.5f));
				moreGemsButton.setLoc(1.5f,1.0f-((1-c_hiding)*2.5f));
			}
			// The labels follow their buttons, offset by (0.12, -0.36). Buttons and labels are
			// positioned only during a slide, so the first slide overwrites the initial
			// storeButton location.
			startGameLabel.setLoc(startGameButton.loc.x+0.12f, startGameButton.loc.y-0.36f);
			storeLabel.setLoc(storeButton.loc.x+0.12f, storeButton.loc.y-0.36f);
			// The decay is proportional plus a 0.001 constant, so it ends in finite time. With
			// deltaFrame 1, a value of 1.0 becomes 0.919.
			c_hiding-=(0.08f*deltaFrame*c_hiding+0.001f);
		}
		
		
		startGameButton.render(deltaFrame);
		startGameLabel.render(deltaFrame);
		storeButton.render(deltaFrame);
		storeLabel.render(deltaFrame);
		moreGemsButton.render(deltaFrame);
	}
	public boolean touch(CGPoint point) {
		boolean ret=false;
		// Touches are ignored for the whole slide, including a slide-out.
		if(!(c_hiding>0)) {
			if(startGameButton.inrect(point,1)) {
				ret=true;
			} else if(storeButton.inrect(point,1)) {
				ret=true;
			} else if(moreGemsButton.touch(point)) {
				ret=true;
			}
		}
		return ret;
	}
	@Override
	public void MButtonPerformed(Object src) {
		if(src == startGameButton) {
			Log.v("MainMenuMainButtons","startGameAction");
			startGameAction();
		} else if(src == storeButton) {
			Log.v("MainMenuMainButtons","storeAction");
			storeAction();
		} else if(src == moreGemsButton.button) {
			Log.v("MainMenuMainButtons","moreGemsAction");
			moreGemsAction();
		}
	}
	public interface MainMenuMainButtonsDelegate {
		void MainMenuMainButtonsPlay();
		void MainMenuMainButtonsStore();
		void MainMenuMainButtonsAbout();
		void MainMenuMainButtonsMoreGems();
	}
}
