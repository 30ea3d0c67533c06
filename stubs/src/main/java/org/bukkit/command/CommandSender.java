// Stand-in for the Bukkit API (no registry here serves it): who types a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

	Server getServer();

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
