// Stand-in for the Bukkit API (see README.md).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(Material type) {
		this(type, 1);
	}

	public Material getType() {
		return type;
	}

	@Override
	public String toString() {
		// Reads like "1 ICE"; Bukkit's reads like ItemStack{ICE x 1}.
		return amount + " " + type;
	}
}
