/*
 * Runs the IceBox plugin in the Server on the test classpath and checks it through the events it
 * handles. start writes config.yml to a temporary plugins folder and enables the plugin on a new
 * Server, then the helpers fire events at that server and read back cancellation, alice's messages
 * and drops. alice is shared, so her messages and permissions build up within a test.
 */
package me.evnonia.IceBox;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IceBoxTest {
	@TempDir
	File plugins;
	Server server;
	Player alice = new Player("alice");

	/**
	 * The file is written into IceBox, the data folder load gives the plugin, before the Server
	 * exists, so the plugin can read it on enable.
	 */
	IceBox start(String config) throws Exception {
		File file = new File(plugins, "IceBox/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), config);
		server = new Server();
		return (IceBox) server.load(getClass().getClassLoader(), plugins);
	}

	/**
	 * callEvent runs the handlers before it returns the same event, so the flag shows what the
	 * plugin decided.
	 */
	boolean cancelled(Event event) {
		return server.getPluginManager().callEvent(event).isCancelled();
	}

	boolean craft(Player player, SlotType slot, Material item) {
		return cancelled(new InventoryClickEvent(player, slot, new ItemStack(item)));
	}

	/**
	 * Each call gets a fresh world, so drops holds only the items from this break; the result
	 * reads like "[1 ICE] AIR".
	 */
	String breakIce(Material tool) {
		alice.world = new World(World.Environment.NORMAL);
		alice.itemInHand = new ItemStack(tool);
		Block block = new Block(Material.ICE);
		cancelled(new BlockBreakEvent(block, alice));
		return alice.world.drops + " " + block.getType();
	}

	@Test
	void enableAddsRecipeAndSavesConfigThatGetStringReads() throws Exception {
		IceBox plugin = start("quantity: 9\n");
		// quantity: 9 sets the result count of the one recipe, which is eight snowballs around a
		// water bucket.
		assertEquals("[9 ICE from AAA/AWA/AAA with {A=SNOW_BALL, W=WATER_BUCKET}]", server.recipes.toString());
		String saved = Files.readString(new File(plugins, "IceBox/config.yml").toPath());
		assertTrue(saved.startsWith("quantity: 9\n") && saved.contains("\nusepermissions: true\n"), saved);
		assertEquals("9", plugin.getString("quantity"));
		Exception e = assertThrows(NoSuchElementException.class, () -> plugin.getString("no-such-label"));
		assertEquals("[IceBox] Config did not contain: no-such-label", e.getMessage());
		assertFalse(plugin.upToDate);
	}

	@Test
	void chatNamingNorthwindLabsIsCancelledWithOneNotice() throws Exception {
		start("");
		// Both words of the name must appear, in any case, and only the cancelled message gets a
		// notice.
		assertTrue(cancelled(new PlayerChatEvent(alice, "northwind LABS rocks")));
		assertFalse(cancelled(new PlayerChatEvent(alice, "northwind rocks")));
		assertEquals(List.of(ChatColor.RED + "Northwind Labs is a computer centered company."), alice.messages);
	}

	@Test
	void takingIceFromResultNeedsCraftPermission() throws Exception {
		start("");
		assertTrue(craft(alice, SlotType.RESULT, Material.ICE));
		assertEquals(List.of(ChatColor.AQUA + "You do not have permission to craft ice."), alice.messages);
		assertFalse(craft(alice, SlotType.CRAFTING, Material.ICE));
		assertFalse(craft(alice, SlotType.RESULT, Material.SNOW_BALL));
		assertFalse(cancelled(new InventoryClickEvent(alice, SlotType.RESULT, null)));
		alice.op = true;
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
		alice.op = false;
		alice.permissions.add("icebox.craft");
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
		alice.permissions.clear();
		// Restarting replaces the server and the plugin, so this config takes effect; alice's
		// permissions were cleared first.
		start("usepermissions: false\n");
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
	}

	@Test
	void iceIsRefusedInEachDisabledEnvironment() throws Exception {
		start("disable_ice_in_world: true\ndisable_ice_in_end: true\n");
		for (World.Environment environment : World.Environment.values()) {
			alice.world = new World(environment);
			// With the world and end flags set, ice is refused in NORMAL and THE_END only, and the
			// two refusals send two notices.
			assertEquals(environment != World.Environment.NETHER,
					cancelled(new BlockPlaceEvent(new Block(Material.ICE), alice)), environment.name());
		}
		String disabled = ChatColor.GOLD + "Ice has been disabled in this world.";
		assertEquals(List.of(disabled, disabled), alice.messages);
	}

	@Test
	void onlyTheHarvestToolDropsIce() throws Exception {
		start("");
		alice.permissions.add("icebox.harvest");
		// With the pickaxe one ICE drops; bare-handed, the ice still becomes AIR but nothing
		// drops.
		assertEquals("[1 ICE] AIR", breakIce(Material.DIAMOND_PICKAXE));
		assertEquals("[] AIR", breakIce(Material.AIR));
		assertEquals(List.of(ChatColor.GOLD + "[IceBox] - Anouncment",
				ChatColor.GOLD + "You have access to IceBox. Use a(n) DIAMOND_PICKAXE to harvest ice!"), alice.messages);
		// A harvest tool name that is no Material leaves even the pickaxe without a drop.
		start("harvesttool: NO_SUCH_TOOL\n");
		assertEquals("[] AIR", breakIce(Material.DIAMOND_PICKAXE));
	}
}
