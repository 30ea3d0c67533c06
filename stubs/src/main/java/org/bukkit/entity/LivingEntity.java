// Stand-in for the Bukkit API (no registry here serves it): a living thing in a world, such as a mob.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity {

	private final Location location;

	public LivingEntity(World world) {
		location = new Location(world);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
