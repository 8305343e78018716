/*
 * Starts the plugin in an empty data folder and checks that it writes its default config,
 * language, per-command and warp files, comes up enabled, and answers the bare command with its
 * help list.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PluginStartTest extends StandInServerTest {

    @Test
    void startsFromAnEmptyDataFolderWritingItsFilesAndRunsATypedCommand() throws Exception {
        for (String file : new String[] {"config.yml", "Languages/ES.yml", "Languages/EN.yml", "Commands/Gamemode.yml",
                "Commands/God.yml", "Commands/Heal.yml", "Commands/WarpSystem.yml", "Warps.yml"})
            assertTrue(dataFile(file).isFile(), file);
        assertTrue(plugin.isEnabled());
        String started = printed();
        assertTrue(started.contains("MyRealEssentials ha sido cargado correctamente"), started);

        // The label is given here with its leading slash, and the help list still comes back.
        server.dispatch(server.getConsoleSender(), "/myrealessentials");
        String help = printed();
        assertTrue(help.contains("§61. reload"), help);
    }
}
