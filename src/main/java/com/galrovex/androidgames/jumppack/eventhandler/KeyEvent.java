/*
 * Key event holding one key code, which starts at 0; KEY_BACK is the only named code.
 */
package com.galrovex.androidgames.jumppack.eventhandler;

public class KeyEvent extends Event {
	
	public static final int KEY_BACK = 1;
	
	public int	key;
	
	public KeyEvent() {
		key = 0;
	}
	
	
	@Override
	public String toString() {
		return new String ( "key = " + key);
	}
}
