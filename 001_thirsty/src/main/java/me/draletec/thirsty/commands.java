package me.draletec.thirsty;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /thirsty. Thirst is stored as the player's experience level, so "set" writes that level
 * directly.
 */
public class commands implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Looked up by sender name, so this is null when the sender is not a player (the console or
		// a command block), which has no thirst level of its own to set.
		Player senderplayer = sender.getServer().getPlayer(sender.getName());

		if (args.length == 0) {
			return false;
		// Set thirst level for own player
		} else if (args.length == 2 && args[0].equals("set")) {
			if (senderplayer != null && senderplayer.hasPermission("thirsty.setownthirst")) {
				int amount;
				try {
					// A non-numeric amount returns false so Bukkit shows the command usage.
					amount = Integer.parseInt(args[1]);
				} catch (Exception e) {
					return false;
				}
				// Only 0 to 20 is accepted; an out-of-range number still returns true so no usage
				// text is shown.
				if (amount >= 0 && amount <= 20) {
					senderplayer.setLevel(amount);
					return true;
				} else {
					senderplayer.sendMessage("Please set your thirst level a number between 0 and 20");
					return true;
				}
			} else {
				sender.sendMessage("You lack permission to set your own thirst level");
				return true;
			}
		// Set thirst level for other player
		} else if (args.length == 3 && args[0].equals("set")) {
			if (sender.hasPermission("thirsty.setotherthirst")) {
				// Null when no online player matches the name, which is reported below rather than
				// as a usage error.
				Player player = sender.getServer().getPlayer(args[2]);
				int amount;
				try {
					amount = Integer.parseInt(args[1]);
				} catch (Exception e) {
					return false;
				}
				if (player != null) {
					if (amount >= 0 && amount <= 20) {
						player.setLevel(amount);
						return true;
					} else {
						sender.sendMessage("Please set others thirst level a number between 0 and 20");
						return true;
					}
				} else {
					sender.sendMessage("Player isn't online");
					return true;
				}
			} else {
				sender.sendMessage("You lack permission to set others thirst level");
				return true;
			}
		}

		return false;

	}
}
