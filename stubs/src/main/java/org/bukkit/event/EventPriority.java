// Stand-in for the Bukkit API (no registry here serves it): the order handlers are called in, first to last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL
}
