// Stand-in for the Bukkit API (no registry here serves it): the item types the plugins use, by numeric id.
package org.bukkit;

public enum Material {
	AIR(0), BUCKET(325), WATER_BUCKET(326), POTION(373), GLASS_BOTTLE(374);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material of that id, or null when the stand-in has none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
