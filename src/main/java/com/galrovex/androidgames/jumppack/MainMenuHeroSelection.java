/*
 * A sliding panel for browsing heroes 1 to K_NUM_OF_HEROES with page dots, arrows, a select area
 * and a clothes button. A slide countdown in c_hiding moves the panel horizontally and flips
 * isHidden when it ends. A scroll countdown in c_scroll advances v_scroll one unit per arrow tap.
 * Arrow taps tell the delegate the new id and then recheck the lock state. A locked hero shows an
 * unlock widget built from its store item, and a successful unlock clears the lock. touch refuses
 * input while either countdown runs.
 */
package com.galrovex.androidgames.jumppack;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.CGSize;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuHeroSelection implements MButton.MButtonDelegate, MainMenuUnlockWidget.MainMenuUnlockWidgetDelegate {
	
	MButton leftArrow, rightArrow;
	MLabel customizeLabel;
	MButton changeClothes;
	MLabel startGameLabel;
	MButton selectHeroButton;
	MSpriteAnimated pages;
	/**
	 * Counts from 1 down to 0 during a slide. isHidden keeps the state from before the slide and
	 * flips only when this reaches zero.
	 */
	float c_hiding;
	boolean isHidden;
	/**
	 * v_scroll gains or loses exactly 1.0 per arrow tap over the scroll animation, and side gives
	 * the direction.
	 */
	float v_scroll;
	float c_scroll;
	int side;
	boolean isCurrentHeroLocked;
	CGRect heroSelectionRect;
	
	MainMenuUnlockWidget unlockwidget;
	MainMenuHeroSelectionDelegate delegate;
	/**
	 * Heroes are numbered from 1, and the starting value comes from the stored id in the settings.
	 */
	int current_hero;
	public static final int K_NUM_OF_HEROES = 5;
	
	public MainMenuHeroSelection(MainMenuHeroSelectionDelegate del) {
		delegate=del;
		leftArrow=MButton.initWithName("gui/arrowLeft");
		leftArrow.setScl(GlobalController.SCALEX,GlobalController.SCALEY);
		leftArrow.setLoc(0.05f, 2.5f);
		leftArrow.setTarget(this);
		rightArrow=MButton.initWithName("gui/arrowRight");
		rightArrow.setScl(GlobalController.SCALEX,GlobalController.SCALEY);
		rightArrow.setLoc(2.55f, 2.5f);
		rightArrow.setTarget(this);
		pages=MSpriteAnimated.initWithName("gui/page");
		pages.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		startGameLabel=MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_start), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22);
		startGameLabel.setLoc(1.04f, 4.2f);
		customizeLabel=MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_customize), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		customizeLabel.setLoc(1.78f, 1.45f);
		selectHeroButton=MButton.initWithString(null);
		selectHeroButton.setScl(0.7f*GlobalController.SCALEX, 0.7f*GlobalController.SCALEY);
		selectHeroButton.setLoc(0.8f, 4.6f);
		selectHeroButton.setTarget(this);
		
		changeClothes=MButton.initWithName("gui/button_cc");
		changeClothes.setScl(0.8f*GlobalController.SCALEX, 0.8f*GlobalController.SCALEY);
		changeClothes.setLoc(1.8f, 1.8f);
		changeClothes.setTarget(this);
		
		heroSelectionRect= new CGRect(0.76f, 1.49f, 1.78f, 2.29f);
		c_hiding=0;
		isHidden=true;
		v_scroll=0.0f;
		side=0;
		SettingsController sc=SettingsController.shared();
		current_hero=sc.heroid;
	}
	public static MainMenuHeroSelection init(MainMenuHeroSelectionDelegate _delegate) {
		return new MainMenuHeroSelection(_delegate);
	}
	/**
	 * show and hide run the same code, and each starts a slide that toggles visibility. If a slide
	 * is already running, isHidden flips first so the slide reverses. For example, hide during a
	 * slide-in restarts from fully shown and slides out.
	 */
	public void show() {
		if(c_hiding>0) {
			if(isHidden) {
				isHidden=false;
			} else {
				isHidden=true;
			}
		}
		c_hiding=1;
	}
	public void hide() {
		if(c_hiding>0) {
			if(isHidden) {
				isHidden=false;
			} else {
				isHidden=true;
			}
		}
		c_hiding=1;
	}

	@Override
	public void unlockWidget(int widget_tag) {
		SettingsController sc=SettingsController.shared();
		// The lock is cleared only when the settings report a successful unlock; otherwise the
		// widget stays up.
		if(sc.unlockStoreItem(widget_tag)) {
			isCurrentHeroLocked=false;
			unlockwidget=null;
		}
		
	}
	public void changeClothesAction() {
		delegate.MainMenuHeroSelectionDressingMode();
	}
	public void selectHeroAction() {
		delegate.MainMenuHeroSelection(this.current_hero);
	}
	public void rightArrowAction() {
		// The range is kept by render, which disables the right arrow at K_NUM_OF_HEROES and the
		// left one at 1.
		c_scroll=1.0f;
		side=1;
		current_hero++;
		// updateHero runs after the delegate call and reads the hero from the settings' heroid,
		// not from current_hero.
		delegate.MainMenuHeroSelectionSet(current_hero);
		updateHero();
	}
	public void leftArrowAction() {
		c_scroll=1.0f;
		side=-1;
		current_hero--;
		delegate.MainMenuHeroSelectionSet(current_hero);
		updateHero();
	}
	public void mapAction() {
		delegate.MainMenuHeroSelection(this.current_hero);
	}
	public void updateHero() {
		SettingsController sc=SettingsController.shared();
		int storeid = -1;
		// heroes 2..5 are store items that may still be locked
		switch (sc.heroid) {
			case 2: storeid=1; isCurrentHeroLocked=!sc.isStoreItemUnlocked(storeid);break;
			case 3: storeid=2; isCurrentHeroLocked=!sc.isStoreItemUnlocked(storeid);break;
			case 4: storeid=30; isCurrentHeroLocked=!sc.isStoreItemUnlocked(storeid);break;
			case 5: storeid=32; isCurrentHeroLocked=!sc.isStoreItemUnlocked(storeid);break;
			// Hero 1, and any id outside 2 to 5, is never locked.
			default: isCurrentHeroLocked=false; break;
		}
		if(isCurrentHeroLocked) {
			// The store item supplies icon, price and description. The price goes through
			// Integer.parseInt, which throws on a non-numeric value. The tag carries the store id
			// back through unlockWidget.
			HashMap<String, String> dict=sc.getStoreItem(storeid);
			unlockwidget=MainMenuUnlockWidget.initWithIcon(dict.get("icon"));
			unlockwidget.delegate=this;
			unlockwidget.shadeBackground=true;
			unlockwidget.tag=storeid;
			unlockwidget.price=Integer.parseInt(dict.get("price"));
			unlockwidget.setDescription(dict.get("description"));		
			unlockwidget.setLoc(0.9f, 2.8f);
		}
	}
	public void render(float deltaFrame) {
		
		
		if(c_hiding>0) {
			// The decay is proportional to c_hiding plus a constant, so it reaches zero in finite
			// time. With deltaFrame 1, a value of 1.0 becomes 0.9195 after one frame.
			c_hiding-=(0.08f*deltaFrame*c_hiding+0.0005f);
			if(c_hiding<=0) {
				if(isHidden) {
					isHidden=false;
				} else {
					isHidden=true;
				}
			}
		}
		// Nothing is drawn once fully hidden. During a slide-in isHidden is still true, but
		// c_hiding is positive, so drawing continues.
		if(c_hiding<=0 && isHidden) {
			return;
		}
		
		if(c_scroll>0) {
			float vdelta=deltaFrame;
			// The last step uses only the remaining c_scroll, so the steps sum to exactly 1.0. For
			// example, c_scroll 0.05 with deltaFrame 1 gives vdelta 0.5 and a final move of 0.05.
			if(c_scroll<deltaFrame*0.1) {
				vdelta=c_scroll/0.1f;
				c_scroll=0;
			} else {
				c_scroll=(float)(c_scroll-(deltaFrame*0.1));
			}
			if(side>0) {
				v_scroll=(float) (v_scroll+(vdelta*0.1));
			}
			if(side<0) {
				v_scroll=(float) (v_scroll-(vdelta*0.1));
			}
		}
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		gl.glPushMatrix();
		// A slide-in starts 3.6 units to the right and moves to 0, and a slide-out moves from 0 to
		// 3.6.
		if(c_hiding>0) {
			if(isHidden) {
				gl.glTranslatef(3.6f*c_hiding, 0, 0);
			} else {
				gl.glTranslatef(3.6f*(1.0f-c_hiding), 0, 0);
			}
		}
		selectHeroButton.render(deltaFrame);
		startGameLabel.render(deltaFrame);
		// There is one dot per hero at x = 1.05 + 0.22·i, and dot i is highlighted for hero i+1.
		for(int i=0;i<K_NUM_OF_HEROES;i++) {
			pages.setLoc(1.6f+(0.22f*i)-0.55f, 0.7f);
			if(i+1==current_hero) {
				pages.setCurrentFrameId(1);
			} else {
				pages.setCurrentFrameId(0);
			}
			pages.render(deltaFrame);
		}
		// The enabled flags are refreshed only here, so they change only after a render.
		if(current_hero>1) {
			leftArrow.render(deltaFrame);
			leftArrow.enabled=true;
		} else {
			leftArrow.enabled=false;
		}
		if(current_hero<K_NUM_OF_HEROES) {
			rightArrow.render(deltaFrame);
			rightArrow.enabled=true;
		} else {
			rightArrow.enabled=false;
		}
		
		if(isCurrentHeroLocked && unlockwidget!=null) {
			unlockwidget.render(deltaFrame);
		}
			
		// The clothes button is offered only for heroes 1 and 2, and only when the hero is
		// unlocked.
		if(current_hero==1 || current_hero==2) {
			if(!isCurrentHeroLocked) {
				changeClothes.render(deltaFrame);
				customizeLabel.render(deltaFrame);
			}
		}
		gl.glPopMatrix();
	}
	/**
	 * Returns false during any slide or scroll. The unlock widget gets the first chance. For an
	 * unlocked hero, a tap in heroSelectionRect away from changeClothes selects the hero at once,
	 * and a hit on selectHeroButton is claimed. Otherwise only arrow hits return true.
	 */
	public boolean touch(CGPoint point) {
		boolean ret=true;
		if((c_hiding>0) || (c_scroll>0)) {
			ret=false;
		} else {
			if(unlockwidget!=null) {
				if(unlockwidget.touch(point)) {
					return ret;
				}
			}
			if(!isCurrentHeroLocked) {
				if(!changeClothes.inrect(point,1)) {
					if(heroSelectionRect.contains(point.x, point.y)) {
						selectHeroAction();
						return ret;
					}
				} 
				if(selectHeroButton.inrect(point,1)) {
					return ret;
				}
				
			}
			if(!leftArrow.inrect(point,1)) {
				if(!rightArrow.inrect(point,1)) {
					ret=false;
				}
			}
		} 
		return ret;
	}
	
	@Override
	public void MButtonPerformed(Object src) {

		if(src == leftArrow) {
			leftArrowAction();
		} else if(src == rightArrow) {
			rightArrowAction();
		} else if(src == selectHeroButton) {
			selectHeroAction();
		} else if(src == changeClothes) {
			changeClothesAction();
		}
	}
	public interface MainMenuHeroSelectionDelegate {
		/**
		 * This receives the hero from selectHeroAction, while MainMenuHeroSelectionSet receives
		 * each id the arrows step to.
		 */
		void MainMenuHeroSelection(int heroId);
		void MainMenuHeroSelectionDressingMode();
		void MainMenuHeroSelectionSet(int heroId);
	}
}
