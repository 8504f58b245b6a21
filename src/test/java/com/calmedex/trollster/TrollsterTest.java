/*
 * Runs the Trollster plugin inside StandInServer and checks what each sender is told. Each test
 * gets a fresh server in a new temp folder, with the op "Op" and the non-op "Bob" already joined.
 * The test then feeds command lines to handle() and compares, in order, every message the console
 * or a player received.
 */
package com.calmedex.trollster;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class TrollsterTest {
	static final String DENIED = "§cYou do not have permission.";
	@TempDir
	File dir;
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(dir);
		server.handle("join Op op");
		server.handle("join Bob");
	}

	List<String> got(String name) {
		// Works only for "console" or a name that has joined; any other name finds no player and
		// throws a NullPointerException.
		return name.equals("console") ? server.console.received : server.players.get(name).received;
	}

	Path config() {
		return dir.toPath().resolve("plugins/Trollster/config.yml");
	}

	@Test
	void enableWritesConfigOnlyWhenMissing() throws Exception {
		// The temp folder starts empty, so enabling the plugin must have copied the bundled
		// config, whose chat format wraps the name in angle brackets.
		assertTrue(Files.readString(config()).contains("chatFormat: \"<$playername>\""));
		Files.writeString(config(), "chatFormat: x");
		// A second server on the same folder finds the edited file and must leave it as it is.
		new StandInServer(dir);
		assertEquals("chatFormat: x", Files.readString(config()));
	}

	@Test
	void fakechat() {
		server.handle("Op fakechat Bob hi there");
		server.handle("console fakechat Ghost boo");
		server.handle("console fakechat Ghost");
		server.handle("Bob fakechat Op hi");
		// Ghost is not online, yet its fake line still reaches every player. Bob's own attempt is
		// denied, and only Bob sees that. The one-argument call's complaint goes only to the
		// console.
		assertEquals(List.of("<Bob>  hi there", "<Ghost> boo"), got("Op"));
		assertEquals(List.of("<Bob>  hi there", "<Ghost> boo", DENIED), got("Bob"));
		assertEquals(List.of("§a[Trollster] §6Please enter two or more arguments."), got("console"));
	}

	@Test
	void fakejoinAndFakeleave() {
		server.handle("Op fakejoin Steve");
		server.handle("console fakeleave Steve");
		server.handle("Bob fakejoin Steve");
		server.handle("Bob fakeleave Steve");
		server.handle("Op fakejoin");
		server.handle("Op fakeleave");
		// A bare command sends the plugin.yml usage line back to Op, which means the plugin
		// returned false.
		assertEquals(List.of("§eSteve joined the game.", "§eSteve has left the game.", "/fakejoin <name>", "/fakeleave <name>"), got("Op"));
		assertEquals(List.of("§eSteve joined the game.", "§eSteve has left the game.", DENIED, DENIED), got("Bob"));
	}

	@Test
	void fakeop() {
		server.handle("console fakeop Bob");
		server.handle("Op fakeop Ghost");
		server.handle("Op fakeop");
		String notice = "§7§o[CONSOLE: Opped Bob]";
		// The console's op notice reaches both Bob and Op, but Op's try on the offline Ghost only
		// tells Op.
		assertEquals(List.of("§eYou are now op!", notice), got("Bob"));
		assertEquals(List.of(notice, "§a[Trollster] §6Player doesn't exist", "/fakeop <player>"), got("Op"));
	}

	@Test
	void fakedeop() {
		server.handle("Op fakedeop Bob");
		server.handle("console fakedeop Ghost");
		server.handle("console fakedeop");
		assertEquals(List.of("§eYou are no longer op!"), got("Bob"));
		assertEquals(List.of("§a[Trollster] §6Player doesn't exist", "/fakedeop <player>"), got("console"));
	}

	@Test
	void treloadReadsChangedConfig() throws Exception {
		server.handle("console fakechat Ghost a");
		Files.writeString(config(), "chatFormat: '[$playername]:'");
		// Bob's reload draws no message at all, and the new format shows up only after the console
		// reloads.
		server.handle("Bob treload");
		server.handle("console treload");
		server.handle("console fakechat Ghost b");
		assertEquals(List.of("<Ghost> a", "[Ghost]: b"), got("Bob"));
		assertEquals(List.of("§a[Trollster] §6Reloaded config"), got("console"));
	}
}
