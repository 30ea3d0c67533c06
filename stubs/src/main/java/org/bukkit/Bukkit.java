// Stand-in for the Bukkit API (no registry here serves it): the holder of the one running server.
package org.bukkit;

public final class Bukkit {

	/**
	 * Each new Server replaces it; Bukkit's own setServer refuses a second server.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}
}
