// Stand-in for the Bukkit API (no registry here serves it): an item by numeric id and data value.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final int id;
	private final byte data;

	public ItemStack(int id) {
		this(id, 0);
	}

	/**
	 * The second argument is a data value here, unlike Bukkit, where it is the amount.
	 */
	public ItemStack(int id, int data) {
		this.id = id;
		this.data = (byte) data;
	}

	public Material getType() {
		return Material.getMaterial(id);
	}

	public int getTypeId() {
		return id;
	}

	public MaterialData getData() {
		return new MaterialData(data);
	}
}
