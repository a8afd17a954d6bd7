/*
 * Event carrying one accelerometer reading as three public axis values, with a readable form for
 * logging.
 */
package com.galrovex.androidgames.jumppack.eventhandler;

public class AccelerometerEvent extends Event {
	
	public float	x;
	public float	y;
	public float	z;
	
	@Override
	public String toString() {
		return new String ( "Accelerometer x:" + x + " y:" + y + " z:" + z );
	}
}
