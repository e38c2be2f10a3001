/*
 * Adds a crafting recipe that turns eight snowballs around a water bucket into ice, and registers
 * the listener that controls crafting, placing and breaking that ice. On enable it registers the
 * listener, adds the recipe and writes the config defaults to disk. It then rereads config.yml as
 * flat properties for getString, which clears upToDate and throws when a key is missing.
 */
package me.evnonia.IceBox;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class IceBox extends JavaPlugin {
ShapedRecipe iceRecipe;
private Properties properties;
String prefixStr = "[IceBox] ";
public boolean upToDate = true;
public final Logger logger = Logger.getLogger("Minecraft");
public final ServerChatPlayerListener chatListener = new ServerChatPlayerListener(this);
@Override
public void onDisable() {
	PluginDescriptionFile pdfFile = this.getDescription();
	this.logger.info(pdfFile.getName() + " is now disabled");
}

@Override
public void onEnable() {
	    getServer().getPluginManager().registerEvents(chatListener, this);
	        
	PluginDescriptionFile pdfFile = this.getDescription();
	this.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is now enabled.");
	icebox();

	this.getConfig().options().copyDefaults(true);
	saveConfig();
	// getString reads the saved config.yml's flat "key: value" lines.
	properties = new Properties();
	try (FileReader reader = new FileReader(new File(getDataFolder(), "config.yml"))) {
		// Properties treats ':' as a key separator, so a line such as quantity: 4 becomes key
		// quantity with value 4. This runs after saveConfig, so the defaults are already on disk.
		properties.load(reader);
	} catch (IOException e) {
		this.logger.warning(prefixStr + "Could not read config.yml: " + e.getMessage());
	}
}

   public void icebox() { 
       // The stack size comes from the quantity setting; for example, quantity 4 makes each craft
       // yield four ice.
       ShapedRecipe ice = new ShapedRecipe(new ItemStack(Material.ICE, getConfig().getInt("quantity")));
       ice.shape("AAA", "AWA", "AAA");
       ice.setIngredient('A', Material.SNOW_BALL);
       ice.setIngredient('W', Material.WATER_BUCKET);
       Bukkit.getServer().addRecipe(ice);
   }
   public String getString(String label) throws NoSuchElementException {
	   String str = properties.getProperty(label);
	     if (str == null) {
	       this.upToDate = false;
	       throw new NoSuchElementException(prefixStr + "Config did not contain: " + label);
	     }

	     return str;
	   }
   
}
