/*
 * Controls how ice is crafted, placed and harvested, and filters chat, by handling Bukkit events
 * with rules read from the plugin's config. Every handler reads settings through the static plugin
 * reference set by the constructor, so the listener must be built before events arrive. The craft
 * and break handlers both gate on checkPermission, which lets everyone through when
 * "usepermissions" is false. Placement is decided per world environment, and breaking ice with or
 * without permission or the configured tool leaves air, a dropped ice item or still water.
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
	 * Shared by every instance and assigned only in the constructor, so the last listener built
	 * decides which plugin's config is read.
	 */
	public static IceBox plugin;

	public ServerChatPlayerListener(IceBox instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {

		Player player = event.getPlayer();
		String message = event.getMessage();
		// Lowercasing first makes the keyword check case-insensitive; a message is cancelled only
		// when both words appear, in any order or position.
		message = message.toLowerCase();
		if (message.contains("acme") && message.contains("works")) {
			player.sendMessage(ChatColor.RED + "Acme Works is a computer centered company.");
			event.setCancelled(true);
		}

	}

	// Used to disable crafting of ice if you have no access
	@EventHandler
	public void onCraft(InventoryClickEvent event) {
		// Only clicks on a result slot count as taking a crafted item; clicks on ingredient or
		// inventory slots pass through untouched.
		if (!event.getSlotType().equals(InventoryType.SlotType.RESULT))
			return;

		if (!(event.getWhoClicked() instanceof Player))
			return;

		Player player = (Player) event.getWhoClicked();

		if (event.getCurrentItem() != null && event.getCurrentItem().getType().equals(Material.ICE) && !checkPermission(player, "icebox.craft")) {
			// The text comes straight from the config key "no-permission" and is shown in aqua.
			String message = plugin.getConfig().getString("no-permission");
			player.sendMessage(ChatColor.AQUA + message);
			event.setCancelled(true);
			return;
		}
	}

	// Checks permission of player
	public boolean checkPermission(Player player, String permission) {
		// A null player is always refused; otherwise permissions off, operator status or the node
		// itself each grant access.
		if (player != null) {
			boolean usePermission = plugin.getConfig().getBoolean("usepermissions");
			if (!usePermission) {
				return true;
			} else {
				if (player.isOp()) {
					return true;
				} else {
					if (player.hasPermission(permission)) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Cancelled placements are skipped, so this handler only acts on placements still allowed.
	 */
	@EventHandler(ignoreCancelled = true)
	public void iceboxWorldCheck(BlockPlaceEvent event) {

		boolean endOff = plugin.getConfig().getBoolean("disable_ice_in_end");
		boolean netherOff = plugin.getConfig().getBoolean("disable_ice_in_nether");
		boolean normalOff = plugin.getConfig().getBoolean("disable_ice_in_normal");

		Player player = event.getPlayer();

		// Each flag governs ice only in its own environment: disable_ice_in_end in THE_END,
		// disable_ice_in_normal in NORMAL and disable_ice_in_nether in NETHER.
		if (endOff) {
			if (player.getWorld().getEnvironment() == World.Environment.THE_END
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(true);
			}
		} else {
			if (player.getWorld().getEnvironment() == World.Environment.THE_END
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(false);
			}
		}
		if (normalOff) {
			if (player.getWorld().getEnvironment() == World.Environment.NORMAL
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(true);
			}
		} else {
			if (player.getWorld().getEnvironment() == World.Environment.NORMAL
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(false);
			}
		}
		if (netherOff) {
			if (player.getWorld().getEnvironment() == World.Environment.NETHER
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(true);
			}
		} else {
			if (player.getWorld().getEnvironment() == World.Environment.NETHER
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.setCancelled(false);
			}
		}
	}

	@EventHandler
	public void icebox(BlockBreakEvent event) {
		Player player = event.getPlayer();
		String tool = plugin.getConfig().getString("harvesttool");
		boolean displayanouncement = plugin.getConfig().getBoolean("displayanouncement");
		if (checkPermission(player, "icebox.harvest")) {
			// When the player holds the configured tool, the ice is dropped as an item and the
			// block is set to air; because the block is then air, the next check no longer
			// matches.
			if (player.getItemInHand().getType().equals(Material.getMaterial(tool))
					&& event.getBlock().getType().equals(Material.ICE)) {
				event.getPlayer().getWorld().dropItemNaturally(event.getBlock().getLocation(),
						new ItemStack(Material.ICE));
				event.getBlock().setType(Material.AIR);
			}
			// Breaking ice with any other item clears the block to air without a drop, optionally
			// after telling the player which tool to use.
			if (player.getItemInHand().getType() != Material.getMaterial(tool)
					&& event.getBlock().getType().equals(Material.ICE)) {
				if (displayanouncement) {
					player.sendMessage(ChatColor.GOLD + "[IceBox] - Anouncment");
					player.sendMessage(ChatColor.GOLD + "You have access to IceBox. Use a(n) " + tool + " to harvest ice!");
				}
				event.getBlock().setType(Material.AIR);
			}
		} else if (event.getBlock().getType().equals(Material.ICE)) { // Without permission broken ice becomes still water
			event.getBlock().setType(Material.STATIONARY_WATER);
		}
	}
}
