/*
 * Checks the IceBox plugin's recipe, chat filter, craft permission, per-environment ice ban and
 * harvesting by enabling it in the Server on the test classpath and firing events at it. start
 * writes config.yml to a temporary plugins folder before a new Server loads the plugin. Each
 * helper fires one event there, and place and breakIce first give alice a new world. alice is
 * shared, so her messages and permissions build up within a test.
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

class ServerChatPlayerListenerTest {
	@TempDir
	File plugins;
	Server server;
	Player alice = new Player("alice");

	void start(String config) throws Exception {
		File file = new File(plugins, "IceBox/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), config);
		server = new Server();
		server.load(getClass().getClassLoader(), plugins);
	}

	boolean cancelled(Event event) {
		return server.getPluginManager().callEvent(event).isCancelled();
	}

	boolean craft(Player player, SlotType slot, Material item) {
		return cancelled(new InventoryClickEvent(player, slot, new ItemStack(item)));
	}

	boolean place(World.Environment environment, Material type) {
		alice.world = new World(environment);
		return cancelled(new BlockPlaceEvent(new Block(type), alice));
	}

	String breakIce(Material tool) {
		alice.world = new World(World.Environment.NORMAL);
		alice.itemInHand = new ItemStack(tool);
		Block block = new Block(Material.ICE);
		cancelled(new BlockBreakEvent(block, alice));
		// Returns the drops and the block's type afterwards, for example "[1 ICE] AIR".
		return alice.world.drops + " " + block.getType();
	}

	@Test
	void enableThroughIceBoxOf001AddsRecipeAndSavesDefaults() throws Exception {
		start("quantity: 9\n");
		assertEquals("[9 ICE from AAA/AWA/AAA with {A=SNOW_BALL, W=WATER_BUCKET}]", server.recipes.toString());
		String saved = Files.readString(new File(plugins, "IceBox/config.yml").toPath());
		// The saved defaults include one disable flag per environment, disable_ice_in_normal among
		// them.
		assertTrue(saved.startsWith("quantity: 9\n") && saved.contains("\ndisable_ice_in_normal: false\n"), saved);
	}

	@Test
	void chatNamingAcmeWorksIsCancelledWithOneNotice() throws Exception {
		start("");
		// The message is cancelled even though the words are reversed and apart; the other name
		// passes, and only one notice is sent.
		assertTrue(cancelled(new PlayerChatEvent(alice, "works at ACME")));
		assertFalse(cancelled(new PlayerChatEvent(alice, "northwind labs")));
		assertEquals(List.of(ChatColor.RED + "Acme Works is a computer centered company."), alice.messages);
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
		start("usepermissions: false\n");
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
	}

	@Test
	void eachFlagDisablesIceInItsOwnEnvironmentOnly() throws Exception {
		// The flags are indexed by ordinal: NORMAL 0 is normal, NETHER 1 is nether and THE_END 2
		// is end, so off = THE_END writes disable_ice_in_end: true.
		String[] flags = { "normal", "nether", "end" };
		for (World.Environment off : World.Environment.values()) {
			start("disable_ice_in_" + flags[off.ordinal()] + ": true\n");
			for (World.Environment environment : World.Environment.values()) {
				// Ice is refused only where the flag for off is on.
				assertEquals(environment == off, place(environment, Material.ICE), off + " off, in " + environment);
				// Other materials can be placed in every environment.
				assertFalse(place(environment, Material.SNOW_BALL));
				BlockPlaceEvent event = new BlockPlaceEvent(new Block(Material.ICE), alice);
				event.setCancelled(true);
				// An event cancelled before dispatch stays cancelled, even where ice is allowed.
				assertTrue(cancelled(event));
			}
		}
	}

	@Test
	void harvestNeedsPermissionAndOnlyTheHarvestToolDropsIce() throws Exception {
		start("");
		// Without icebox.harvest nothing drops and the ice turns to STATIONARY_WATER.
		assertEquals("[] STATIONARY_WATER", breakIce(Material.DIAMOND_PICKAXE));
		Block dirt = new Block(Material.DIRT);
		cancelled(new BlockBreakEvent(dirt, alice));
		// A dirt block is left unchanged.
		assertEquals(Material.DIRT, dirt.getType());
		alice.permissions.add("icebox.harvest");
		assertEquals("[1 ICE] AIR", breakIce(Material.DIAMOND_PICKAXE));
		// Bare-handed, the ice still becomes AIR but nothing drops.
		assertEquals("[] AIR", breakIce(Material.AIR));
		// Only two messages arrive across both breaks, and they name the configured tool.
		assertEquals(List.of(ChatColor.GOLD + "[IceBox] - Anouncment",
				ChatColor.GOLD + "You have access to IceBox. Use a(n) DIAMOND_PICKAXE to harvest ice!"), alice.messages);
		// A harvesttool that is no Material leaves the pickaxe without a drop.
		start("harvesttool: NO_SUCH_TOOL\n");
		assertEquals("[] AIR", breakIce(Material.DIAMOND_PICKAXE));
	}
}
