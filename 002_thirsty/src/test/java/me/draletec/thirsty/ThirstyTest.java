/*
 * Exercises the thirst plugin from outside, against configurable warning levels, item values and
 * an all-players form of the set command. Before each test, a new server with "world" and
 * "world_nether" loads the plugin named by plugin.yml into a fresh temporary plugins folder, and
 * Steve joins "world" for the first time. Tests advance ticks, fire events and dispatch command
 * lines, then assert on levels, health, messages, held items, the saved config.yml and the
 * configLoad.items map. reenable lets a test put its own config.yml in place and load again,
 * replacing server, plugin and Steve.
 */
package me.draletec.thirsty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.GameMode;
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
	 * Server.load puts the plugin's data folder in this per-test folder under its plugin.yml name,
	 * read here as Thirsty.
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
		steve = server.join("Steve", "world", false);
	}

	/** Enables the plugin again on a new server, over the given config.yml. */
	private String reenable(String config) throws Exception {
		File file = new File(plugins.getRoot(), "Thirsty/config.yml");
		if (config != null) {
			Files.write(file.toPath(), config.getBytes());
		}
		// enable builds a new Server, which Bukkit.getServer then returns, and joins a new
		// first-time Steve. Later steve and server fields refer to these; null keeps the file the
		// last load left.
		enable();
		return new String(Files.readAllBytes(file.toPath()));
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private void tick(int n) {
		server.getScheduler().tick(n);
	}

	private void drink(int id, int data) {
		// The item is put in slot 0 and the event carries getItemInHand, so the test relies on
		// slot 0 being the held slot.
		steve.getInventory().setItem(0, new ItemStack(id, data));
		call(new PlayerItemConsumeEvent(steve, steve.getItemInHand()));
	}

	@Test
	public void enableWritesVersion16OnceAndKeepsIt() throws Exception {
		// The load in enable already wrote the file, so loading again over it must leave version
		// 16 with defaults such as thirstdepletion.
		String written = reenable(null);
		assertTrue(written.contains("configversion: 16") && written.contains("thirstdepletion: 30"));
		// A version 16 file comes back byte for byte, and the newly joined Steve fills to its max
		// of 12.
		assertEquals("configversion: 16\nmaxthirstlevel: 12\n", reenable("configversion: 16\nmaxthirstlevel: 12\n"));
		assertEquals(12, steve.getLevel());
	}

	@Test
	public void aVersion15ConfigIsMigratedSavedAndItsIdsRead() throws Exception {
		// A version 15 file with one IDs entry is saved as version 16. The entry keeps its 4, 379
		// is added with 20, and the three warning levels end the file. The keys are quoted because
		// FileConfiguration keeps YAML keys as strings, and SnakeYAML quotes strings that look
		// like numbers.
		String saved = reenable("configversion: 15\nIDs:\n  260: 4\n");
		assertTrue(saved.startsWith("configversion: 16\nIDs:\n  '260': 4\n  '379': 20\n"));
		assertTrue(saved.endsWith("thirstylevel: 11\nparchedlevel: 6\ndehydratedlevel: 3\n"));
		// Read back with int keys: the kept 260 and the added 379.
		assertEquals(4, (int) configLoad.items.get(260));
		assertEquals(20, (int) configLoad.items.get(379));
	}

	@Test
	public void drainTakesALevelEvery600TicksWarningAtTheConfiguredLevels() throws Exception {
		// Traced with levels 8, 5, 2: from 10, 599 ticks give 9 and tick 600 gives 8. 6000 more
		// ticks take Steve to 0, warning at 8, 5 and 2 only.
		reenable("thirstylevel: 8\nparchedlevel: 5\ndehydratedlevel: 2\n");
		steve.setLevel(10);
		tick(599);
		assertEquals(9, steve.getLevel());
		tick(1);
		assertEquals(8, steve.getLevel());
		tick(6000);
		assertEquals(0, steve.getLevel());
		assertEquals(Arrays.asList("§eYou are thirsty", "§eYou are parched", "§cYou are dehydrated"), steve.messages);
	}

	@Test
	public void playersOutsideTheWorldsWithoutThirstOrInCreativeAreNotDrained() {
		Player alex = server.join("Alex", "world_nether", false);
		Player notch = server.join("Notch", "world", false);
		// Three exemptions: Steve loses the permission, Alex is in world_nether and Notch is in
		// creative. 600 ticks would drain anyone else.
		steve.permissions.put(thirsty.THIRST, false);
		notch.gameMode = GameMode.CREATIVE;
		tick(600);
		assertEquals(Arrays.asList(20, 20, 20), Arrays.asList(steve.getLevel(), alex.getLevel(), notch.getLevel()));
	}

	@Test
	public void damageHitsLevel0Every20TicksFromTick5() {
		steve.setLevel(0);
		// Nothing lands in 4 ticks; by tick 25 there are two hits, at ticks 5 and 25.
		tick(4);
		assertEquals(20, steve.health, 0);
		tick(21);
		assertEquals(18, steve.health, 0);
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
		// The player's 70 and the world mob's 5 are zeroed, while the mob in world_nether keeps 5.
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
		// A returning player keeps the level it already had, 0 here.
		assertEquals(0, server.join("Alex", "world", true).getLevel());
	}

	@Test
	public void disableStopsTheTimers() {
		plugin.onDisable();
		tick(1200);
		assertEquals(20, steve.getLevel());
	}

	@Test
	public void drinkingAListedItemAddsItsValueUpToTheMax() {
		steve.setLevel(5);
		// 373:16 and 297:0 add nothing. Each 373:0 adds 10: 5 becomes 15, and the next would make
		// 25 but stops at the max of 20.
		drink(373, 16);
		drink(297, 0);
		assertEquals(5, steve.getLevel());
		drink(373, 0);
		assertEquals(15, steve.getLevel());
		drink(373, 0);
		assertEquals(20, steve.getLevel());
	}

	@Test
	public void rightClickingTheAirWithAWaterBucketAddsItsValueAndEmptiesIt() {
		steve.setLevel(0);
		steve.getInventory().setItem(0, new ItemStack(326));
		call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertEquals(20, steve.getLevel());
		assertEquals(325, steve.getItemInHand().getTypeId());
	}

	@Test
	public void experienceGainsAreZeroed() {
		PlayerExpChangeEvent exp = new PlayerExpChangeEvent(steve, 7);
		call(exp);
		assertEquals(0, exp.getAmount());
	}

	@Test
	public void setOwnThirstInAListedWorldWithThePermission() {
		// Alex is op but in world_nether, so he gets the disabled-world reply and stays at 20.
		Player alex = server.join("Alex", "world_nether", false);
		steve.op = true;
		alex.op = true;
		server.dispatch(steve, "/thirsty set 3");
		assertEquals(3, steve.getLevel());
		// 21 gets the range message; x makes the executor return false, so Command.execute sends
		// the usage line.
		server.dispatch(steve, "/thirsty set 21");
		server.dispatch(steve, "/thirsty set x");
		steve.op = false;
		server.dispatch(steve, "/thirsty set 4");
		server.dispatch(alex, "/thirsty set 4");
		assertEquals(Arrays.asList(3, 20), Arrays.asList(steve.getLevel(), alex.getLevel()));
		assertEquals(Arrays.asList("§cPlease set your thirst level a number between 0 and 20", "/thirsty set <level> [player|*]",
				"§cYou lack permission to set your own thirst level"), steve.messages);
		assertEquals(Arrays.asList("§cYou are in a world were thirsty is disabled"), alex.messages);
	}

	@Test
	public void setOthersThirstNeedsThePermissionAndAPlayerOnlineInAListedWorld() {
		Player alex = server.join("Alex", "world", false);
		server.join("Notch", "world_nether", false);
		steve.op = true;
		server.dispatch(steve, "/thirsty set 4 alex");
		assertEquals(4, alex.getLevel());
		// In order: 21 gets the others-range message, Herobrine is offline and Notch is in an
		// unlisted world. Alex, not op, is refused at 402, and Steve stays at 20.
		server.dispatch(steve, "/thirsty set 21 alex");
		server.dispatch(steve, "/thirsty set 4 Herobrine");
		server.dispatch(steve, "/thirsty set 4 Notch");
		server.dispatch(alex, "/thirsty set 9 Steve");
		assertEquals(20, steve.getLevel());
		assertEquals(Arrays.asList("§cPlease set others thirst level a number between 0 and 20", "§cPlayer isn't online",
				"§cThat player is not in a thirsty enabled world"), steve.messages);
		assertEquals(Arrays.asList("§cYou lack permission to set others thirst level"), alex.messages);
		// The console holds every permission and prints its replies, so "set 5" alone is not
		// asserted. "set 7 *" sets both players in world.
		ConsoleCommandSender console = new ConsoleCommandSender(server);
		server.dispatch(console, "/thirsty set 5");
		server.dispatch(console, "/thirsty set 6 Alex");
		assertEquals(6, alex.getLevel());
		server.dispatch(console, "/thirsty set 7 *");
		assertEquals(Arrays.asList(7, 7), Arrays.asList(steve.getLevel(), alex.getLevel()));
	}

	@Test
	public void setAllThirstSetsOnlyPlayersInTheListedWorlds() {
		Player alex = server.join("Alex", "world", false);
		Player notch = server.join("Notch", "world_nether", false);
		// Before op, Steve gets the all-players refusal. As op, * sets Steve and Alex to 4 but
		// leaves Notch, in world_nether, at 20.
		server.dispatch(steve, "/thirsty set 4 *");
		steve.op = true;
		server.dispatch(steve, "/thirsty set 4 *");
		assertEquals(Arrays.asList(4, 4, 20), Arrays.asList(steve.getLevel(), alex.getLevel(), notch.getLevel()));
		assertEquals(Arrays.asList("§cYou lack permission to set all players thirst level"), steve.messages);
	}
}
