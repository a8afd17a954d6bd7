/*
 * Loads the difficulty curve for a run from the bundled plist and ramps spawn values as the player
 * climbs. The constructor parses "plist/level1_n.plist" into one root dictionary and reads one
 * sub-dictionary per platform and enemy type, plus a few global tuning values. Each type keeps a
 * start value (min), a cap (max), a step (increaser) and a height threshold (enable). Each call to
 * updatePlatformFor(height) grows the current values of the types whose threshold has been
 * reached. reset() puts the current values back to their starting state without rereading the
 * file; shared() hands every caller the same lazily created instance.
 */
package com.galrovex.androidgames.jumppack;

import android.util.Log;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.Integer;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.Real;

import java.io.InputStream;

public class GameLevelController {
	
	 
	/**
	 * Base platform values are divided by 10 when loaded; updatePlatformFor never changes them.
	 */
	float platform_increaser,platform_max,platform_min;
	
	/**
	 * Per-type pattern: enable is the height at which the type starts ramping, increaser is the
	 * step per update, max caps growth, min is the start value, and the bare name holds the
	 * current value.
	 */
	float platformcl_enable,platformcl_increaser,platformcl_max,platformcl_min,platformcl;
	float platformbomb_enable,platformbomb_increaser,platformbomb_max,platformbomb_min,platformbomb;
	float platformspear_enable,platformspear_increaser,platformspear_max,platformspear_min,platformspear;
	float platformspring_enable,platformspring_increaser,platformspring_max,platformspring_min,platformspring;
	
	/**
	 * Moving and snake platforms also carry a speed that starts at 0 and grows by its own
	 * increaser until it reaches 1.0.
	 */
	float platformmoving_enable,platformmoving_increaser,platformmoving_speed_increaser,platformmoving_max,platformmoving_min,platformmoving,platformmoving_speed;
	float platformsnake_enable,platformsnake_increaser,platformsnake_speed_increaser,platformsnake_max,platformsnake_min,platformsnake,platformsnake_speed;
	
	float enemy_enable,enemy_enable_floating,enemy_increaser,enemy_max,enemy_min,enemy;	
	float enemyfd_enable,enemyfd_increaser,enemyfd_max,enemyfd_min,enemyfd;
	float enemypincer_enable,enemypincer_increaser,enemypincer_max,enemypincer_min,enemypincer;
	
	/**
	 * Global tuning values, read once from the root dictionary and never changed by this class.
	 */
	float gems,fuel,sensitivity,bigjumpheight,jumpheight,gamespeed,powerup_clock,powerup_supergem,powerup_spring;
	
	public static final String LOGTAG = "GameLevelController";
	
	public static GameLevelController gameLevelController;

	
	/**
	 * Lazily creates the single instance on the first call; every later call returns the same
	 * object, whose values were loaded in the constructor.
	 */
	public static GameLevelController shared() {
		if (gameLevelController == null)
		{
			gameLevelController = new GameLevelController();
		}
		return gameLevelController;
	}
	
	public GameLevelController() {
	InputStream plistIS = null;
	try {
    PListXMLParser parser = new PListXMLParser();
    // Requires GlobalController.m_Instance and its asset manager to exist before the first
    // shared() call; if opening fails, control jumps to the catch and every field keeps its
    // default 0.
    plistIS = GlobalController.m_Instance.assetmanager.open("plist/level1_n.plist");
    
    /*
     * initialize plist xml parser. The parse call will invoke the handler
     * methods for dom like tree traversal
     */
    PListXMLHandler handler = new PListXMLHandler();
    parser.setHandler(handler);
    parser.parse(plistIS);
    


    // Integer and Real in this constructor are the plist library's domain classes, not java.lang
    // types; a key stored with the other type throws ClassCastException and ends loading at that
    // key.
    PList actualPList = ((PListXMLHandler) parser.getHandler()).getPlist();
    Dict dict = (Dict)(actualPList.getRootElement());
    
    Dict platform = (Dict)(dict.getConfigurationObject("platform"));

    // Base platform values are scaled down by 10, e.g. a stored max of 30 becomes 3.0.
    platform_increaser = ((Real)platform.getConfigurationObject("increaser")).getValue()/10.f;
    platform_max = ((Integer)platform.getConfigurationObject("max")).getValue().intValue()/10.f;
    platform_min = ((Integer)platform.getConfigurationObject("min")).getValue().intValue()/10.f;
    
    Dict pcollapsed = (Dict)(dict.getConfigurationObject("platform collapsed"));
    // Only the enable threshold is divided by 10: a stored 35 becomes 3.5, which is then compared
    // against height. The step, cap and start values are used as stored.
    platformcl_enable = ((Integer)pcollapsed.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformcl_increaser = ((Real)pcollapsed.getConfigurationObject("increaser")).getValue();
    platformcl_max = ((Integer)pcollapsed.getConfigurationObject("max")).getValue().intValue();
    platformcl_min = ((Integer)pcollapsed.getConfigurationObject("min")).getValue().intValue();
    // The current value starts at min, which is the same value reset() restores.
    platformcl = platformcl_min;
    
    Dict pbomb = (Dict)(dict.getConfigurationObject("platform bomb"));
    platformbomb_enable = ((Integer)pbomb.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformbomb_increaser = ((Real)pbomb.getConfigurationObject("increaser")).getValue();
    platformbomb_max = ((Integer)pbomb.getConfigurationObject("max")).getValue().intValue();
    platformbomb_min = ((Integer)pbomb.getConfigurationObject("min")).getValue().intValue();
    platformbomb = platformbomb_min;
    
    Dict pspear = (Dict)(dict.getConfigurationObject("platform spear"));
    platformspear_enable = ((Integer)pspear.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformspear_increaser = ((Real)pspear.getConfigurationObject("increaser")).getValue();
    platformspear_max = ((Integer)pspear.getConfigurationObject("max")).getValue().intValue();
    platformspear_min = ((Integer)pspear.getConfigurationObject("min")).getValue().intValue();
    platformspear = platformspear_min;
    
    Dict pspring = (Dict)(dict.getConfigurationObject("platform spring"));
    platformspring_enable = ((Integer)pspring.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformspring_increaser = ((Real)pspring.getConfigurationObject("increaser")).getValue();
    platformspring_max = ((Integer)pspring.getConfigurationObject("max")).getValue().intValue();
    platformspring_min = ((Integer)pspring.getConfigurationObject("min")).getValue().intValue();
    platformspring = platformspring_min;
    
    Dict pmoving = (Dict)(dict.getConfigurationObject("platform moving"));
    platformmoving_enable = ((Integer)pmoving.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformmoving_increaser = ((Real)pmoving.getConfigurationObject("increaser")).getValue();
    platformmoving_speed_increaser = ((Real)pmoving.getConfigurationObject("speed increaser")).getValue();
    platformmoving_max = ((Integer)pmoving.getConfigurationObject("max")).getValue().intValue();
    platformmoving_min = ((Integer)pmoving.getConfigurationObject("min")).getValue().intValue();
    platformmoving = platformmoving_min;
    // The speed starts at 0 so that it ramps up from standstill once the enable height is passed.
    platformmoving_speed = 0.f;

    
    Dict psnake = (Dict)(dict.getConfigurationObject("platform snake"));
    platformsnake_enable = ((Integer)psnake.getConfigurationObject("enable")).getValue().intValue()/10.f;
    platformsnake_increaser = ((Real)psnake.getConfigurationObject("increaser")).getValue();
    platformsnake_speed_increaser = ((Real)psnake.getConfigurationObject("speed increaser")).getValue();    
    platformsnake_max = ((Integer)psnake.getConfigurationObject("max")).getValue().intValue();
    platformsnake_min = ((Integer)psnake.getConfigurationObject("min")).getValue().intValue();
    platformsnake = platformsnake_min;
    platformsnake_speed = 0.f;
    
    Dict e = (Dict)(dict.getConfigurationObject("enemy"));
    enemy_enable = ((Integer)e.getConfigurationObject("enable")).getValue().intValue()/10.f;    
    // A second threshold for enemies, scaled by 10 like the others; updatePlatformFor does not
    // read it.
    enemy_enable_floating = ((Integer)e.getConfigurationObject("enable floating")).getValue().intValue()/10.f;
    
    enemy_increaser = ((Real)e.getConfigurationObject("increaser")).getValue();
    enemy_max = ((Integer)e.getConfigurationObject("max")).getValue().intValue();
    enemy_min = ((Integer)e.getConfigurationObject("min")).getValue().intValue();
    enemy = enemy_min;

 
    Dict efalldown = (Dict)(dict.getConfigurationObject("enemy falldown"));
    
    enemyfd_enable = ((Integer)efalldown.getConfigurationObject("enable")).getValue().intValue()/10.f;
    enemyfd_increaser = ((Real)efalldown.getConfigurationObject("increaser")).getValue();
    enemyfd_max = ((Integer)efalldown.getConfigurationObject("max")).getValue().intValue();
    enemyfd_min = ((Integer)efalldown.getConfigurationObject("min")).getValue().intValue();
    enemyfd = enemyfd_min;
    
    Dict epincer = (Dict)(dict.getConfigurationObject("enemy pincer"));
    
    enemypincer_enable = ((Integer)epincer.getConfigurationObject("enable")).getValue().intValue()/10.f;
    enemypincer_increaser = ((Real)epincer.getConfigurationObject("increaser")).getValue();
    enemypincer_max = ((Integer)epincer.getConfigurationObject("max")).getValue().intValue();
    enemypincer_min = ((Integer)epincer.getConfigurationObject("min")).getValue().intValue();
    enemypincer = enemypincer_min;
    
    // Whole-number keys are read as int and widened to float; fractional keys are read as Real.
    gems = ((Integer)dict.getConfigurationObject("gems")).getValue().intValue();
    fuel = ((Integer)dict.getConfigurationObject("fuel")).getValue().intValue();
    sensitivity = ((Real)dict.getConfigurationObject("sensitivity")).getValue();
    bigjumpheight = ((Integer)dict.getConfigurationObject("big jump height")).getValue().intValue();
    jumpheight = ((Real)dict.getConfigurationObject("jump height")).getValue();
    gamespeed = ((Real)dict.getConfigurationObject("game speed")).getValue();
    powerup_clock = ((Real)dict.getConfigurationObject("powerup rapid")).getValue();
    powerup_supergem = ((Real)dict.getConfigurationObject("powerup supergem")).getValue();
    powerup_spring = ((Real)dict.getConfigurationObject("powerup spring")).getValue();

    Log.v(LOGTAG,"Everything has loaded from plist file");
}
catch (Exception e) {
    // A failure anywhere above only prints the trace: fields assigned before the failing key keep
    // their loaded values, and all later ones stay 0.
    e.printStackTrace();
}		
finally {
    // Closes the stream on both success and failure; a failed close is only printed.
    try { if (plistIS != null) plistIS.close(); } catch (Exception e) { e.printStackTrace(); }
}
	}
		
	
	/**
	 * For each type whose enable threshold is at or below height, adds one step while the current
	 * value is at or below max. The cap is checked before adding, so the value can pass max by up
	 * to one step: with max 10, current 10 and step 0.5, it becomes 10.5 and then stops growing.
	 */
	public void updatePlatformFor(float height) {
		
		if (platformcl_enable <= height) {
			if (platformcl <= platformcl_max) {
				platformcl +=platformcl_increaser;

			}
		}

		if (platformbomb_enable <= height) {
			if (platformbomb <= platformbomb_max) {
				platformbomb +=platformbomb_increaser;
			}		
		}
		
		if (platformspear_enable <= height) {
			if (platformspear <= platformspear_max) {
				platformspear +=platformspear_increaser;
			}		
		}
		
		if (platformspring_enable <= height) {
			if (platformspring <= platformspring_max) {
				platformspring +=platformspring_increaser;
			}		
		}
		
		if (platformmoving_enable <= height) {
			if (platformmoving <= platformmoving_max) {
				platformmoving +=platformmoving_increaser;
			}

			// Same overshoot rule for speed: at 0.95 with a step of 0.1 it becomes 1.05, and then
			// it no longer grows.
			if (platformmoving_speed < 1.0) {
				platformmoving_speed +=platformmoving_speed_increaser;
			}
			
		}
		
		if (platformsnake_enable <= height) {
			if (platformsnake <= platformsnake_max) {
				platformsnake +=platformsnake_increaser;
			}
			
			if (platformsnake_speed < 1.0) {
				platformsnake_speed +=platformsnake_speed_increaser;
			}
		}
		
		if (enemy_enable <= height) {
			if (enemy <= enemy_max) {
				enemy +=enemy_increaser;
			}
		}
		
		if (enemyfd_enable <= height) {
			if (enemyfd <= enemyfd_max) {			
				enemyfd +=enemyfd_increaser;
			}
		}
		
		if (enemypincer_enable <= height) {
			if (enemypincer <= enemypincer_max) {
				enemypincer +=enemypincer_increaser;
			}
		}		
		
	}

	
	/**
	 * Restores exactly the starting state set by the constructor (min values and zero speeds);
	 * thresholds, caps and steps are kept.
	 */
	public void reset() {
		platformcl = platformcl_min;
		platformbomb = platformbomb_min;
		platformspear = platformspear_min;
		platformspring = platformspring_min;
		platformmoving = platformmoving_min;
		platformsnake = platformsnake_min;
		platformmoving_speed = 0.f;		
		platformsnake_speed = 0.f;		
		enemy = enemy_min;		
		enemyfd = enemyfd_min;		
		enemypincer = enemypincer_min;
	}


}
