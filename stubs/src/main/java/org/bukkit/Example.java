// The start (part of the stand-in, not of the Bukkit API): plays a server with worlds "world" and
// "world_nether" for the plugin jar named on the command line. Its data folder lies beside the jar.
// Reads lines from standard input (see README.md); after each prints what players were told and
// their level, health and held item. Disables the plugin at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {

	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server("world", "world_nether");
		PluginManager events = server.getPluginManager();
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Example.class.getClassLoader()), jar.getParentFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			Player player = server.getPlayer(words.length > 1 ? words[1] : "");
			switch (words[0]) {
			case "join":
				server.join(words[1], words.length > 2 ? words[2] : "world", false);
				break;
			case "op":
				player.op = true;
				break;
			case "tick":
				server.getScheduler().tick(Integer.parseInt(words[1]));
				break;
			case "hold":
				String[] item = (words[2] + ":0").split(":");
				player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(Integer.parseInt(item[0]), Integer.parseInt(item[1])));
				break;
			case "drink":
				events.callEvent(new PlayerItemConsumeEvent(player, player.getItemInHand()));
				break;
			case "use":
				PlayerInteractEvent use = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR);
				events.callEvent(use);
				System.out.println(use.isCancelled() ? "use cancelled" : "used");
				break;
			case "exp":
				PlayerExpChangeEvent exp = new PlayerExpChangeEvent(player, Integer.parseInt(words[2]));
				events.callEvent(exp);
				System.out.println("experience gained: " + exp.getAmount());
				break;
			case "die":
				EntityDeathEvent death = new PlayerDeathEvent(player, Math.min(player.getLevel() * 7, 100));
				events.callEvent(death);
				player.setLevel(0);
				player.health = 0;
				System.out.println("experience dropped: " + death.getDroppedExp());
				break;
			case "respawn":
				player.health = 20;
				events.callEvent(new PlayerRespawnEvent(player));
				break;
			case "mob":
				EntityDeathEvent mob = new EntityDeathEvent(new LivingEntity(server.getWorld(words[1])), 5);
				events.callEvent(mob);
				System.out.println("experience dropped: " + mob.getDroppedExp());
				break;
			case "creative":
				player.gameMode = GameMode.CREATIVE;
				break;
			default:
				if (words.length > 1 && words[1].startsWith("/")) {
					server.dispatch(words[0].equals("console") ? new ConsoleCommandSender(server) : server.getPlayer(words[0]), line.substring(line.indexOf('/')));
				} else {
					System.out.println("unknown line: " + line);
				}
			}
			for (Player each : server.getOnlinePlayers()) {
				for (String message : each.messages) {
					System.out.println(each.getName() + " was told: " + message);
				}
				each.messages.clear();
				ItemStack held = each.getItemInHand();
				System.out.println(each.getName() + ": level " + each.getLevel() + ", health " + each.health
						+ ", holds " + held.getTypeId() + ":" + held.getData().getData());
			}
		}
		plugin.onDisable();
	}
}
