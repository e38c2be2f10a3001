// Stand-in for the Bukkit API (see README.md): the materials the plugins and their configs name.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_PICKAXE, DIRT, ICE, SNOW_BALL, STATIONARY_WATER, WATER_BUCKET;

	/** The material of that exact name, or null when there is none. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
