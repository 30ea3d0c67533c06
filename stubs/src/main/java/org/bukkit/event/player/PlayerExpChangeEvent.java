// Stand-in for the Bukkit API (no registry here serves it): a player picks up experience; the amount left is what it gets.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerExpChangeEvent extends PlayerEvent {

	private int amount;

	public PlayerExpChangeEvent(Player player, int amount) {
		super(player);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
