// Stand-in for the Bukkit API (no registry here serves it): a player's game mode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
