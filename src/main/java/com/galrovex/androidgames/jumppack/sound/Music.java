/*
 * Contract for a music track: start, pause and stop, volume and looping control, state queries,
 * and dispose to release it when done.
 */
package com.galrovex.androidgames.jumppack.sound;

public interface Music {
	
	public void play ();
	public void playForce ();
	public void setVolume ( float vol );
	public float getVolume ();
	public void setLooping ( boolean loop );
	public void stop ();
	public void pause ();
	public boolean isPlaying ();
	public boolean isStopped ();
	public boolean isLooping ();
	public void dispose ();

}
