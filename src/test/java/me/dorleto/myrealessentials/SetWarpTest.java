/*
 * Checks setwarp, which saves the player's world and coordinates under a lowercase key in
 * Warps.yml, together with a display name and a Public flag. Overwriting an existing warp needs
 * warpSystem.update and the same command again within 200 ticks. While that confirmation is
 * pending, a SMOKE effect plays one block below the spot of the request, and the confirmation
 * saves that spot rather than where the player stands later. Each player's pending overwrite,
 * preview and expiry are kept separate.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetWarpTest extends StandInServerTest {

    @BeforeEach
    void builder() throws Exception {
        // Every test starts with Alex at 10 70 -5 in the default world, holding only the create
        // node.
        console("join Alex", "perm Alex warpSystem.create", "tp Alex 10 70 -5");
    }

    private YamlConfiguration warps() {
        return YamlConfiguration.loadConfiguration(dataFile("Warps.yml"));
    }

    @Test
    void savesAWarpAtThePlayersSpotPublicUnlessTheThirdWordIsNotTrue() throws Exception {
        // The &9 in the display name is stored as the colour code §9. A third word other than
        // true, here yes, stores Public as false, while leaving it out stores true.
        String out = console("as Alex /setwarp Spawn &9Spawn", "as Alex /setwarp shop Shop yes");
        assertTrue(out.contains("[Alex] §aWarp creado §f(§7Spawn§f)"), out);
        assertEquals("§9Spawn", warps().getString("Warps.spawn.DisplayName"));
        assertEquals("true", warps().getString("Warps.spawn.Public"));
        assertEquals("world", warps().getString("Warps.spawn.World"));
        assertEquals(10, warps().getDouble("Warps.spawn.X"));
        assertEquals(70, warps().getDouble("Warps.spawn.Y"));
        assertEquals(-5, warps().getDouble("Warps.spawn.Z"));
        assertEquals("false", warps().getString("Warps.shop.Public"));
    }

    @Test
    void refusesTheConsoleAPlayerWithoutTheCreateNodeAndAWrongArgumentCount() throws Exception {
        // The console is told the command is in-game only, a player without the create node is
        // refused, and a single word only gets the usage example; none of these saves anything.
        String out = console("setwarp spawn Spawn", "join Bea", "as Bea /setwarp spawn Spawn", "as Alex /setwarp spawn");
        assertTrue(out.contains("§7This command is just in-game configured"), out);
        assertTrue(out.contains("[Bea] §cNo tienes permiso para crear warps"), out);
        assertTrue(out.contains("[Alex] §7Ejemplo 1. /setWarp Test"), out);
        assertNull(warps().getString("Warps.spawn"));
    }

    @Test
    void overwritesOnASecondCommandWithin200TicksWhileThePreviewPlaysBelowTheSpot() throws Exception {
        console("as Alex /setwarp spawn Old");
        // The create node is not enough to replace an existing warp.
        String out = console("tp Alex 0 80 0", "as Alex /setwarp spawn New");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para actualizar warps"), out);

        out = console("perm Alex warpSystem.update", "as Alex /setwarp spawn New");
        assertTrue(out.contains("[Alex] §eEse warp ya existe"), out);
        // Twenty ticks later the smoke appears at 0 79 0, one block below the 0 80 0 where the
        // overwrite was requested.
        ticks(20);
        assertTrue(printed().contains("[Alex] SMOKE at 0.0 79.0 0.0"));
        // Moving to 50 50 50 before confirming does not move the warp: Y stays 80 from the
        // request.
        out = console("tp Alex 50 50 50", "as Alex /setwarp spawn New");
        assertTrue(out.contains("[Alex] §aWarp actualizado §f(§7spawn§f)"), out);
        assertEquals("New", warps().getString("Warps.spawn.DisplayName"));
        assertEquals(80, warps().getDouble("Warps.spawn.Y"));
        // Confirming also stops the preview, so no smoke appears in the next 200 ticks.
        ticks(200);
        assertFalse(printed().contains("SMOKE"));
    }

    @Test
    void eachConfirmationSavesItsOwnWarpAtItsOwnPlayersSpotAndStopsItsOwnPreview() throws Exception {
        // Alex and Bea each leave an overwrite pending; Bea is an op, so she needs no nodes.
        console("perm Alex warpSystem.update", "as Alex /setwarp spawn Old", "as Alex /setwarp spawn New",
                "join Bea", "op Bea", "tp Bea 300 90 300", "as Bea /setwarp shop Shop", "as Bea /setwarp shop Shop2");
        // Alex's confirmation saves his own spot, so X is 10 and not Bea's 300. It ends only his
        // smoke, while Bea's keeps playing.
        console("as Alex /setwarp spawn New");
        assertEquals(10, warps().getDouble("Warps.spawn.X"));
        ticks(20);
        String out = printed();
        assertTrue(out.contains("[Bea] SMOKE") && !out.contains("[Alex] SMOKE"), out);

        // Alex's confirmation was used up, so spawn Newer starts a new one. Asking for shop, which
        // Bea has pending, starts Alex's own request and does not confirm hers, so shop keeps the
        // name Shop.
        out = console("as Alex /setwarp spawn Newer", "as Alex /setwarp shop Mine");
        assertTrue(out.contains("[Alex] §eEse warp ya existe"), out);
        assertEquals("Shop", warps().getString("Warps.shop.DisplayName"));
    }

    @Test
    void theOverwriteExpiresAfter200TicksAndStopsThePreview() throws Exception {
        console("perm Alex warpSystem.update", "as Alex /setwarp spawn Old", "as Alex /setwarp spawn New");
        // At 200 ticks the timer itself prints the expiry.
        ticks(200);
        String out = printed();
        assertTrue(out.contains("[Alex] §cEl tiempo para confirmar ha expirado"), out);
        ticks(20);
        assertFalse(printed().contains("SMOKE"));
        // After expiry the same command opens a new confirmation instead of saving, so the name
        // stays Old.
        out = console("as Alex /setwarp spawn New");
        assertTrue(out.contains("[Alex] §eEse warp ya existe"), out);
        assertEquals("Old", warps().getString("Warps.spawn.DisplayName"));
    }
}
