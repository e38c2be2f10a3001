// Stand-in for the Bukkit API (see README.md): static access to the running server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
