/*
 * Game modes, with a shared static field starting at NORMAL.
 */
package de.galverio.jb;

public enum GMode {
	NORMAL,
	ALONE;
	
	public static GMode state;
	static {
		state = NORMAL;
	}
}
