// Stand-in for the Bukkit API of a Minecraft server: only what Trollster calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
