/*
 * Plugin entry point that uses each player's experience level as a thirst meter. onEnable
 * registers this class as the event listener, sets the command executor, makes sure config.yml
 * exists and loads it through configLoad. It then starts two repeating tasks: one lowers the level
 * of eligible players, the other damages those at zero. Handlers refill the level to the maximum
 * on first join and on respawn, raise it when configured items are used, and zero experience gains
 * and dropped experience so nothing else moves the meter.
 */
package me.draletec.thirsty;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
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

public class thirsty extends JavaPlugin implements Listener
{
	private Logger logger;
	public final static String THIRST = "thirsty.thirst";
	public boolean wgEnabled = false;
	public configLoad load;
	public File configFile ;
	public static FileConfiguration config;
	public String poop;
	
	
	
	
	public void onEnable() 
	{
	    logger = this.getServer().getLogger();
	    logger.info(String.format("[Thirsty] is enabled!"));
	    PluginManager pluginManager = getServer().getPluginManager();
	    pluginManager.registerEvents(this, this); 
	    // Creating commands here sets commands.plugin, which Intialize uses later.
	    this.getCommand("thirsty").setExecutor(new commands(this));
	    
	    this.configFile = new File(getDataFolder(), "config.yml");
	    if(!this.configFile.exists())
	    {
	    	// A new file takes its values from the defaults and is stamped version 16, so
	    	// Intialize skips the upgrade.
	    	getConfig().options().copyDefaults(true);
	    	getConfig().createSection("configversion");
			getConfig().set("configversion",  16);
	    	saveConfig();
	    }
	    else
	    {
	    	logger.info(String.format("[Thirsty] config is loaded!"));
	    }
	    
	   
	    
	    load = new configLoad(logger);
	    // Must be assigned before Intialize, which reads this static field.
	    config = this.getConfig();
	    load.Intialize();
		// The period converts thirstdepletion from seconds to ticks at 20 per second, so a value
		// of 30 lowers the level once every 600 ticks, starting at once.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
	        @Override
	        public void run(){
	         Player[] players = getServer().getOnlinePlayers();
	         for (Player player : players)
	         {
	        	 if(configLoad.worldsUsedOn.contains(player.getWorld()))
	        	 {
	        		 if(player.hasPermission(THIRST))
	        		 {
	        			 // Only positive levels drop, so the level stops at 0; creative players
	        			 // are skipped.
	        			 if(player.getLevel() > 0)
	        			 {
	        				 if(player.getGameMode() != GameMode.CREATIVE)
	        				 {
	        					 // The Long thresholds are unboxed and compared numerically. Each
	        					 // message is sent on the run where the level equals that
	        					 // threshold, just before it drops, so with thirstylevel 11 the
	        					 // message appears as 11 becomes 10.
	        					 if(player.getLevel() == configLoad.dehydratedlevel)
	        					 {
	        						 player.sendMessage(ChatColor.RED + configLoad.dehydrated);
	        					 }
	        					 if(player.getLevel() == configLoad.parchedlevel)
	        					 {
	        						 player.sendMessage(ChatColor.YELLOW + configLoad.parched);
	        					 }
	        					 if(player.getLevel() == configLoad.thirstylevel)
	        					 {
	        						 player.sendMessage(ChatColor.YELLOW + configLoad.thirstyy);
	        					 }
	        					 player.setLevel(player.getLevel() - 1);
	        				 }
	        			 }
	        		 }
	        	 }
	         }
	        }
	     }, 0L, (configLoad.thirstdepletion * 20));
		
		// Starts after 5 ticks and repeats every thirstdamageticks ticks; that value is used as
		// ticks without conversion.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
	        @Override
	        public void run(){
	         Player[] players = getServer().getOnlinePlayers();
	         for (Player player : players)
	         {
	        	 if(configLoad.worldsUsedOn.contains(player.getWorld()))
	        	 {
	        		 if(player.hasPermission(THIRST))
	        		 {
	        			 if(player.getLevel() == 0)
	        			 {
	        			 player.damage(configLoad.thirstdamage);
	        			 }
	        		 }
	        	 }
	         } 
	        }
	        },5L, (configLoad.thirstdamageticks));
	    
	}

	public void onDisable() 
	{
	    logger = this.getServer().getLogger();
	    // Cancels scheduled tasks, including both repeating tasks started in onEnable.
	    getServer().getScheduler().cancelAllTasks();
	}
	

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerRespawn(PlayerRespawnEvent event)
	{
		final Player p = event.getPlayer();
		// The checks run 15 ticks after the respawn, against the world the player is in at that
		// point.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			@Override
		       public void run() 
			{
			  	  if(configLoad.worldsUsedOn.contains(p.getWorld()))
			  	  {
			  		   if(p.hasPermission(THIRST))
			  		   {
						event.getPlayer().setLevel(configLoad.maxthirstlevel);
			  		   }
			  	  }				   			
			}},15L);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
    public void onDeath(PlayerDeathEvent e) 
	{
   	  if(configLoad.worldsUsedOn.contains(e.getEntity().getLocation().getWorld()))
   	  {
   		  e.setDroppedExp(0);
   	  }
    }
	@EventHandler(priority = EventPriority.NORMAL)
    public void onEntityDeath(EntityDeathEvent e) 
	{
   	  if(configLoad.worldsUsedOn.contains(e.getEntity().getLocation().getWorld()))
   	  {
   		  e.setDroppedExp(0);
   	  }
    }
	
	
	 @EventHandler
	 public void onPlayerJoinEvent(PlayerJoinEvent event)
	 {
	  Player p = event.getPlayer();	
	  // Only first joins are refilled, and no world check is made.
	  if(!p.hasPlayedBefore())
	  {
		  if(p.hasPermission(THIRST))
		  {
			  event.getPlayer().setLevel(configLoad.maxthirstlevel);
		  }
	  }
	 
	 }
	
	 
	 
	 @EventHandler(priority = EventPriority.NORMAL)
	 public void onItemConsume(PlayerItemConsumeEvent event) 
	 {	 
	  final Player player = event.getPlayer();	 
   	  if(configLoad.worldsUsedOn.contains(player.getWorld()))
   	  {
		  if(configLoad.items.containsKey(player.getItemInHand().getTypeId()) )
		  {
			  // Type 373 restores only when its data value is 0; any other configured type
			  // restores whatever its data value.
			  if(player.getItemInHand().getTypeId() == (373) && player.getItemInHand().getData().getData() == 0)
			  {
				  player.setLevel(evenOut(player.getLevel(),configLoad.items.get(player.getItemInHand().getTypeId())));
			  }
			  else if(player.getItemInHand().getTypeId() != (373))
			  {
				  player.setLevel(evenOut(player.getLevel(),configLoad.items.get(player.getItemInHand().getTypeId())));
			  }
		  }
   	  }	  	 
	 }
	 
	 

	
	 /**
	  * LOWEST priority makes this handler run before handlers of higher priority for the same
	  * event.
	  */
	 @EventHandler(priority = EventPriority.LOWEST)
	 public void onInteract(PlayerInteractEvent event) {	 
	  	 Player player = event.getPlayer();	
	   	  if(configLoad.worldsUsedOn.contains(event.getPlayer().getWorld()))
	   	  {
			  if(configLoad.items.containsKey(player.getItemInHand().getTypeId()) )
			  {
				  // Restores only on a right click in air; the held slot is then replaced by a
				  // single item of type 325, whatever stack it held.
				  if(player.getItemInHand().getTypeId() == (326) && 
						  (event.getAction() == Action.RIGHT_CLICK_AIR))
				  {
					  player.setLevel(evenOut(player.getLevel(),configLoad.items.get(player.getItemInHand().getTypeId())));
					  // return empty bucket	 
					  int itemSlot = player.getInventory().getHeldItemSlot();
					  player.getInventory().setItem(itemSlot, new ItemStack(325));
				  }
			  }

	   	  }
	 }

	 
	 
	 @EventHandler(priority = EventPriority.NORMAL)
	 public void onExpChange(PlayerExpChangeEvent event)
	 {
		 // Zeroing every experience gain keeps the level under the control of the thirst logic.
		 event.setAmount(0);
	 }
	 
	 /**
	  * Takes in how full the player currently is and how much to add,
	  * and outputs the correct amount to store in the player
	  */
	 public int evenOut(Integer playerLevel, Integer itemReplenish){
		  int results = 0;
		  // Adds the amounts, then caps the sum at maxthirstlevel. With a maximum of 20, level 15
		  // plus 20 gives 20, while level 3 plus 5 gives 8. No lower bound is applied.
		  if((playerLevel + itemReplenish) > configLoad.maxthirstlevel)
		  {
			  results = configLoad.maxthirstlevel;
		  }
		  else
		  {
			  results = playerLevel + itemReplenish;
		  }
		  
		  return results;
	}
}
