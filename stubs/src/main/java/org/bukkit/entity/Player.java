// Stand-in for the Bukkit API (no registry here serves it): an online player, with the level, health,
// held item and game mode the server keeps, its permissions and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

	/** Messages sent to the player, in order. */
	public final List<String> messages = new ArrayList<String>();
	/** Permissions set on the player; they win over plugin.yml's defaults. */
	public final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	public boolean op;
	public GameMode gameMode = GameMode.SURVIVAL;
	public double health = 20;
	private final Server server;
	private final String name;
	private final boolean playedBefore;
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;

	public Player(Server server, String name, World world, boolean playedBefore) {
		super(world);
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/** A value set on the player, else plugin.yml's default (true, false, op), else operators only. */
	public boolean hasPermission(String name) {
		if (permissions.containsKey(name)) {
			return permissions.get(name);
		}
		String value = server.getPermissionDefault(name);
		// Any default other than true or false counts as op-only here, so Bukkit's "not op"
		// default also acts as op-only in this stub.
		return "true".equals(value) || !"false".equals(value) && op;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.getHeldItemSlot());
	}

	public GameMode getGameMode() {
		return gameMode;
	}
}
