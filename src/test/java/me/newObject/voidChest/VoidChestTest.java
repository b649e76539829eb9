/*
 * Tests the void chest plug-in end to end by building a console-driven Server over the compiled
 * classes in a temporary folder, feeding it console lines, and comparing what reaches standard
 * output and the files under plugins/voidChest. start redirects System.out into the shared buffer
 * and builds a fresh server, so it must come before run, file or editConfig. run returns what its
 * lines printed and then empties the buffer, so each assertion sees only its own output.
 * editConfig rewrites config.yml on disk and issues reload so the plug-in reads the change.
 */
package me.newObject.voidChest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's jobs, run through the stand-in server's console. */
class VoidChestTest {
	/**
	 * Alex joins, the console gives him a void chest, and "place" puts the item from his first
	 * slot down as a block at 5 64 5.
	 */
	static final String[] PLACED = { "join Alex", "voidchest Alex", "place Alex world 5 64 5" };
	static final String DIAMOND = "put world 5 64 5 DIAMOND 1", SOLD = "[Alex] §aYour void chest sold a stack.\n";
	/**
	 * The drop line the plug-in causes, to be followed by the coordinates where the chest lands.
	 */
	static final String DROP = "dropped CHEST x1 '§5Void Chest' [§7Sells what is put in it] at world ";

	@TempDir
	Path dir;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	String start(boolean vault, String... lines) throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir.toFile(), new File("target/classes"), vault);
		return run(lines);
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	String file(String name) throws IOException {
		return Files.readString(dir.resolve("plugins/voidChest/" + name));
	}

	void editConfig(String from, String to) throws Exception {
		Files.writeString(dir.resolve("plugins/voidChest/config.yml"), file("config.yml").replace(from, to));
		run("reload");
	}

	@Test
	void enableWritesFilesAndRegisters() throws Exception {
		assertEquals("[Alex] §cSell messages off.\n", start(true, "join Alex", "as Alex voidchest toggle"));
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), file("config.yml"));
		assertEquals("", file("chests.yml"));
	}

	@Test
	void disablesWithoutVault() throws Exception {
		// Without Vault the plug-in disables itself while enabling, so the server refuses the
		// command and no chests.yml is written.
		assertEquals("Plugin couldnt detect Vault. Disabling.\n[console] Unknown or disabled command: /voidchest\n", start(false, "voidchest toggle"));
		assertFalse(Files.exists(dir.resolve("plugins/voidChest/chests.yml")));
	}

	@Test
	void givesChest() throws Exception {
		// Lower-case "alex" still reaches Alex, because player names are matched ignoring case.
		assertEquals("[Alex] §aYou received a void chest.\n", start(true, "join Alex", "join Bob", "perm Bob voidchest.give", "as Bob voidchest alex"));
	}

	@Test
	void giveRefusesWithoutPermissionOrName() throws Exception {
		assertEquals("[Bob] §cYou have no permission to use this command!\n", start(true, "join Bob", "as Bob voidchest Bob"));
		assertEquals("[console] §cUsage: /voidchest name\n", run("voidchest"));
		// Neither a name the server has never seen nor one whose player has quit prints anything.
		assertEquals("", run("voidchest Carl", "join Carl", "quit Carl", "voidchest Carl"));
	}

	@Test
	void togglesSellMessages() throws Exception {
		start(true, PLACED);
		assertEquals("[Alex] §cSell messages off.\n", run("as Alex voidchest toggle", DIAMOND, "tick 20"));
		assertEquals("[Alex] §aSell messages on.\n" + SOLD, run("as Alex voidchest toggle", DIAMOND, "tick 100"));
	}

	@Test
	void joinTurnsSellMessagesOn() throws Exception {
		start(true, PLACED);
		run("as Alex voidchest toggle", "quit Alex", "join Alex", DIAMOND);
		// Rejoining turns sell messages back on, so the sale prints again after being switched
		// off.
		assertEquals(SOLD, run("tick 20"));
	}

	@Test
	void placingStoresLocationAndOwner() throws Exception {
		start(true, PLACED);
		// Each chest is listed as world:x:y:z, and that same key maps to the owner's 36-character
		// UUID.
		assertTrue(file("chests.yml").matches("chests:\n- world:5:64:5\nworld:5:64:5:\n  player: [0-9a-f-]{36}\n"));
		run("voidchest Alex", "place Alex world 6 64 5");
		// Each placed void chest schedules its own task, so two chests give two tasks.
		assertEquals(2, server.tasks.size());
	}

	@Test
	void onlyChestsMatchingConfigAreStored() throws Exception {
		// Carl's plain chest from "give" has neither the name nor the lore, so its placement must
		// not be stored.
		start(true, "join Alex", "join Bob", "voidchest Alex", "voidchest Bob", "join Carl", "give Carl CHEST 1", "place Carl world 3 64 3");
		editConfig("&5Void", "&6Void");
		run("place Alex world 1 64 1");
		editConfig("&6Void", "&5Void");
		// Changing either the configured name or the lore makes the chests already handed out stop
		// matching, so none of the three placements is stored.
		editConfig("Sells", "Eats");
		run("place Bob world 2 64 2");
		assertEquals("", file("chests.yml"));
	}

	@Test
	void sellsPricedStacksToOwnerOnlineOrNot() throws Exception {
		start(true, PLACED);
		assertEquals("", run("put world 5 64 5 COBBLESTONE 64", "put world 5 64 5 IRON_INGOT 10", "put world 5 64 5 DIRT 5", "tick 19"));
		// The chest was placed at tick 0 and tick 19 sold nothing, so both priced stacks sell on
		// tick 20; dirt has no price and stays in the chest.
		assertEquals(SOLD + SOLD + "Alex has 89.0\n[DIRT x5]\n", run("tick 1", "balance Alex", "chest world 5 64 5"));
		// The owner is paid while offline too: one diamond adds 10, taking 89 to 99.
		assertEquals("Alex has 99.0\n", run("quit Alex", DIAMOND, "tick 100", "balance Alex"));
	}

	@Test
	void sellableItemsStopAtFirstMissingNumber() throws Exception {
		start(true, PLACED);
		// Renaming key 3 to 4 leaves a gap, so entries from 4 on are no longer read: the diamond
		// still sells but the iron stays in the chest.
		editConfig("  3:", "  4:");
		assertEquals(SOLD + "[DIAMOND x1]\n", run(DIAMOND, "put world 5 64 5 IRON_INGOT 2", "tick 20", "chest world 5 64 5"));
	}

	@Test
	void breakingDropsChestAtBreakersFeet() throws Exception {
		start(true, PLACED);
		// The drop lands at the breaker's position, which is 0 64 0 for every player here; the
		// later ticks print nothing because the chest's task is gone.
		assertEquals(DROP + "0 64 0\n", run("break Alex world 5 64 5", "tick 20"));
		assertEquals("chests: []\n", file("chests.yml"));
		assertTrue(server.tasks.isEmpty());
	}

	@Test
	void explosionDropsEachVoidChestWhereItStood() throws Exception {
		start(true, PLACED);
		run("voidchest Alex", "place Alex world 6 64 5", "give Alex DIRT 1", "place Alex world 5 65 5");
		// The 3x3x3 scan moves along x fastest, so index 13 (5 64 5) comes before index 14 (6 64
		// 5); the dirt at 5 65 5 is caught too but drops nothing.
		assertEquals(DROP + "5 64 5\n" + DROP + "6 64 5\n", run("explode world 5 64 5"));
		assertEquals("chests: []\n", file("chests.yml"));
	}

	@Test
	void storedChestsSellAfterReload() throws Exception {
		start(true, PLACED);
		assertEquals(SOLD + "Alex has 10.0\n", run("reload", DIAMOND, "tick 20", "balance Alex"));
	}
}
