// Stand-in for the Bukkit API (see README.md): a player whose messages are recorded and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Player {
	private final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public World world = new World(World.Environment.NORMAL);
	public ItemStack itemInHand = new ItemStack(Material.AIR);
	public final List<String> messages = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		// Op status is ignored here; in Bukkit, ops hold every permission whose default is op.
		return permissions.contains(permission);
	}

	public World getWorld() {
		return world;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + " <- " + message);
	}
}
