/*
 * Drives the main menu on the GL thread: GlobalController calls render each frame and passes
 * touches, drags and the back key here, and the parts call back through the delegate methods,
 * which switch state, show or hide parts and store choices in SettingsController. The logo,
 * buttons, hero and map parts and the gem shop render every frame whatever the state; the hero box
 * and the dressing selectors render only in their states.
 */
package com.galrovex.androidgames.jumppack;

import android.app.AlertDialog;
import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

/**
 * The main menu screen: builds every menu part once, draws the parts that show, hands each touch
 * to the parts on screen (only to the gem shop while it is open, since it covers the rest) and is
 * the delegate of the parts. state says which level shows: the main buttons, the heroes, the maps
 * or the dressing rows.
 */
public class MainMenu implements MainMenuMainButtons.MainMenuMainButtonsDelegate,
		MainMenuHeroSelection.MainMenuHeroSelectionDelegate,
		MainMenuMapSelection.MainMenuMapSelectionDelegate,
		MainMenuDressingSelector.MainMenuDressingSelectorDelegate {
	public static final String LOGTAG = "MainMenu";
	public static final int K_STATE_MAIN = 0;
	public static final int K_STATE_HEROES = 1;
	public static final int K_STATE_MAPS = 2;
	public static final int K_STATE_DRESSING = 3;
	
	MainMenuLogo logo;
	MainMenuMainButtons mainButtons;
	MainMenuHeroSelection heroSelection;
	MainMenuMapSelection mapSelection;
	/**
	 * One selector and one dressing sprite per body part, indexed by the part's ordinal; selectors
	 * stack down from y 4.5 in steps of 1.4.
	 */
	MainMenuDressingSelector[] selectors;
	MainMenuMoreGemsWidget moreGemsWidget;
	/** Frame n is hero n + 1; each dressing sprite's frames are that part's dressings. */
	MSpriteAnimated heroSprite;
	MSpriteAnimated[] dressingSprites;
	int state;
	
	public MainMenu() {
		logo=MainMenuLogo.init();
		mainButtons=MainMenuMainButtons.init(this);
		heroSelection=MainMenuHeroSelection.init(this);
		heroSelection.updateHero();
		mapSelection=MainMenuMapSelection.init(this);
		moreGemsWidget=MainMenuMoreGemsWidget.init();
		
		heroSprite=MSpriteAnimated.initWithName("gui/hero");
		heroSprite.play=false;
		// Double scale for the hero box; the dressing sprites use the same scale so they line up
		// over the hero.
		heroSprite.setScl(2*GlobalController.SCALEX, 2*GlobalController.SCALEY);
		MHeroDescriptor.DressingBodypart[] parts=MHeroDescriptor.DressingBodypart.values();
		selectors=new MainMenuDressingSelector[parts.length];
		dressingSprites=new MSpriteAnimated[parts.length];
		for(int i=0;i<parts.length;i++) {
			selectors[i]=MainMenuDressingSelector.init();
			selectors[i].delegate=this;
			selectors[i].setLoc(1.6f, 4.5f-1.4f*i);
			// The asset name drops the 16-letter DressingBodypart prefix from the enum name, so
			// the parts load gui/dress_head, gui/dress_chest and gui/dress_legs with their
			// numbered frames.
			dressingSprites[i]=MSpriteAnimated.initWithName("gui/dress_"+parts[i].name().substring(16).toLowerCase());
			dressingSprites[i].play=false;
			dressingSprites[i].setScl(2*GlobalController.SCALEX, 2*GlobalController.SCALEY);
		}
		
		// The logo starts on screen; leaving the hidden state makes it slide in with the buttons.
		logo.isHidden=true;
		logo.show();
		mainButtons.splashIn();
		state=K_STATE_MAIN;
		Log.v(LOGTAG, "main menu up");
	}
	
	public void render(float deltaFrame) {
		logo.render(deltaFrame);
		mainButtons.render(deltaFrame);
		heroSelection.render(deltaFrame);
		mapSelection.render(deltaFrame);
		if(state==K_STATE_HEROES || state==K_STATE_DRESSING) {
			renderHero(deltaFrame);
		}
		if(state==K_STATE_DRESSING) {
			for(MainMenuDressingSelector selector : selectors) {
				selector.render(deltaFrame);
			}
		}
		moreGemsWidget.render(deltaFrame);
	}
	/** The hero box shows the current hero, and in dressing mode its dressing and colours. */
	void renderHero(float deltaFrame) {
		CGRect box=heroSelection.heroSelectionRect;
		// Sprites draw down from their top-left loc, so loc is put at the box's top edge, origin.y
		// plus height.
		heroSprite.setLoc(box.origin.x, box.origin.y+box.height);
		// current_hero counts from 1 and frames from 0: hero 3 shows frame 2.
		heroSprite.setCurrentFrameId(heroSelection.current_hero-1);
		heroSprite.render(deltaFrame);
		if(state!=K_STATE_DRESSING) {
			return;
		}
		GL11 gl=GlobalController.m_Instance.glGraphics.getGL();
		MHeroDescriptor hero=SettingsController.shared().getHero();
		for(MHeroDescriptor.DressingBodypart part : MHeroDescriptor.DressingBodypart.values()) {
			Vector3 color=hero.getColor(part);
			// Only chest and legs have a colour to tint with; the head is drawn in the colour
			// already current.
			if(color!=null) {
				gl.glColor4f(color.x, color.y, color.z, 1.0f);
			}
			MSpriteAnimated sprite=dressingSprites[part.ordinal()];
			sprite.setLoc(heroSprite.loc.x, heroSprite.loc.y);
			sprite.setCurrentFrameId(hero.dressing[part.ordinal()]);
			sprite.render(deltaFrame);
			// Reset after each part so a tint never carries into the next part or into whatever
			// draws after the hero box.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	public void touchBegan(CGPoint point) {
		if(moreGemsWidget.enabled) {
			moreGemsWidget.touch(point);
			return;
		}
		switch(state) {
		case K_STATE_MAIN: mainButtons.touch(point); break;
		case K_STATE_HEROES: heroSelection.touch(point); break;
		case K_STATE_MAPS: mapSelection.touch(point); break;
		case K_STATE_DRESSING:
			// Every selector gets touchStart then touch for the same point; touchMoved later sends
			// them the drag deltas.
			for(MainMenuDressingSelector selector : selectors) {
				selector.touchStart(point);
				selector.touch(point);
			}
			break;
		}
	}
	public void touchMoved(CGPoint delta) {
		if(state==K_STATE_DRESSING && !moreGemsWidget.enabled) {
			for(MainMenuDressingSelector selector : selectors) {
				selector.touchMove(delta);
			}
		}
	}
	/**
	 * Closes the gem shop, else steps back one level. Answers false at the main buttons, where
	 * there is nothing to step back to.
	 */
	public boolean back() {
		if(moreGemsWidget.enabled) {
			moreGemsWidget.closeAction();
		} else if(state==K_STATE_DRESSING || state==K_STATE_MAPS) {
			if(state==K_STATE_MAPS) {
				mapSelection.hide();
			}
			heroSelection.show();
			state=K_STATE_HEROES;
		} else if(state==K_STATE_HEROES) {
			heroSelection.hide();
			logo.show();
			mainButtons.show();
			state=K_STATE_MAIN;
		} else {
			// On this false answer GlobalController finishes the activity.
			return false;
		}
		return true;
	}
	
	@Override
	public void MainMenuMainButtonsPlay() {
		logo.hide();
		mainButtons.hide();
		heroSelection.show();
		state=K_STATE_HEROES;
	}
	@Override
	public void MainMenuMainButtonsStore() {
		// The store and more-gems buttons both just open the gem shop widget.
		moreGemsWidget.enabled=true;
	}
	@Override
	public void MainMenuMainButtonsMoreGems() {
		moreGemsWidget.enabled=true;
	}
	@Override
	public void MainMenuMainButtonsAbout() {
		final JumppackActivity activity=GlobalController.m_Instance.jumppackactivity;
		// The dialog is built on the UI thread, because this runs on the GL thread where
		// GlobalController hands out touches.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(R.string.app_name).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
	
	@Override
	public void MainMenuHeroSelectionSet(int heroId) {
		// A hero shown while browsing is set without saving; MainMenuHeroSelection below saves the
		// choice and moves on to the maps.
		SettingsController.shared().heroid=heroId;
		Log.v(LOGTAG, "hero "+heroId);
	}
	@Override
	public void MainMenuHeroSelection(int heroId) {
		SettingsController sc=SettingsController.shared();
		sc.heroid=heroId;
		sc.save();
		Log.v(LOGTAG, "hero "+heroId+" chosen");
		heroSelection.hide();
		mapSelection.show();
		state=K_STATE_MAPS;
	}
	@Override
	public void MainMenuHeroSelectionDressingMode() {
		heroSelection.hide();
		for(MHeroDescriptor.DressingBodypart part : MHeroDescriptor.DressingBodypart.values()) {
			MainMenuDressingSelector selector=selectors[part.ordinal()];
			selector.setBodyPart(part);
			selector.isColored=(SettingsController.shared().getHero().getColor(part)!=null);
			selector.isOpen=false;
		}
		state=K_STATE_DRESSING;
		Log.v(LOGTAG, "dressing mode");
	}
	
	@Override
	public void MainMenuMapSelection(int map) {
		// GlobalController then renders the round instead of this menu until endRound calls
		// returnFromRound.
		GlobalController.m_Instance.startRound(map);
	}
	/** A round has ended: the main buttons come up, with the gem shop open when store is set. */
	public void returnFromRound(boolean store) {
		mapSelection.hide();
		logo.show();
		mainButtons.show();
		state=K_STATE_MAIN;
		// Set from endRound's flag, so the game over store button lands in the gem shop and the
		// other exits leave it closed.
		moreGemsWidget.enabled=store;
	}
	
	@Override
	public void selectBodyPart(MHeroDescriptor.DressingBodypart bodyPart, int direction) {
		SettingsController sc=SettingsController.shared();
		MHeroDescriptor hero=sc.getHero();
		int count=dressingSprites[bodyPart.ordinal()].frames.size();
		// Steps through the part's dressing frames with wrap-around, adding count to keep the sum
		// non-negative: with 4 frames, dressing 0 and direction -1, (0-1+4)%4 gives 3.
		hero.dressing[bodyPart.ordinal()]=(hero.dressing[bodyPart.ordinal()]+direction+count)%count;
		sc.save();
		Log.v(LOGTAG, bodyPart+" dressing "+hero.dressing[bodyPart.ordinal()]);
	}
	@Override
	public void selectBodyPart(MHeroDescriptor.DressingBodypart bodyPart, Vector3 colorPicked) {
		SettingsController sc=SettingsController.shared();
		MHeroDescriptor hero=sc.getHero();
		Vector3 color=hero.getColor(bodyPart);
		// Only chest and legs take the picked colour; a head pick changes nothing but still saves.
		if(color!=null) {
			color.x=colorPicked.x;
			color.y=colorPicked.y;
			color.z=colorPicked.z;
		}
		sc.save();
	}
	@Override
	public void closeAllSelectors() {
		for(MainMenuDressingSelector selector : selectors) {
			selector.isOpen=false;
		}
	}
}
