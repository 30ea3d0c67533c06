/*
 * Exercises the thirst plugin from outside only. Before each test, a new server with the worlds
 * "world" and "world_nether" loads the plugin that plugin.yml on the test class path names, into a
 * fresh temporary plugins folder, and Steve joins "world" for the first time. Tests then advance
 * scheduler ticks, fire events through the plugin manager or dispatch typed command lines. They
 * assert on players' levels, health, messages and held item ids, or on event fields.
 */
package me.draletec.thirsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plugin from its plugin.yml into the stand-in server, as the example does. */
public class ThirstyTest {

	/**
	 * JUnit gives every test an empty folder here. Server.load puts the plugin's data folder
	 * inside it under the name from plugin.yml, which the config test reads as Thirsty.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server;
	private JavaPlugin plugin;
	private Player steve;

	@Before
	public void enable() throws Exception {
		server = new Server("world", "world_nether");
		plugin = server.load(getClass().getClassLoader(), plugins.getRoot());
		// Joining with playedBefore false is why Steve starts every test at the full level 20.
		steve = server.join("Steve", "world", false);
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private void tick(int n) {
		server.getScheduler().tick(n);
	}

	@Test
	public void enableWritesTheDefaultConfigOnceAndUsesAnExistingOne() throws Exception {
		File config = new File(plugins.getRoot(), "Thirsty/config.yml");
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("thirstdepletion: 30"));
		Files.write(config.toPath(), "maxthirstlevel: 12\n".getBytes());
		server = new Server("world");
		server.load(getClass().getClassLoader(), plugins.getRoot());
		// A new single-world server loads the same folder. Alex's first-join fill to 12 shows the
		// existing file was read, and the unchanged bytes show enabling neither rewrote it nor
		// added defaults.
		assertEquals(12, server.join("Alex", "world", false).getLevel());
		assertEquals("maxthirstlevel: 12\n", new String(Files.readAllBytes(config.toPath())));
	}

	@Test
	public void drainTakesALevelEvery600TicksWarningAt11And6And3Only() {
		// Traced: 599 ticks already take 12 to 11 and tick 600 takes it to 10, so a drain runs
		// early and again at 600. 6000 more ticks are ten drains, 10 to 0, and passing 11 down to
		// 0 yields exactly these three warnings.
		steve.setLevel(12);
		tick(599);
		assertEquals(11, steve.getLevel());
		tick(1);
		assertEquals(10, steve.getLevel());
		tick(6000);
		assertEquals(0, steve.getLevel());
		assertEquals(Arrays.asList("§eYou are thirsty", "§eYou are parched", "§cYou are dehydrated"), steve.messages);
	}

	@Test
	public void damageHitsLevel0Every20TicksFromTick5() {
		// At level 0 nothing lands in 4 ticks, one point by tick 5 and the next by tick 25, 20
		// ticks later.
		steve.setLevel(0);
		tick(4);
		assertEquals(20, steve.health, 0);
		tick(1);
		assertEquals(19, steve.health, 0);
		tick(20);
		assertEquals(18, steve.health, 0);
	}

	@Test
	public void playersOutsideTheWorldsOrWithoutThirstAreLeftAlone() {
		Player alex = server.join("Alex", "world_nether", false);
		// Two exemptions at once: Steve loses the permission in world, and Alex plays in
		// world_nether. 600 ticks would drain, and 20 would hit, anyone not exempt.
		steve.permissions.put(thirsty.THIRST, false);
		steve.setLevel(5);
		alex.setLevel(5);
		tick(600);
		assertEquals(Arrays.asList(5, 5), Arrays.asList(steve.getLevel(), alex.getLevel()));
		steve.setLevel(0);
		alex.setLevel(0);
		tick(20);
		assertEquals(Arrays.asList(20.0, 20.0), Arrays.asList(steve.health, alex.health));
	}

	@Test
	public void respawnRefillsAfter15Ticks() {
		steve.setLevel(0);
		call(new PlayerRespawnEvent(steve));
		tick(14);
		assertEquals(0, steve.getLevel());
		tick(1);
		assertEquals(20, steve.getLevel());
	}

	@Test
	public void deathsDropNoExperienceInTheListedWorlds() {
		// The player's 70 and the world mob's 5 are zeroed; only the mob in world_nether keeps its
		// 5.
		EntityDeathEvent player = new PlayerDeathEvent(steve, 70);
		EntityDeathEvent mob = new EntityDeathEvent(new LivingEntity(server.getWorld("world")), 5);
		EntityDeathEvent nether = new EntityDeathEvent(new LivingEntity(server.getWorld("world_nether")), 5);
		call(player);
		call(mob);
		call(nether);
		assertEquals(Arrays.asList(0, 0, 5), Arrays.asList(player.getDroppedExp(), mob.getDroppedExp(), nether.getDroppedExp()));
	}

	@Test
	public void firstJoinFillsAndAReturningPlayerKeepsItsLevel() {
		assertEquals(20, steve.getLevel());
		// A returning player keeps the level it already had, 0 here; only first joins are filled.
		assertEquals(0, server.join("Alex", "world", true).getLevel());
	}

	@Test
	public void disableStopsTheTimers() {
		plugin.onDisable();
		tick(1200);
		assertEquals(20, steve.getLevel());
	}

	@Test
	public void drinkingWaterFillsAndOtherPotionsDoNot() {
		steve.setLevel(5);
		// Only the data value differs: the potion with data 16 changes nothing, while data 0 fills
		// to 20.
		call(new PlayerItemConsumeEvent(steve, new ItemStack(373, 16)));
		assertEquals(5, steve.getLevel());
		call(new PlayerItemConsumeEvent(steve, new ItemStack(373, 0)));
		assertEquals(20, steve.getLevel());
	}

	@Test
	public void rightClickingTheAirWithAWaterBucketFillsAndEmptiesIt() {
		steve.setLevel(5);
		steve.getInventory().setItem(0, new ItemStack(326));
		PlayerInteractEvent use = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR);
		call(use);
		assertEquals(20, steve.getLevel());
		assertEquals(325, steve.getItemInHand().getTypeId());
		assertTrue(use.isCancelled());
	}

	@Test
	public void experienceGainsAreZeroed() {
		PlayerExpChangeEvent exp = new PlayerExpChangeEvent(steve, 7);
		call(exp);
		assertEquals(0, exp.getAmount());
	}

	@Test
	public void setOwnThirstTakes0To20WithThePermission() {
		steve.op = true;
		server.dispatch(steve, "/thirsty set 3");
		assertEquals(3, steve.getLevel());
		// 21 is out of range and gets the range message. x is not a number, so the executor
		// returns false and Command.execute sends the usage line with the label put in.
		server.dispatch(steve, "/thirsty set 21");
		server.dispatch(steve, "/thirsty set x");
		steve.op = false;
		server.dispatch(steve, "/thirsty set 4");
		assertEquals(3, steve.getLevel());
		assertEquals(Arrays.asList("Please set your thirst level a number between 0 and 20", "/thirsty set <level> [player]",
				"You lack permission to set your own thirst level"), steve.messages);
	}

	@Test
	public void setOthersThirstNeedsThePermissionAndAnOnlinePlayer() {
		Player alex = server.join("Alex", "world", false);
		steve.op = true;
		// Server.getPlayer compares names ignoring case, so "alex" finds Alex.
		server.dispatch(steve, "/thirsty set 4 alex");
		assertEquals(4, alex.getLevel());
		server.dispatch(steve, "/thirsty set 4 Herobrine");
		server.dispatch(alex, "/thirsty set 9 Steve");
		assertEquals(20, steve.getLevel());
		assertEquals(Arrays.asList("Player isn't online"), steve.messages);
		assertEquals(Arrays.asList("You lack permission to set others thirst level"), alex.messages);
		// The console holds every permission and prints its replies, so only the named-player form
		// is asserted.
		ConsoleCommandSender console = new ConsoleCommandSender(server);
		server.dispatch(console, "/thirsty set 5");
		server.dispatch(console, "/thirsty set 6 Alex");
		assertEquals(6, alex.getLevel());
	}
}
