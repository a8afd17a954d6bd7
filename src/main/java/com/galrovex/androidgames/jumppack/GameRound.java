package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;

/**
 * Stand-in for the game world (hero physics, platforms, enemies, power-ups), which is not in this
 * code: a plain round that does what GameLevelController's and GameOverMenu's callers need. While
 * fuel lasts the hero climbs at the level's game speed and burns a unit of fuel a frame; a tap is
 * a jump of the level's jump height that picks up one gem; a tilt moves the hero sideways by the
 * reading times the level's sensitivity. Each frame the height climbed goes to updatePlatformFor.
 * When the fuel is gone the round is saved and a GameOverMenu takes over.
 */
public class GameRound implements GameOverMenu.GameOverMenuDelegate {
	public static final String LOGTAG = "GameRound";
	
	int map;
	GameLevelController level;
	float height;
	int gems;
	float fuel;
	float heroX;
	GameOverMenu gameOverMenu;
	MSpriteAnimated heroSprite;
	MFont font;
	
	public GameRound(int map) {
		this.map=map;
		heroSprite=MSpriteAnimated.initWithName("gui/hero");
		heroSprite.play=false;
		heroSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		heroSprite.setCurrentFrameId(SettingsController.shared().heroid-1);
		font=MFont.initWithName("gui/font_bebasneue");
		font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		start();
	}
	void start() {
		level=GameLevelController.shared();
		level.reset();
		height=0;
		gems=0;
		fuel=level.fuel;
		heroX=GlobalController.K_WIDTH/2;
		gameOverMenu=null;
		Log.v(LOGTAG, "round on map "+map+" with hero "+SettingsController.shared().heroid);
	}
	
	public void render(float deltaFrame) {
		if(gameOverMenu==null) {
			height+=level.gamespeed*deltaFrame;
			fuel-=deltaFrame;
			level.updatePlatformFor(height);
			if(fuel<=0) {
				end();
			}
		}
		heroSprite.setLoc(heroX-0.45f, 1.6f);
		heroSprite.render(deltaFrame);
		font.setLoc(0.1f, 4.7f);
		font.print((int)height+"  "+gems);
		if(gameOverMenu!=null) {
			gameOverMenu.render(deltaFrame);
		}
	}
	void end() {
		SettingsController sc=SettingsController.shared();
		sc.saveRound((int)height, gems);
		Log.v(LOGTAG, "round over: altitude "+sc.altitude+" gems "+sc.gems+", best "+sc.altitude_top+" and "+sc.gems_top+", bank "+sc.gems_total);
		gameOverMenu=GameOverMenu.init();
		gameOverMenu.delegate=this;
		gameOverMenu.enabled=true;
	}
	
	public void touchBegan(CGPoint point) {
		if(gameOverMenu!=null) {
			gameOverMenu.touchesBegan(point);
		} else {
			height+=level.jumpheight;
			gems++;
		}
	}
	public void tilt(float reading) {
		heroX=Math.max(0, Math.min(GlobalController.K_WIDTH, heroX-reading*level.sensitivity));
	}
	
	@Override
	public void gameoverMenuRestart() {
		start();
	}
	@Override
	public void gameoverMenuMainMenu() {
		GlobalController.m_Instance.endRound(false);
	}
	@Override
	public void gameoverMenuStore() {
		GlobalController.m_Instance.endRound(true);
	}
}
