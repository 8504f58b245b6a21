// Stand-in for the Bukkit API of a Minecraft server: only what Trollster calls.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;

public interface Server {
	/** The online player with this name, or null. */
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();
}
