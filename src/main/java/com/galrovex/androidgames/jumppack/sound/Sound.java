/*
 * Contract for a sound effect that plays at a given or default volume, can loop or stop, and is
 * disposed after use.
 */
package com.galrovex.androidgames.jumppack.sound;

public interface Sound {
	
	public void play ( float vol );
	public void play ( );
	public void playForce ( float vol );
	public void playForce ();
	public void setLooping ( boolean loop );
	public void setVolume ( float vol );
	public void stop ();
	
	public void dispose ();

}
