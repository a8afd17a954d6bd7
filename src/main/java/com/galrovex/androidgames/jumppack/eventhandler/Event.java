/*
 * Common base type that lets different input events share one event queue.
 */
package com.galrovex.androidgames.jumppack.eventhandler;

public class Event {
	
	public Event (){
		
	}
}
