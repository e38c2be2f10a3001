/*
 * Reacts to player chat, command and inventory-click events, using the shared plugin reference set
 * by the constructor for its logger and config, so a listener must be constructed before any
 * handler runs. Chat is logged in lower case and cancelled with a red reply when it holds both
 * checked words. Commands are only logged. Taking ice from a result slot is cancelled for players
 * who fail the permission check, with the configured no-permission text.
 */
package me.evnonia.IceBox;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Listens for chat, command and crafting events.
 */
public class ServerChatPlayerListener implements Listener {
    /**
     * Static, so every instance shares it and each construction overwrites it.
     */
    public static IceBox plugin;

	public ServerChatPlayerListener(IceBox instance) {
		plugin = instance;
	}

	// Handles PlayerChatEvent
	@EventHandler
	public void onPlayerChat(final PlayerChatEvent event) {

        Player player = event.getPlayer();
        String message = event.getMessage();

        // Make the message you got all lower caps
        message = message.toLowerCase();
        plugin.logger
				.info("[IceBox] PlayerChatEvent.message => [" + message + "]");

		// The words may appear anywhere and in any order, so "works at ACME" matches too, since
		// only the lowercased local copy is tested; the sent message is left unchanged.
		if (message.contains("acme") && message.contains("works")) {
            player.sendMessage(ChatColor.RED + "Acme Works is a computer centered company.");
            // stops the event from happening
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerCommandPreprocess(final PlayerCommandPreprocessEvent event) {

		plugin.logger
				.info("[IceBox] onPlayerCommandPreprocess running => [" + event.getMessage()
						+ "]");
	}

	@EventHandler
    public void onCraft(final InventoryClickEvent event) {
        // Only clicks on a result slot count; any other slot returns at once.
        if (!event.getSlotType().equals(InventoryType.SlotType.RESULT)) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getWhoClicked();
        if (event.getCurrentItem() != null && event.getCurrentItem().getType().equals(Material.ICE)) {
            if (!checkPermission(player, "icebox.craft")) {
                String message = plugin.getConfig().getString("no-permission");
                player.sendMessage(ChatColor.AQUA + message);
                event.setCancelled(true);
                return;
            }
        }
    }

    /**
     * A non-null player passes when usepermissions is false, when opped, or when holding the
     * permission; a null player always fails.
     */
    private boolean checkPermission(Player player, String permission) {
        if (player != null) {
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
        }


        return false;
    }


}
