package me.dorleto.myrealessentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.craftbukkit.v1_16_R3.Server;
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

    /** What was printed since the last call. */
    String printed() throws UnsupportedEncodingException {
        String text = out.toString("UTF-8");
        out.reset();
        return text;
    }
}
