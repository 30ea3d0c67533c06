// Stand-in for the Minecraft server that runs the Bukkit API (no registry here serves either): named
// worlds, online players, loaded plugins, their events, tasks and commands, all on one thread.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Logger logger = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();

	/** A server with these worlds, made Bukkit's server. */
	public Server(String... worldNames) {
		for (String name : worldNames) {
			worlds.put(name, new World());
		}
		Bukkit.server = this;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Whole names only, in any case. Bukkit's getPlayer also takes the shortest online name that
	 * starts with the text.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Loads the plugin whose plugin.yml the loader holds: makes its main class, gives it this server,
	 * its folder under pluginsFolder and its commands, records its permission defaults and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Command> own = new HashMap<String, Command>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				own.put(command.getKey(), new Command(String.valueOf(command.getValue().get("usage"))));
			}
		}
		commands.putAll(own);
		declared = (Map<String, Map<String, Object>>) description.get("permissions");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> permission : declared.entrySet()) {
				permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), own);
		// Only onEnable runs; Bukkit calls onLoad first, before enabling.
		plugin.onEnable();
		return plugin;
	}

	/** The default that plugin.yml declares for a permission (true, false, op), or null. */
	public String getPermissionDefault(String name) {
		return permissionDefaults.get(name);
	}

	/** A player comes online in that world; fires PlayerJoinEvent. */
	public Player join(String name, String world, boolean playedBefore) {
		Player player = new Player(this, name, worlds.get(world), playedBefore);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs a typed command line such as "/thirsty set 3" for the sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
