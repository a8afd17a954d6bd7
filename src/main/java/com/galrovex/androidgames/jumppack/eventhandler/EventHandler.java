package com.galrovex.androidgames.jumppack.eventhandler;

import java.util.ArrayList;

public class EventHandler {
	
	// non static structure to hold the events
	
	ArrayList < Event > m_eventList = new ArrayList < Event >();
	
	public void addEvent ( Event evt ) {
		m_eventList.add(evt);
	}

	public void removeEvents ( Event evt ) { 
	} 
	
	// removes and returns the oldest event, or null if there is none
	public Event popEvent () {
		if ( getEventCount () <= 0 ) {
			return null;
		}
		return m_eventList.remove(0);
	}
	
	public int getEventCount () {
		return m_eventList.size();
	}
}
