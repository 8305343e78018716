package me.dorleto.myrealessentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_16_R3.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in an empty folder with the plug-in built in target/classes, and keeps what is
 * printed: the plug-in's console lines and, as "[NAME] text", what players are sent.
 */
abstract class StandInServerTest {

    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @BeforeEach
    void startServer() throws Exception {
        systemOut = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder);
        plugin = server.load(new File("target/classes"));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(systemOut);
    }

    File dataFile(String path) {
        return new File(folder, "plugins/MyRealEssentials/" + path);
    }

    /** Types the lines at the server's console; returns what was printed since the last call. */
    String console(String... lines) throws UnsupportedEncodingException {
        for (String line : lines) server.console(line);
        return printed();
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** Replaces a text in a file of the data folder, as an admin edits it. */
    void edit(String path, String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(dataFile(path).toPath()), StandardCharsets.UTF_8);
        if (!text.contains(from)) throw new AssertionError(path + " holds no " + from + ":\n" + text);
        Files.write(dataFile(path).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** What was printed since the last call. */
    String printed() throws UnsupportedEncodingException {
        String text = out.toString("UTF-8");
        out.reset();
        return text;
    }
}
