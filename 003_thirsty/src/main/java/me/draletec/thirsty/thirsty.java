/*
 * Uses each player's experience level as a thirst meter in the worlds named under the config key
 * "worlds". onEnable fills the static worldsUsedOn list and starts two repeating tasks: one lowers
 * the level and sends warnings at set levels, and the other damages players whose level has
 * reached 0. Respawning, a first join, or right-clicking air while holding a potion or water
 * bucket sets the level to "maxthirstlevel". Deaths in listed worlds drop no experience.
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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class thirsty extends JavaPlugin implements Listener {
	
	private Logger logger;
	
	/**
	 * Filled once in onEnable. Every handler except the join handler tests a player's world
	 * against it.
	 */
	public static List<World> worldsUsedOn = new ArrayList<World>();
	
	public FileConfiguration settingsConfig = null;
	public File settings = null;
	
	public static final String THIRST = "thirsty.thirst";
	
	public void onEnable() {
		logger = getServer().getLogger();
		logger.info(String.format("Thirsty is enabled!"));
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		
		File cFile = new File(getDataFolder(), "config.yml");
		// Defaults are written only when config.yml is absent, so an existing file is left
		// unchanged.
		if (!cFile.exists()) {
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
		} else {
			logger.info(String.format("Thirsty config is loaded!"));
		}
		
		for (String worldName : this.getConfig().getStringList("worlds")) {
			worldsUsedOn.add(getServer().getWorld(worldName));
			logger.info("[Thirsty] Adding world " + "\"" + worldName + "\"");
		}
		
		// The period multiplies "thirstdepletion" by 20 ticks per second. For example, a value of
		// 30 gives 600 ticks, which is one level lost every 30 seconds.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
		{
			public void run() 
			{
				Player[] playerList = getServer().getOnlinePlayers();
				for (Player player : playerList) 
				{
					if (worldsUsedOn.contains(player.getWorld())) 
					{
						if (player.hasPermission(THIRST)) 
						{
							// The level is lowered only while above 0, so it stops at 0, where the
							// damage task takes over.
							if (player.getLevel() > 0)
							{
								// Warnings test the level before it is lowered. A player at 11
								// gets the "thirsty" message and then drops to 10.
								if (player.getLevel() == 3) 
								{
									player.sendMessage(ChatColor.RED + getConfig().getString("dehydrated"));
								}
								if (player.getLevel() == 6)
								{
									player.sendMessage(ChatColor.YELLOW + getConfig().getString("parched"));   
								}
								if (player.getLevel() == 11)
								{
									player.sendMessage(ChatColor.YELLOW + getConfig().getString("thirsty"));
								}
								player.setLevel(player.getLevel() - 1);
							}
						}
					}
				}
			}
		}, 
		0L, (this.getConfig().getLong("thirstdepletion") * 20));
		
		// "thirstdamageticks" is used as a raw tick count with no seconds conversion. The first
		// run is delayed by 5 ticks.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
		{
			public void run() 
			{
				Player[] playerList = getServer().getOnlinePlayers();
				for (Player player : playerList) 
				{
					if (worldsUsedOn.contains(player.getWorld())) 
					{
						if (player.hasPermission(THIRST)) 
						{
							if (player.getLevel() == 0)
							{
								player.damage(getConfig().getLong("thirstdamage"));
							}
						}
					}
				}
			}
		}, 
		5L, getConfig().getLong("thirstdamageticks"));	
	}
	
	public void onDisable() {
		logger = getServer().getLogger();
		logger.info(String.format("Thirsty is disabled!"));
		// Stops both repeating tasks and any respawn task still pending.
		this.getServer().getScheduler().cancelAllTasks();
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		final Player p = event.getPlayer();
		// The check runs 10 ticks later, so the world tested is the one the player is in after
		// respawning.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				if (worldsUsedOn.contains(p.getWorld())) {
					if (p.hasPermission(THIRST)) {
						event.getPlayer().setLevel((int)getConfig().getLong("maxthirstlevel"));
					}
				}
			}
		}, 10L);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onDeath(PlayerDeathEvent e) {
		if (worldsUsedOn.contains(e.getEntity().getLocation().getWorld())) {
			// Zeroing dropped experience in listed worlds means death orbs cannot raise anyone's
			// thirst level.
			e.setDroppedExp(0);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDeath(EntityDeathEvent e) {
		if (worldsUsedOn.contains(e.getEntity().getLocation().getWorld())) {
			e.setDroppedExp(0);
		}
	}
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// Applies only on a player's first join and, unlike the other handlers, ignores
		// worldsUsedOn.
		if (p.hasPlayedBefore() == false) {
			if (p.hasPermission(THIRST)) {
				event.getPlayer().setLevel((int)getConfig().getLong("maxthirstlevel"));
			}
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// These unbraced ifs nest. The body needs a listed world, a right-click on air, and a
		// potion or water bucket in hand.
		if (worldsUsedOn.contains(event.getPlayer().getWorld()))
		if (event.getAction() == Action.RIGHT_CLICK_AIR)
		if (player.getItemInHand().getType() == Material.POTION || player.getItemInHand().getType() == Material.WATER_BUCKET) {
			// Both branches refill to "maxthirstlevel" and replace the held item. They differ only
			// in the replacement item id. Cancelling stops the normal use of the item.
			if (player.getItemInHand().getTypeId() == 373) {
				player.setLevel((int)getConfig().getLong("maxthirstlevel"));
				int itemSlot = player.getInventory().getHeldItemSlot();
				player.getInventory().setItem(itemSlot, new ItemStack(374));
				event.setCancelled(true);
			} else {
				player.setLevel((int)getConfig().getLong("maxthirstlevel"));
				int itemSlot = player.getInventory().getHeldItemSlot();
				player.getInventory().setItem(itemSlot, new ItemStack(325));
				event.setCancelled(true);
			}
		}
	}
}
