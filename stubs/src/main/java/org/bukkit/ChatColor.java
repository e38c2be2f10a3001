// Stand-in for the Bukkit API (see README.md): the section-sign colour codes.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
