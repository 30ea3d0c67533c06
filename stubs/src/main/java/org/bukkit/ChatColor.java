// Stand-in for the Bukkit API (no registry here serves it): colour codes put before chat text.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two of the colours Bukkit's ChatColor has.
	 */
	RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
