/*
 * Copies config values into static fields that the command executor, the scheduled tasks and the
 * event handlers read. Intialize must run after thirsty.config is assigned and after
 * commands.plugin is set, because it reads both. It first upgrades a version-15 config to version
 * 16. It then loads thresholds, messages, timings, enabled worlds and the map from item to
 * replenish amount.
 */
package me.draletec.thirsty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.World;

public class configLoad 
{
	private Logger logger;
	public static Long thirstylevel;
	public static String thirstyy;
	public static Long parchedlevel;
	public static String parched;
	public static Long dehydratedlevel;
	public static String dehydrated;
	public static Long thirstdepletion;
	public static Long thirstdamageticks;
	public static int thirstdamage;
	public static int maxthirstlevel;
	public static List<World> worldsUsedOn = new ArrayList<World>();
	/**
	 * Maps an item type ID to the amount its use adds to the level.
	 */
	public static HashMap<Integer, Integer> items = new HashMap<Integer, Integer>();
	
	
	public configLoad(Logger logger) {
		this.logger = logger;		
	}
	
	public void Intialize()
	{
		// Only exactly 15 triggers the upgrade; any other version is read as it stands.
		if(thirsty.config.getLong("configversion") == 15)
		{
			logger.info("[Thirsty] config out of data. Updating. :)");
			thirsty.config.createSection("configversion");
			thirsty.config.set("configversion",  16);
			thirsty.config.createSection("thirstylevel");
			thirsty.config.set("thirstylevel", 11);
			thirsty.config.createSection("parchedlevel");
			thirsty.config.set("parchedlevel", 6);
			thirsty.config.createSection("dehydratedlevel");
			thirsty.config.set("dehydratedlevel", 3);
			thirsty.config.createSection("IDs.379");
			thirsty.config.set("IDs.379", 20);
			// Saving stores version 16 in config.yml, so a later start reads the file without
			// upgrading it again.
			commands.plugin.saveConfig();
		}
		thirstylevel = thirsty.config.getLong("thirstylevel");
		thirstyy = thirsty.config.getString("thirsty");
		parchedlevel = thirsty.config.getLong("parchedlevel");
		parched = thirsty.config.getString("parched");
		dehydratedlevel = thirsty.config.getLong("dehydratedlevel");
		dehydrated = thirsty.config.getString("dehydrated");
		thirstdepletion = thirsty.config.getLong("thirstdepletion");
		thirstdamageticks = thirsty.config.getLong("thirstdamageticks");
		// Read as a long and narrowed to int, as is maxthirstlevel below.
		thirstdamage = (int) thirsty.config.getLong("thirstdamage");
		maxthirstlevel = (int) thirsty.config.getLong("maxthirstlevel");

		for(String worldName : thirsty.config.getStringList("worlds"))
		{
			// Worlds are appended to a static list, so a second Intialize call adds them again.
			worldsUsedOn.add(commands.plugin.getServer().getWorld(worldName));
			logger.info("[Thirsty] Adding world \"" + worldName + "\"");
		}
		
		// Keys are item type IDs and values the amount each restores; a non-numeric key makes
		// parseInt throw.
		Set<String> idKeys =thirsty.config.getConfigurationSection("IDs").getKeys(false);
		for (String s : idKeys)
		{
			int ID = Integer.parseInt(s);
			int Replenish = thirsty.config.getInt("IDs." + s);
			items.put(ID, Replenish);
		}
	}

}
