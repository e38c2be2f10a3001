// Stand-in for the Bukkit API (see README.md).
package org.bukkit.event.inventory;

public class InventoryType {
	public enum SlotType {
		CRAFTING, RESULT
	}
}
