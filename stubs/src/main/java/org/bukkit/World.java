// Stand-in for the Bukkit API (no registry here serves it): a world of the server, known by the name the server keeps it under.
package org.bukkit;

public class World {
}
