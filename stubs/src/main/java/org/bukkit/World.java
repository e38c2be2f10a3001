// Stand-in for the Bukkit API (see README.md): a world of one environment that records the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final Environment environment;
	public final List<ItemStack> drops = new ArrayList<>();

	public World(Environment environment) {
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		drops.add(item);
	}
}
