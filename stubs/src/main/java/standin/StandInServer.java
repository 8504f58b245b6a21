// Stand-in for the Minecraft server: loads the plugin that plugin.yml names, keeps the online
// players and hands typed command lines to the plugin.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	static final String USAGE = "Lines: join NAME [op] | console COMMAND [ARGS] | NAME COMMAND [ARGS]";
	static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

	/** Prints and keeps all it receives; an op has every permission. */
	public static class Sender implements CommandSender {
		public final List<String> received = new ArrayList<>();
		final String name;
		final boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			received.add(message);
			OUT.println("[to " + name + "] " + message);
		}

		/**
		 * Any permission name is granted to an op and refused to everyone else; Bukkit instead
		 * resolves each permission through attachments and defaults.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}
	}

	public class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, boolean op) {
			super(name, op);
		}

		public void chat(String text) {
			for (Player player : players.values()) player.sendMessage("<" + name + "> " + text);
		}

		public String getName() {
			return name;
		}

		public boolean isOp() {
			return op;
		}
	}

	public final Sender console = new Sender("console", true);
	public final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	final JavaPlugin plugin;
	final Map<String, Map<String, String>> commands;

	/** Loads and enables the plugin, with its data folder in folder/plugins/NAME. */
	public StandInServer(File folder) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<OnlinePlayer> getOnlinePlayers() {
		return players.values();
	}

	/** Handles one typed line, as USAGE gives it. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		Sender sender = words[0].equals("console") ? console : players.get(words[0]);
		if (words.length > 1 && words[0].equals("join")) {
			players.put(words[1], new OnlinePlayer(words[1], words.length > 2 && words[2].equals("op")));
		} else if (words.length < 2 || sender == null) {
			OUT.println(USAGE);
		} else if (!commands.containsKey(words[1])) {
			sender.sendMessage("Unknown command: " + words[1]);
		} else {
			try {
				// The usage text is sent exactly as written, whereas Bukkit replaces "<command>"
				// in it with the label that was typed.
				if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length)))
					sender.sendMessage(commands.get(words[1]).get("usage"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				sender.sendMessage("An internal error occurred while attempting to perform this command");
			}
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		StandInServer server = new StandInServer(new File("."));
		OUT.println(USAGE);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.handle(in.nextLine());
		server.plugin.onDisable();
	}
}
