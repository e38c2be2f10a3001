/*
 * Enforces the plugin's rules on chat, crafting, block placement and block breaking, reading its
 * settings from the plugin's config through a shared static reference. A chat message containing
 * both of two fixed keywords is cancelled and answered with a fixed reply. Taking ice from a
 * result slot and breaking ice both go through checkPermission, which lets everyone through when
 * usepermissions is off. Placing ice is cancelled per world environment according to three
 * optional disable flags.
 */
package me.evnonia.IceBox;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class ServerChatPlayerListener implements Listener {
	   /**
	    * Static, so every listener instance sees the plugin passed to the most recent constructor
	    * call.
	    */
	   public static IceBox plugin;

	   public ServerChatPlayerListener(IceBox instance) {
	       plugin = instance;
	   }
	   @EventHandler
	    public void onPlayerChat(PlayerChatEvent event)
	    {     
	    	 Player player = event.getPlayer();

	         String message = event.getMessage(); 
	         // Lowercasing first makes the keyword match case-insensitive, and cancelling the
	         // event stops the original message from being sent.
	         message = message.toLowerCase();
	         	if (message.contains("northwind") && message.contains("labs")) { 
	         		player.sendMessage(ChatColor.RED + "Northwind Labs is a computer centered company.");
	         		event.setCancelled(true);
	         	}

	    }   
	    
	    @EventHandler
		public void onCraft(InventoryClickEvent event) {
			// Only clicks on a result slot by a player are examined. Any ice item there, from any
			// recipe, is blocked for players who fail the icebox.craft check, and they get the
			// no-permission text in aqua.
			if (!event.getSlotType().equals(InventoryType.SlotType.RESULT)) {
				return;
			}
			if (!(event.getWhoClicked() instanceof Player)) {
				return;
			}
			Player player = (Player)event.getWhoClicked();
			if (event.getCurrentItem() != null && event.getCurrentItem().getType().equals(Material.ICE) && !checkPermission(player, "icebox.craft")) {
				String message = plugin.getConfig().getString("no-permission");
				player.sendMessage(ChatColor.AQUA + message);
				event.setCancelled(true);
			}
		}
	    /**
	     * A null player is refused. With usepermissions false everyone passes; otherwise only ops
	     * or holders of the node pass.
	     */
	    public boolean checkPermission(Player player, String permission) {
			if (player == null) {
				return false;
			}
			boolean usePermission = plugin.getConfig().getBoolean("usepermissions");
			if (!usePermission) {
				return true;
			}
			if (player.isOp()) {
				return true;
			}
			if (player.hasPermission(permission)) {
				return true;
			}
			return false;
		}
	    @EventHandler
		public void iceboxWorldCheck(BlockPlaceEvent event) {
			// Each flag stays false when its key is missing, so ice remains placeable in that
			// environment. A world has one environment, so at most one of the checks below fires
			// and sends the message once.
			boolean endOff = false;
			boolean netherOff = false;
			boolean worldOff = false;
			
			if (plugin.getConfig().contains("disable_ice_in_end")) {
				endOff = plugin.getConfig().getBoolean("disable_ice_in_end");
			}
			if (plugin.getConfig().contains("disable_ice_in_nether")) {
				netherOff = plugin.getConfig().getBoolean("disable_ice_in_nether");
			}
			if (plugin.getConfig().contains("disable_ice_in_world")) {
				worldOff = plugin.getConfig().getBoolean("disable_ice_in_world");
			}

			String disabledMessage = plugin.getConfig().getString("has_been_disabled_in_this_world");
			Player player = event.getPlayer();
			if (event.getBlock().getType().equals(Material.ICE)) {
				if (player.getWorld().getEnvironment() == World.Environment.NETHER && netherOff) {

					event.setCancelled(true);

					player.sendMessage(ChatColor.GOLD + disabledMessage);
				}
				if (player.getWorld().getEnvironment() == World.Environment.THE_END && endOff) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.GOLD + disabledMessage);
				}
				if (player.getWorld().getEnvironment() == World.Environment.NORMAL && worldOff) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.GOLD + disabledMessage);
				}
			}
}   
	    @EventHandler
		public void icebox(BlockBreakEvent event) {
			Player player = event.getPlayer();
			String tool = plugin.getConfig().getString("harvesttool");
			boolean displayanouncement = plugin.getConfig().getBoolean("displayanouncement");
			// Players without icebox.harvest get no special handling, and the break proceeds
			// normally.
			if (checkPermission(player, "icebox.harvest")) {
				if (player.getItemInHand().getType().equals(Material.getMaterial(tool)) && 
						event.getBlock().getType().equals(Material.ICE)) { // if they used the harvest tool then the ice drops
					event.getPlayer().getWorld().dropItemNaturally(event.getBlock().getLocation(), 
							new ItemStack(Material.ICE));
					// Setting the block to air here makes the ICE test in the next if fail, so
					// harvesting with the tool never shows the announcement.
					event.getBlock().setType(Material.AIR);
				}
				if (!(player.getItemInHand().getType() == Material.getMaterial(tool)) && // any other tool removes the ice without a drop
						event.getBlock().getType().equals(Material.ICE)) {
					if (displayanouncement) {
						player.sendMessage(ChatColor.GOLD + "[IceBox] - Anouncment");
						player.sendMessage(ChatColor.GOLD + "You have access to IceBox. Use a(n) " + tool + " to harvest ice!");
					}
					event.getBlock().setType(Material.AIR);

				}
		
			}
		}
}
