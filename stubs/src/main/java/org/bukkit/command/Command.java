// Stand-in for the Bukkit API (no registry here serves it): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands the typed command to its executor; when that returns false the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			// Sent as one message; Bukkit sends each line of the usage apart.
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
