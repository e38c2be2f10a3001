/*
 * Checks the IceBox plugin's recipe, saved defaults, chat filter, logging and craft permission by
 * enabling it in the Server on the test classpath and firing events at it. start writes config.yml
 * to a temporary plugins folder before a new Server loads the plugin, and each helper fires one
 * event and reports whether it was cancelled. alice is shared, so her messages and permissions
 * carry through a test.
 */
package me.evnonia.IceBox;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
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

	@Test
	void enableAddsRecipeAndSavesDefaults() throws Exception {
		start("quantity: 9\n");
		assertEquals("[9 ICE from AAA/AWA/AAA with {A=SNOW_BALL, W=WATER_BUCKET}]", server.recipes.toString());
		String saved = Files.readString(new File(plugins, "IceBox/config.yml").toPath());
		assertTrue(saved.startsWith("quantity: 9\n") && saved.contains("\nusepermissions: true\n"), saved);
	}

	@Test
	void chatNamingAcmeWorksIsCancelledAndChatAndCommandsAreLogged() throws Exception {
		start("");
		List<String> logged = new ArrayList<>();
		// The filter returns the true that add gives, so records are still logged while their text
		// is collected.
		Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
		// Both words, in any case, cancel the message; the first word alone passes.
		assertTrue(cancelled(new PlayerChatEvent(alice, "I work at ACME Works")));
		assertFalse(cancelled(new PlayerChatEvent(alice, "acme rocks")));
		// Dispatch goes by the event's exact class, so the chat handler does not see this command.
		cancelled(new PlayerCommandPreprocessEvent(alice, "/help"));
		assertEquals(List.of(ChatColor.RED + "Acme Works is a computer centered company."), alice.messages);
		// Chat text is logged lowercased whether or not it was cancelled.
		assertEquals(List.of("[IceBox] PlayerChatEvent.message => [i work at acme works]",
				"[IceBox] PlayerChatEvent.message => [acme rocks]",
				"[IceBox] onPlayerCommandPreprocess running => [/help]"), logged);
	}

	@Test
	void takingIceFromResultNeedsCraftPermission() throws Exception {
		start("");
		assertTrue(craft(alice, SlotType.RESULT, Material.ICE));
		assertEquals(List.of(ChatColor.AQUA + "You do not have permission to craft ice."), alice.messages);
		assertFalse(craft(alice, SlotType.CRAFTING, Material.ICE));
		assertFalse(craft(alice, SlotType.RESULT, Material.SNOW_BALL));
		// An empty result slot passes without error.
		assertFalse(cancelled(new InventoryClickEvent(alice, SlotType.RESULT, null)));
		alice.op = true;
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
		alice.op = false;
		alice.permissions.add("icebox.craft");
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
		alice.permissions.clear();
		// A new start enables the plugin again with permission checks turned off.
		start("usepermissions: false\n");
		assertFalse(craft(alice, SlotType.RESULT, Material.ICE));
	}
}
