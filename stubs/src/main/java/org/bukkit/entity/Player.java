// Stand-in for the Bukkit API of a Minecraft server: only what Trollster calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	/** Sends the text as this player's own chat line. */
	void chat(String text);

	String getName();

	boolean isOp();
}
