// Stand-in for the Minecraft server (see README.md): loads one plugin jar, enables it and fires the
// events of the actions typed on standard input, printing what came of each.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	public Server() {
		// Each new Server overwrites the one Bukkit.getServer returns; Bukkit's setServer refuses
		// to replace a server that is already set.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
		// Prints each recipe and returns nothing, where Bukkit's addRecipe prints nothing and
		// returns whether the recipe was added.
		System.out.println("recipe: " + recipe);
	}

	/** Enables the main class of plugin.yml, with pluginsFolder/NAME as data folder. */
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	private void act(String[] words) {
		Player player = players.computeIfAbsent(words[1], Player::new);
		List<String> rest = Arrays.asList(words).subList(2, words.length);
		String text = String.join(" ", rest);
		Event event;
		String done;
		switch (words[0]) {
		case "player":
			player.op = rest.contains("op");
			player.permissions.clear();
			player.permissions.addAll(rest);
			return;
		case "chat":
			event = new PlayerChatEvent(player, text);
			done = "<" + player.getName() + "> " + text;
			break;
		case "command":
			event = new PlayerCommandPreprocessEvent(player, text);
			done = player.getName() + " runs " + text;
			break;
		case "craft":
			Material item = Material.valueOf(words[2]);
			ItemStack result = recipes.stream().map(ShapedRecipe::getResult).filter(r -> r.getType() == item)
					.findFirst().orElseThrow(() -> new IllegalArgumentException("no recipe makes " + item));
			event = new InventoryClickEvent(player, InventoryType.SlotType.RESULT, result);
			done = player.getName() + " crafts " + result;
			break;
		case "place":
		case "break":
			player.world = new World(World.Environment.valueOf(words[2]));
			Block block = new Block(Material.valueOf(words[3]));
			if (words[0].equals("place")) {
				event = new BlockPlaceEvent(block, player);
				done = player.getName() + " places " + block.getType();
				break;
			}
			player.itemInHand = new ItemStack(Material.valueOf(words[4]));
			pluginManager.callEvent(new BlockBreakEvent(block, player));
			player.world.drops.forEach(drop -> System.out.println("dropped " + drop));
			System.out.println("block is now " + block.getType());
			return;
		default:
			throw new IllegalArgumentException("unknown action: " + words[0]);
		}
		System.out.println(pluginManager.callEvent(event).isCancelled() ? "cancelled" : done);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		URL jar = new File(args[0]).toURI().toURL();
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { jar }), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					server.act(line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
			}
		}
		plugin.onDisable();
	}
}
