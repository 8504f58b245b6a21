// Stand-in for the Bukkit API of a Minecraft server: only what Trollster calls.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GOLD('6'), RED('c'), YELLOW('e'), GRAY('7'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
