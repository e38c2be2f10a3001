package me.evnonia.IceBox;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

// Extends JavaPlugin so that Craft Bukkit can run it.

// This is the main Class for this plugin or JAR file. It contains the majority
// of the methods that control the plugin. You can think of this as the main()
// in a normal application.

public class IceBox extends JavaPlugin {

	// The logger used by the server console.
	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Built during field setup, so the listener's static plugin reference is set before onEnable
	 * registers it.
	 */
	public final ServerChatPlayerListener chatListener = new ServerChatPlayerListener(
			this);

	// When the plugin is disabled
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " is now disabled");
	}

	// This is when the Plugin is enabled.

	public void onEnable() {

		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " version "
				+ pdfFile.getVersion() + " is now enabled.");

		// Register our listener PlayerListener against
		// our plugin class
		this.getServer().getPluginManager()
				.registerEvents(chatListener, this);
		
		// Quantity is read once here, so later config edits do not change the recipe until the
		// next enable. A missing key yields 0.
		icebox();
		
		getConfig().options().copyDefaults(true);
		saveConfig();

	}
	
	public void icebox() {
		// Eight snowballs around one water bucket craft the configured number of ice blocks.
		ShapedRecipe ice = new ShapedRecipe(new ItemStack(Material.ICE, getConfig().getInt("quantity")));
		ice.shape("AAA", "AWA", "AAA");
		ice.setIngredient('A', Material.SNOW_BALL);
		ice.setIngredient('W', Material.WATER_BUCKET);
		Bukkit.getServer().addRecipe(ice);
		
	}
	

}
