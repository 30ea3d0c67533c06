/*
 * Handles the thirsty command, which sets a thirst value stored as a player's experience level.
 * With two arguments it sets the sender's own level. With three it sets a named player's level, or
 * the level of every online player in an enabled world when the name is "*". Each path checks a
 * permission, the enabled-world list in configLoad and the range 0 to configLoad.maxthirstlevel,
 * and replies in red when a check fails. Returning false leaves the case to Bukkit, which shows
 * the command's usage text.
 */
package me.draletec.thirsty;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class commands implements CommandExecutor {

	public static Plugin plugin;

	public commands(Plugin plugin) {
		commands.plugin = plugin;
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Null when no online player has the sender's name, as for the console.
		Player senderplayer = sender.getServer().getPlayer(sender.getName());
		// With no arguments, Bukkit prints the usage text.
		if (args.length == 0)
			return false;

		// /thirsty set <value>
		//
		if (args.length == 2 && args[0].equals("set"))
		{
			// The world check only exists in this branch; when it fails, the sender is told so and
			// no usage text follows. A sender that is not a player is in no world.
			if (senderplayer != null && configLoad.worldsUsedOn.contains(senderplayer.getWorld())) 
			{
				if (senderplayer.hasPermission("thirsty.setownthirst"))
				{
					int amount;
					try {
					// An unparsable number, such as "ten", returns false so Bukkit prints the
					// usage text.
					amount = Integer.parseInt(args[1]);
					}
					catch(Exception e) {
					return false;
					}
					// Both bounds are inclusive: with a maximum of 20, "20" is accepted and "21"
					// gets the range message.
					if (amount >= 0 && amount <= configLoad.maxthirstlevel)
					{
						senderplayer.setLevel(amount);
						return true;
					}
					else
					{
						senderplayer.sendMessage(ChatColor.RED
								+ "Please set your thirst level a number between 0 and " + configLoad.maxthirstlevel);
						return true;
					}
				}
				else 
				{
					sender.sendMessage(ChatColor.RED
							+ "You lack permission to set your own thirst level");
					return true;
				}
			}
			else
			{
				sender.sendMessage(ChatColor.RED
						+ "You are in a world were thirsty is disabled");
				return true;
			}
		}
				
		

		// /thirsty set <value> <player>
		if (args.length == 3 && args[0].equals("set")) 
		{
			// Null when no online player matches, which is how "*" reaches the all-players branch
			// below.
			Player player = sender.getServer().getPlayer(args[2]);
			int amount = 0;
			try {
				amount = Integer.parseInt(args[1]);
			} catch (Exception e) {
				return false;
			}
			if (player == null)
			{
				if (args[2].equals("*")) 
				{
					// The permission is checked on the sender, so the console may run this path too.
					if (sender.hasPermission("thirsty.setallthirst")) 
					{
						if (amount >= 0 && amount <= configLoad.maxthirstlevel) 
						{
							Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
							for (Player onlinePlayer : onlinePlayers) 
							{
								// Players in other worlds are skipped without notice, and the
								// command still returns success.
								if (configLoad.worldsUsedOn.contains(onlinePlayer.getWorld())) 
								{
									onlinePlayer.setLevel(amount);
								}
							}
							return true;
						} 
						else 
						{
							sender.sendMessage(ChatColor.RED	+ "Please set all players thirst level a number between 0 and " 
									+ configLoad.maxthirstlevel);
							return true;
						}
					} 
					else 
					{
						sender.sendMessage(ChatColor.RED
								+ "You lack permission to set all players thirst level");
						return true;
					}
				}
				else 
				{
					sender.sendMessage(ChatColor.RED
							+ "Player isn't online");
				return true;
				}
			} 
			else 
			{
				// Permission is checked before the target's world, so a sender without it gets
				// only the permission message.
				if (sender.hasPermission("thirsty.setotherthirst")) 
				{
					if (configLoad.worldsUsedOn.contains(player.getWorld())) 
					{					
					if(amount >= 0 && amount <= configLoad.maxthirstlevel)
					{
						player.setLevel(amount);
						return true;
					}
					else
					{
						sender.sendMessage(ChatColor.RED
								+ "Please set others thirst level a number between 0 and " + configLoad.maxthirstlevel);
						return true;
					}
					}
					else 
					{
						sender.sendMessage(ChatColor.RED + "That player is not in a thirsty enabled world");
						return true;
					} 
				}
				else 
				{
					sender.sendMessage(ChatColor.RED
							+ "You lack permission to set others thirst level");
					return true;
				}
			}
		}

		// Any other argument count, or a first word other than "set", ends here.
		return false;
	}

}
