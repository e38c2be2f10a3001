// Stand-in for the Bukkit API (see README.md): the place of a block; this server keeps no coordinates.
package org.bukkit;

public class Location {
}
