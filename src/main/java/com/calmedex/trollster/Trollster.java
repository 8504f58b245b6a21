/*
 * Provides prank commands for a Bukkit server: fake chat under another name, fake join and leave
 * notices, fake op and deop notices, and a config reload. onCommand dispatches on the command
 * name. Each branch checks a trollster.* permission only when the sender is a player, so console
 * senders skip the check. Shared helpers send tagged replies, join argument words and look up
 * online players by name. The chatFormat config value is written by onEnable if absent, read on
 * each offline fake chat and refreshed by treload.
 */
package com.calmedex.trollster;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Trollster extends JavaPlugin {
	/**
	 * Sends the sender a reply with a green [Trollster] tag and the text in gold; used for usage
	 * and lookup errors.
	 */
	public void PrefixedMessage(String message, CommandSender sender) {
		sender.sendMessage(ChatColor.GREEN + "[Trollster] " + ChatColor.GOLD + message);
	}
    // Joins the arguments from argPlace on, each preceded by a space
    public static String getSentence(String[] args, int argPlace) {
        // For args {"Steve","hi","all"} and argPlace 1 the result is " hi all", with a leading
        // space; an argPlace at or past the end gives an empty string.
        final StringBuilder buffer = new StringBuilder();
        for (int i = argPlace; i < args.length; ++i) {
            buffer.append(' ').append(args[i]);
        }
        return buffer.toString();
    }
    /**
     * Returns the online player the server matches to the name, or null when none is found; every
     * caller branches on null.
     */
    public static Player findPlayer(String playerName) {
    	return Bukkit.getServer().getPlayer(playerName);
    }
	

	@Override
	public void onEnable(){
		// Writes the bundled config.yml to the data folder only if no file exists there, so
		// chatFormat can be read later.
		saveDefaultConfig();
	}
	@Override
	public void onDisable(){
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("fakechat")){
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("trollster.fakechat")){
					// Needs a name plus at least one word; a name alone gets the tagged usage
					// reply rather than returning false.
					if(args.length > 1){
						Player target = findPlayer(args[0]);
						String message = getSentence(args, 1);
						if(target != null) {
							// An online target is made to send the text as its own chat, so the
							// server's normal chat formatting applies.
							target.chat(message);
						}else{
							// Player not online: broadcast a line built from the configured chat format
							for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
								// With chatFormat "<$playername>" and args Steve hi, each player
								// sees "<Steve> hi", the space coming from getSentence.
								plrs.sendMessage(getConfig().getString("chatFormat").replace("$playername", args[0]) + message);
							}
							return true;
						}
					}else{
						PrefixedMessage("Please enter two or more arguments.", sender);					
					}
				}else{
					player.sendMessage(ChatColor.RED + "You do not have permission." );
				}
			}else{
				// Console senders reach the same fake chat logic without a permission check.
				if(args.length > 1){
					Player target = findPlayer(args[0]);
					String message = getSentence(args, 1);
					if(target != null) {
						target.chat(message);
					}else{
						for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
							plrs.sendMessage(getConfig().getString("chatFormat").replace("$playername", args[0]) + message);
						}
						return true;
					}
				}else{
					PrefixedMessage("Please enter two or more arguments.", sender);					
				}
			}
			//--------------FAKE JOIN-----------------//
		}else if(cmd.getName().equalsIgnoreCase("fakejoin")){
			if(! (sender instanceof Player)) {
				if(args.length == 0) return false;
				for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
					// The name is used as typed, so it need not belong to any online player.
					plrs.sendMessage(ChatColor.YELLOW + args[0] + " joined the game.");
				}
				return true;
			}else{				
				Player player = (Player) sender;
				if(player.hasPermission("trollster.fakejoin")){
					if(args.length == 0) return false;
					for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
						plrs.sendMessage(ChatColor.YELLOW + args[0] + " joined the game.");
					}		
				}else{
					player.sendMessage(ChatColor.RED + "You do not have permission." );
				}
			}
			//-------------------FAKE LEAVE-----------------------//
		}else if(cmd.getName().equalsIgnoreCase("fakeleave")){
			if(! (sender instanceof Player)) {
				if(args.length == 0) return false;
				for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
					plrs.sendMessage(ChatColor.YELLOW + args[0] + " has left the game.");
				}
				return true;
			}else{				
				Player player = (Player) sender;
				if(player.hasPermission("trollster.fakeleave")){
					if(args.length == 0) return false;
					for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
						plrs.sendMessage(ChatColor.YELLOW + args[0] + " has left the game.");
					}
				}else{
					player.sendMessage(ChatColor.RED + "You do not have permission.");
				}
			}
			//----------------------FAKE OP-------------------//
		}else if(cmd.getName().equalsIgnoreCase("fakeop")){
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("trollster.fakeop")){
					if(args.length == 0) return false;
					Player target = findPlayer(args[0]);
					if (target != null){
						// The target gets both lines, and every online operator also gets the
						// console-style line.
						target.sendMessage(ChatColor.YELLOW + "You are now op!");
						target.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[CONSOLE: Opped " + target.getName() + "]");
						for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
							if(plrs.isOp()){
								plrs.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[CONSOLE: Opped " + target.getName() + "]");
							}
						}
						return true;
					}else{
						PrefixedMessage("Player doesn't exist", sender);
					}
				}else{
					player.sendMessage(ChatColor.RED + "You do not have permission.");
				}
			}else{
				if(args.length == 0) return false;
				Player target = findPlayer(args[0]);
				if (target != null){
					target.sendMessage(ChatColor.YELLOW + "You are now op!");
					target.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[CONSOLE: Opped " + target.getName() + "]");
					for(Player plrs : Bukkit.getServer().getOnlinePlayers()){
						if(plrs.isOp()){
							plrs.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "[CONSOLE: Opped " + target.getName() + "]");
						}
					}
					return true;
				}else{
					PrefixedMessage("Player doesn't exist", sender);
				}
			}
			//----------------------FAKE DEOP-------------------//
		}else if(cmd.getName().equalsIgnoreCase("fakedeop")){
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("trollster.fakedeop")){
					if(args.length == 0) return false;
					Player target = findPlayer(args[0]);
					if (target != null){
						// Only the target is told; unlike fakeop, operators get no console-style
						// line.
						target.sendMessage(ChatColor.YELLOW + "You are no longer op!");
					}else{
						PrefixedMessage("Player doesn't exist", sender);
					}
				}else{
					player.sendMessage(ChatColor.RED + "You do not have permission.");
				}
			}else{
				if(args.length == 0) return false;
				Player target = findPlayer(args[0]);
				if (target != null){
					target.sendMessage(ChatColor.YELLOW + "You are no longer op!");
				}else{
					PrefixedMessage("Player doesn't exist", sender);
				}
			}
		}
			//----------------------RELOAD-------------------//
		else if(cmd.getName().equalsIgnoreCase("treload")){
			if(sender instanceof Player) {
				Player player = (Player) sender;
				// Players lacking trollster.reload get no reply and the config is not reloaded.
				if(player.hasPermission("trollster.reload")){
					// Rereads config.yml from disk so an edited chatFormat takes effect on the
					// next offline fake chat.
					reloadConfig();
					PrefixedMessage("Reloaded config", sender);
				}
			}else if(!(sender instanceof Player)){
				reloadConfig();
				PrefixedMessage("Reloaded config", sender);
			}
		}
		// Only a missing name returns false, so Bukkit prints the command's usage text.
		return true;
	}
}
