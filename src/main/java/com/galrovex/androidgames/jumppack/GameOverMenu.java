/*
 * Draws the game-over overlay and routes its button presses to a delegate. The constructor builds
 * the title sprites, buttons, labels, font and debris effect, and registers itself as the target
 * of each button. While enabled, render() runs a short intro: the background darkens, the two
 * title halves slide in and debris bursts, all driven by c_animation counting down from 1. After
 * that it draws the scores from SettingsController. touchesBegan() reports whether a touch hits a
 * button; MButtonPerformed() maps the pressed button to an action, most of which call the delegate
 * or the activity.
 */
package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector2;

import javax.microedition.khronos.opengles.GL11;

public class GameOverMenu implements MButton.MButtonDelegate{

	/**
	 * Callbacks the owner implements to react to the restart, main menu and store buttons.
	 */
	public interface GameOverMenuDelegate {
		void gameoverMenuRestart();
		void gameoverMenuMainMenu();
		void gameoverMenuStore();
	};
	
	/**
	 * Must be assigned before the restart, main menu or store button fires, since those actions
	 * call it directly.
	 */
	GameOverMenuDelegate delegate;
	/**
	 * When false, render() draws nothing and touchesBegan() always returns false.
	 */
	boolean enabled;
	
	SettingsController sc = SettingsController.shared();
	MSpriteAnimated gameSprite;
	MSpriteAnimated overSprite;
	MSpriteStatic bgSprite;
	MButton restartButton;
	MLabel restartLabel;
	
	MButton storeButton;
	MLabel storeLabel;
	
	
	MButton mainMenuButton;
	MLabel mainMenuLabel;
	
	MLabel shareScoresLabel;
	MLabel lastLabel,topLabel;
	
	MLabel totalGemsLabel;
	
	MButton twitterButton,emailButton,facebookButton;

	MSpriteAnimated altitude,gems;
	MFont font;
		
	FXDebrisLite debris;

	/**
	 * Intro progress, going from 1 at the start down to 0 when the intro is done.
	 */
	float c_animation;
	
	public static final String LOGTAG = "GameOverMenu";
	
	/**
	 * Each new instance starts with c_animation at 1, so the intro plays again.
	 */
	public static GameOverMenu init() {
		return new GameOverMenu();
	}
		
	public GameOverMenu(){

		gameSprite = MSpriteAnimated.initWithName("gui/gameover-1");		
		gameSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		overSprite = MSpriteAnimated.initWithName("gui/gameover-2");
		overSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);

		bgSprite = MSpriteStatic.initWithName(null);
		bgSprite.setCenter(4.f/2.5f,6.f/2.5f);
		bgSprite.setSize(4.f*0.9f, 6.f*0.8f);
		
		restartButton = MButton.initWithString(null);
		restartButton.setScl(0.004f,0.004f);
		restartButton.font.setOffset(0.04f,-0.01f);
		restartButton.font.setScl(0.004f,0.004f);
		// Registering this menu as the target is what routes presses back to MButtonPerformed.
		restartButton.setTarget(this);
		restartButton.setLoc(0.7f, 1.4f);
		
		restartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_restart), new CGSize(128,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22);
		restartLabel.setLoc(1.06f,0.95f);
		
		storeButton = MButton.initWithString(null);
		storeButton.setScl(0.003f,0.003f);
		storeButton.font.setScl(0.004f,0.004f);
		storeButton.font.setOffset(0.03f,0.02f);
		storeButton.setTarget(this);
		storeButton.setLoc(1.65f, 0.7f);
		
		storeLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_store), new CGSize(128,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 19);
		storeLabel.setLoc(1.78f,0.33f);
		
		
		mainMenuButton = MButton.initWithString(null);
		mainMenuButton.setScl(0.003f,0.003f);
		mainMenuButton.font.setScl(0.003f,0.003f);
		mainMenuButton.font.setOffset(0.02f,0.00f);
		mainMenuButton.setTarget(this);
		mainMenuButton.setLoc(0.1f, 0.7f);
		
		mainMenuLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_mainmenu),  new CGSize(128,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 19);
		mainMenuLabel.setLoc(0.2f,0.33f);
		
		shareScoresLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_share_scores),  new CGSize(256,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 20);
		shareScoresLabel.setLoc(0.4f,2.3f);					
				
		lastLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_last), new CGSize(64,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		lastLabel.setLoc(0.9f,4.f-0.25f);
		
		topLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_top), new CGSize(64,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15);
		topLabel.setLoc(1.8f,4.f-0.25f);
		
		totalGemsLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_total_gems), new CGSize(128,32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 20);
		totalGemsLabel.setLoc(0.5f,2.7f);
		
		emailButton = MButton.initWithName("gui/button_email");
		emailButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		emailButton.setLoc(2.3f, 2.3f);
		emailButton.setTarget(this);
		
		
		altitude = MSpriteAnimated.initWithName("gui/ui_gf_altitude");
		altitude.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		altitude.setLoc(4.f/2.5f-0.1f,4.f-0.2f);
		
		gems = MSpriteAnimated.initWithName("gui/ui_gf_gems");
		gems.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		gems.setLoc(4.f/2.5f-0.1f,4.f-0.6f);
		
		
		font = MFont.initWithName("gui/font_bebasneue");
		font.setScl(0.004f, 0.004f);
		font.space=-0.03f;
		
		debris = FXDebrisLite.init();
		
		c_animation=1.f;
	}
	
	
	
	public void render(float deltaFrame) {
		
		if (enabled) {
			
			// The countdown is scaled by frame time: with deltaFrame 1 it takes 50 frames. The
			// last step can go slightly below 0, and decrementing then stops.
			if (c_animation > 0.f) {
				c_animation -= 0.02*deltaFrame; 

				Vector2 vlc = new Vector2();
				
				// Each axis gets (0..0.99 − 0.5) × 5, a velocity of roughly −2.5 to 2.45; the
				// burst spawns at x 0.2 to 3.17 and y 4 to 4.495.
				vlc.x = ((Math.abs(Perlin.rand.nextInt())%100)/100.f - 0.5f)*5.f;
				vlc.y = ((Math.abs(Perlin.rand.nextInt())%100)/100.f - 0.5f)*5.f;
				debris.explodeAtPoint(new CGPoint(0.2f+((Math.abs(Perlin.rand.nextInt())%100)/100.f)*3.f,
											      4.f+((Math.abs(Perlin.rand.nextInt())%100)/100.f)*0.5f),4,vlc);
				
				
			}
			
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();		
			// The background fades from transparent toward 60% black as c_animation falls, e.g. c
			// 0.5 gives alpha 0.3.
			gl.glColor4f(0.0f, 0.0f, 0.0f, (1.f-c_animation)*0.6f);

			bgSprite.render(deltaFrame);
			
			// Resets the tint to white so the buttons and labels are not drawn in the background's
			// black.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			restartButton.render(deltaFrame);
			restartLabel.render(deltaFrame);

			mainMenuButton.render(deltaFrame);
			mainMenuLabel.render(deltaFrame);

			storeButton.render(deltaFrame);
			storeLabel.render(deltaFrame);			
						
			
			shareScoresLabel.render(deltaFrame);
			topLabel.render(deltaFrame);
			lastLabel.render(deltaFrame);
			
			altitude.render(deltaFrame);
			gems.render(deltaFrame);
			
			// The font object is shared by all score prints, so each print sets its own colour,
			// scale, position and spacing first.
			gl.glColor4f(0.5f, 0.8f, 1.0f, 1.0f);
			font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			font.setLoc(1.3f,4.f-0.18f);
			font.space=-0.025f;
			
		
			// The current run's values are right-aligned to x 1.3, left of the altitude and gem
			// icons.
			font.print("" + sc.altitude, MFont.MFontAlign.MFontAlignRight);
		

			gl.glColor4f(0.5f, 0.8f, 0.5f, 1.0f);
			font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			font.setLoc(1.3f,4.f-0.58f);
			font.space=-0.025f;
			
			
			font.print("" + sc.gems, MFont.MFontAlign.MFontAlignRight);
		

			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			gl.glColor4f(0.5f, 0.8f, 1.0f, 1.0f);
			font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			font.setLoc(4.f/2.5f+0.15f,4.f-0.18f);
			font.space=-0.025f;
						
			
			// The best values are left-aligned from x 1.75, to the right of the icons.
			font.print("" + sc.altitude_top, MFont.MFontAlign.MFontAlignLeft);

			gl.glColor4f(0.5f, 0.8f, 0.5f, 1.0f);
			font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			font.setLoc(4.f/2.5f+0.15f,4.f-0.58f);
			font.space=-0.025f;
						
			
			font.print("" + sc.gems_top, MFont.MFontAlign.MFontAlignLeft);
			

			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			gl.glColor4f(0.5f, 0.8f, 0.5f, 1.0f);
			totalGemsLabel.render(deltaFrame);
			// This print keeps the scale SCALEX and spacing -0.025 set above and uses default
			// alignment.
			font.setLoc(1.7f,4.f-0.97f);						
			font.print("" + sc.gems_total);
			
			// Share buttons are optional; facebookButton is not created in this constructor, so it
			// is drawn only if it is set elsewhere.
			if (emailButton!=null) {
				emailButton.render(deltaFrame);			
			}
			if (facebookButton!=null) {
				facebookButton.render(deltaFrame);			
			}

			// The title halves settle with a bounce: at c 1, x is 1, so the halves start 2 units
			// off their rest spots (−1.96 and 3.79). At c 0.25, x is 0, so they touch their rest
			// spots (0.04 and 1.79). At c 0.5, x is 0.5, so they move back out by 1 unit. At c 0,
			// they come to rest.
			float x = (float)(Math.abs(Math.cos(Math.PI*2*c_animation))*c_animation);
			
			gameSprite.setLoc(0.04f-2*x, 4.4f);			
			gameSprite.render(deltaFrame);
			
			overSprite.setLoc(1.79f+2*x, 4.4f);			
			overSprite.render(deltaFrame);			

			debris.render(deltaFrame);
		}	
	}

	public void storeAction() {
		delegate.gameoverMenuStore();
	}
	
	
	public void twitterAction() {
		
		GlobalController.m_Instance.jumppackactivity.twitterPost();
	}
	
	public void facebookAction() {
		
		GlobalController.m_Instance.jumppackactivity.facebookPost();
	}
	
	public void emailAction() {
		GlobalController.m_Instance.jumppackactivity.emailScores();
	
	}
	
	public void restartAction() {
		Log.v(LOGTAG,"[gameover menu] restart action");
		delegate.gameoverMenuRestart();
	}

	public void mainMenuAction() {
		Log.v(LOGTAG,"[gameover menu] main menu action");
		delegate.gameoverMenuMainMenu();
	}
	
	/**
	 * Returns true when the menu is enabled and the point hits any button. The checks stop at the
	 * first hit, and null buttons are skipped, so twitterButton and facebookButton are optional.
	 */
	public boolean touchesBegan(CGPoint point) {
		
		return (enabled?(restartButton.inrect(point, 1) || 
				mainMenuButton.inrect(point, 1) || 
				((twitterButton!=null) && twitterButton.inrect(point, 1)) ||
				((emailButton!=null) && emailButton.inrect(point, 1)) || 
				((facebookButton!=null) && facebookButton.inrect(point, 1)) ||
				((storeButton!=null) && storeButton.inrect(point, 1))
				):false);
	}
	
	@Override
	public void MButtonPerformed(Object src){
		if (src == restartButton) {			
			restartAction();
		} else if (src == mainMenuButton) {			
			mainMenuAction();
		} else if (src == twitterButton) {
			twitterAction();
		} else if (src == emailButton) {			
			emailAction();
		} else if (src == facebookButton) {			
			facebookAction();
		} else if (src == storeButton) {			
			storeAction();
		}
	}
}
