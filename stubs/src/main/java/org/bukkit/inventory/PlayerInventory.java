// Stand-in for the Bukkit API (no registry here serves it): a player's slots; the stand-in's players
// always hold slot 0.
package org.bukkit.inventory;

public class PlayerInventory {

	private final ItemStack[] items = new ItemStack[36];

	public int getHeldItemSlot() {
		return 0;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** The item in the slot, air when empty. */
	public ItemStack getItem(int slot) {
		// Bukkit gives null for an empty slot instead.
		return items[slot] == null ? new ItemStack(0) : items[slot];
	}
}
