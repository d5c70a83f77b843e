/*
 * Match phases, with a shared static current state starting at LOBBY.
 */
package de.galverio.jb;

public enum GameState {
		LOBBY,
		INGAME,
		RESTART;
		
		public static GameState state;
		
		static {
			state = LOBBY;
		}
}
