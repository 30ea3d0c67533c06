/*
 * Uses each player's experience level as a thirst bar that runs from the configured maximum down
 * to 0, but only in the worlds named in the config's worlds list and only for players holding the
 * thirst permission. Two repeating tasks share the static world list: one lowers the level and
 * sends warnings, the other damages players who reach 0. Event handlers refill the bar from a
 * water bottle, a water bucket or a respawn, and zero out experience orbs and gains so that
 * nothing else moves the bar.
 */
package me.draletec.thirsty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class thirsty extends JavaPlugin implements Listener {

	private Logger logger;
	/**
	 * Static and filled only in onEnable from the world names in the config; the tasks and
	 * handlers compare the player's current world against it.
	 */
	public static List<World> worldsUsedOn = new ArrayList<World>();
	public FileConfiguration settingsConfig = null;
	public File settings = null;

	public static final String THIRST = "thirsty.thirst";

	@Override
	public void onEnable() {

		logger = getServer().getLogger();
		logger.info(String.format("Thirsty is enabled!"));

		PluginManager pluginManager = this.getServer().getPluginManager();

		pluginManager.registerEvents(this, this);

		this.getCommand("thirsty").setExecutor(new commands());

		// Checks if saved config exist
		File configFile = new File(this.getDataFolder(), "config.yml");
		// On first run the bundled defaults are copied and written to config.yml, so the key
		// lookups below find values.
		if (!configFile.exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();

		} else {
			logger.info(String.format("Thirsty config is loaded!"));
		}

		// Loads worlds into list
		for (String worldName : getConfig().getStringList("worlds")) {
			worldsUsedOn.add(this.getServer().getWorld(worldName));
			logger.info("[Thirsty] Adding world \"" + worldName + "\"");
		}

		// Runs every thirstdepletion seconds, converted to ticks at 20 per second; for example, 30
		// gives 600 ticks. The warnings test the level before it drops, so a player at 11 is
		// warned and then goes to 10. A level of 0 is left as it is.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				Player[] players = getServer().getOnlinePlayers();

				for (Player player : players) {
					if (worldsUsedOn.contains(player.getWorld())) {
					// Checks if player has permission to be thirsty
					if (player.hasPermission(THIRST)) {
					if (player.getLevel() > 0) {
						// Dehydrated warning
						if (player.getLevel() == 3) {
							player.sendMessage(ChatColor.RED
									+ getConfig().getString("dehydrated"));
						}
						// Parched warning
						if (player.getLevel() == 6) {
							player.sendMessage(ChatColor.YELLOW
									+ getConfig().getString("parched"));
						}
						// Thirsty warning
						if (player.getLevel() == 11) {
							player.sendMessage(ChatColor.YELLOW
									+ getConfig().getString("thirsty"));
						}
						// Set the level to one below the current level
						player.setLevel(player.getLevel() - 1);
					}
				}
			}
		}
	}}, 0L, this.getConfig().getLong("thirstdepletion") * 20);

		// Unlike the depletion task, this period is read directly in ticks. It starts after 5
		// ticks and deals thirstdamage on each run while the level stays at 0.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		public void run() {
			Player[] players = getServer().getOnlinePlayers();

			for (Player player : players) {
				if (worldsUsedOn.contains(player.getWorld())) {
				// Checks if player has permission to be thirsty
				if (player.hasPermission(THIRST)) {
					// No thirst left, so the player takes damage
					if (player.getLevel() == 0) {
						player.damage(getConfig().getLong("thirstdamage"));
					}
				}
			}
		}
		}}, 5L, this.getConfig().getLong("thirstdamageticks"));
	}

	@Override
	public void onDisable() {
		logger = getServer().getLogger();
		logger.info(String.format("Thirsty is disabled!"));
		// Stops both repeating tasks and any respawn refills that are still pending.
		this.getServer().getScheduler().cancelAllTasks();
	}


	@EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player p = event.getPlayer();
		// The refill runs 15 ticks later, and the world and permission are checked at that time
		// rather than when the event fires.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				if (worldsUsedOn.contains(p.getWorld())) {
					if (p.hasPermission(THIRST)) {
		                event.getPlayer().setLevel((int) getConfig().getLong("maxthirstlevel"));
					}
				}
			}
		}, 15L);
    }

	@EventHandler(priority = EventPriority.NORMAL)
	public void onDeath(PlayerDeathEvent e) {
		// Stops a dying player in a listed world from dropping experience that could raise another
		// player's thirst bar.
		if (worldsUsedOn.contains(e.getEntity().getLocation().getWorld())) {
			e.setDroppedExp(0);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDeath(EntityDeathEvent e) {
		if (worldsUsedOn.contains(e.getEntity().getLocation().getWorld())) {
			e.setDroppedExp(0);
		}
	}

	// New players start with a full thirst bar
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent event)
	{
		Player p = event.getPlayer();
		// Only a player's first join sets the bar to full; returning players keep their level, and
		// no world check is made.
		if ((!p.hasPlayedBefore()) && (p.hasPermission(THIRST)))
			event.getPlayer().setLevel((int) getConfig().getLong("maxthirstlevel"));
	}


	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemConsume(PlayerItemConsumeEvent event) {
		Player player = event.getPlayer();
		if (worldsUsedOn.contains(player.getWorld())) {
		// Only a potion item whose data value is 0 counts as a drink here.
		if (((event.getItem().getType() == Material.POTION))
				&& (event.getItem().getTypeId() == 373)
				&& (event.getItem().getData().getData() == 0)) {
			player.setLevel((int) getConfig().getLong("maxthirstlevel"));
		}
	}
	}


	@EventHandler(priority = EventPriority.NORMAL)
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (worldsUsedOn.contains(event.getPlayer().getWorld())) {
		// Right-clicking air with a water bucket refills the bar and swaps the held stack for item
		// 325. Cancelling the event prevents the item's normal use.
		if (event.getAction() == Action.RIGHT_CLICK_AIR) {
			if (player.getItemInHand().getType() == Material.WATER_BUCKET) {
				player.setLevel((int) getConfig().getLong("maxthirstlevel"));
				int itemSlot = player.getInventory().getHeldItemSlot();
				player.getInventory().setItem(itemSlot, new ItemStack(325));
				event.setCancelled(true);
			}
		}
	}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onExpChange(PlayerExpChangeEvent event){
		// Every experience gain is set to 0 in all worlds, not only the listed ones, so the level
		// changes only through this plugin and the set command.
		event.setAmount(0);
	}

}
