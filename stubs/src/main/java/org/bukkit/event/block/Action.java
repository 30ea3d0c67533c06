// Stand-in for the Bukkit API (no registry here serves it): what a player did with its hand.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
