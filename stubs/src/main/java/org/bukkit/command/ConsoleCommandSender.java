// Stand-in for the Bukkit API (no registry here serves it): the server's console, which holds every
// permission and prints what it is told.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		System.out.println("console was told: " + message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
