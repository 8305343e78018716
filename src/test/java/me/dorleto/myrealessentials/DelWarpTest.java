/*
 * Drives the delwarp command through the shared test server and checks both the messages printed
 * for the player and the Warps.yml file on disk. Before each test a player joins, gets the create
 * node and saves a warp under the key spawn. Deleting needs the delete node and two identical
 * commands, because the first one only asks for confirmation. That confirmation lasts fewer than
 * 200 ticks, so the tests advance the clock with ticks to land just inside the window or exactly
 * on its expiry.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DelWarpTest extends StandInServerTest {

    @BeforeEach
    void warp() throws Exception {
        console("join Alex", "perm Alex warpSystem.create", "as Alex /setwarp spawn Spawn");
    }

    /**
     * Reads Warps.yml afresh from disk on each call, so a null result shows the deletion reached
     * the file and was not only held in memory.
     */
    private String spawn() {
        return YamlConfiguration.loadConfiguration(dataFile("Warps.yml")).getString("Warps.spawn");
    }

    @Test
    void deletesTheWarpOnASecondCommandWithin200Ticks() throws Exception {
        // Without the delete node the command is refused outright, and no confirmation is started.
        String out = console("as Alex /delwarp spawn");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para borrar warps"), out);

        // The warp was saved as spawn but is asked for as Spawn, so the name lookup ignores case;
        // the reply echoes the name as it was typed.
        out = console("perm Alex warpSystem.delete", "as Alex /delwarp Spawn");
        assertTrue(out.contains("[Alex] §eVuelve a escribir el comando en 10 segundos para borrar el warp"), out);
        assertNotNull(spawn());
        // 199 ticks is still inside the window; the third test shows that 200 ticks is already too
        // late.
        ticks(199);
        out = console("as Alex /delwarp Spawn");
        assertTrue(out.contains("[Alex] §f(§7Spawn§f) §aha sido borrado"), out);
        assertNull(spawn());
    }

    @Test
    void aConfirmationDeletesOnlyTheWarpItWasAskedFor() throws Exception {
        // A confirmation for spawn is left pending when shop is requested, and the shop request
        // starts its own confirmation instead of completing the one for spawn.
        console("perm Alex warpSystem.delete", "as Alex /setwarp shop Shop", "as Alex /delwarp spawn");
        String out = console("as Alex /delwarp shop");
        assertTrue(out.contains("[Alex] §eVuelve a escribir el comando en 10 segundos para borrar el warp §f(§7shop§f)"), out);
        out = console("as Alex /delwarp shop");
        assertTrue(out.contains("[Alex] §f(§7shop§f) §aha sido borrado"), out);
        // spawn still exists, so the second shop command deleted only shop.
        assertNotNull(spawn());
    }

    @Test
    void refusesAnUnknownWarpAndLetsTheConfirmationExpire() throws Exception {
        // An unknown warp is refused at once, and no confirmation is opened for it.
        String out = console("perm Alex warpSystem.delete", "as Alex /delwarp nowhere");
        assertTrue(out.contains("[Alex] §cEse warp no existe"), out);

        console("as Alex /delwarp spawn");
        // At exactly 200 ticks the request has expired. The next command reports the expiry and,
        // in the same output, starts a new confirmation instead of deleting.
        ticks(200);
        out = console("as Alex /delwarp spawn");
        assertTrue(out.contains("[Alex] §cEl tiempo para confirmar ha expirado"), out);
        assertTrue(out.contains("[Alex] §eVuelve a escribir"), out);
        assertNotNull(spawn());
    }
}
