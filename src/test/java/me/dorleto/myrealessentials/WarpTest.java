/*
 * Checks the warp command: listing warps, teleporting after a three-second (60-tick) cooldown,
 * cancelling when the player moves, the per-warp node for a private warp, sending another player,
 * and what the console sees. Setup has an op save a public warp spawn and a private warp hidden at
 * 100 70 100. Alex gets only warpSystem.use, and the other players join at x 0. A target holding
 * warpSystem.cooldownbypass is moved at once, even when someone else sends them.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WarpTest extends StandInServerTest {

    @BeforeEach
    void warps() throws Exception {
        console("join Admin", "op Admin", "tp Admin 100 70 100", "as Admin /setwarp spawn &9Spawn",
                "as Admin /setwarp hidden Hidden false", "join Alex", "perm Alex warpSystem.use", "join Bea");
    }

    /**
     * Only x is checked, because the warps sit at 100 and players join at 0.
     */
    private double x(String name) {
        return player(name).getLocation().getX();
    }

    @Test
    void listsTheWarpsAndTeleportsAfterTheCooldown() throws Exception {
        // The list line ends right after spawn, so a player without its node does not see the
        // private warp hidden.
        String out = console("as Alex /warp");
        assertTrue(out.contains("[Alex] §aWarps disponibles:"), out);
        assertTrue(out.contains("[Alex] 1.§9Spawn§r§7(spawn§7)§r \n"), out);

        out = console("as Alex /warp spawn");
        assertTrue(out.contains("[Alex] §eSerás teletransportado en §63 §esegundos"), out);
        // After 20 ticks Alex has not moved yet; by 60 ticks in total, three seconds, he is at
        // 100.
        ticks(20);
        assertEquals(0, x("Alex"));
        ticks(40);
        assertEquals(100, x("Alex"));
        assertTrue(printed().contains("[Alex] §aTeletransportado a §9Spawn"));
    }

    @Test
    void movingAwayBeforeTheCooldownEndsCancelsTheTeleport() throws Exception {
        console("as Alex /warp spawn");
        ticks(5);
        // Moving 1.5 blocks during the cooldown cancels the teleport, and Alex stays where he
        // moved to.
        console("tp Alex 1.5 64 0");
        ticks(60);
        assertTrue(printed().contains("[Alex] §cTe has movido: teletransporte cancelado"));
        assertEquals(1.5, x("Alex"));
    }

    @Test
    void aPrivateWarpNeedsItsOwnNode() throws Exception {
        // Without a warp's own node, Alex gets the same refusal for a warp that does not exist as
        // for hidden; only the op is told that it does not exist.
        String out = console("as Alex /warp hidden", "as Alex /warp nowhere", "as Admin /warp nowhere");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para usar el warp §7hidden"), out);
        assertTrue(out.contains("[Alex] §cNo tienes permiso para usar el warp §7nowhere"), out);
        assertTrue(out.contains("[Admin] §cEse warp no existe"), out);

        // The node is written in lowercase and still grants hidden. The list now numbers hidden as
        // 2.
        out = console("perm Alex warpsystem.use.hidden", "as Alex /warp", "as Alex /warp hidden");
        assertTrue(out.contains("2.Hidden§r§7(hidden§7)§r"), out);
        ticks(60);
        assertEquals(100, x("Alex"));
    }

    @Test
    void sendsAnotherPlayerWithTheOtherNodeAndTellsTheSender() throws Exception {
        String out = console("as Alex /warp spawn Bea");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para enviar a otros jugadores a un warp"), out);

        console("perm Alex warpSystem.other", "as Alex /warp spawn Bea");
        ticks(60);
        assertEquals(100, x("Bea"));
        assertTrue(printed().contains("[Alex] Bea §aha sido teletransportado a §9Spawn"));
        // With an unknown target nobody moves, not even the sender, even after the full 60 ticks.
        out = console("as Alex /warp spawn Nobody");
        ticks(60);
        assertEquals(0, x("Alex"));
        assertTrue(out.contains("[Alex] §cJugador no encontrado"), out);

        // The bypass node held by the target Bea makes the teleport immediate, so the notice
        // arrives in this command's own output.
        out = console("tp Bea 0 64 0", "perm Bea warpSystem.cooldownbypass", "as Alex /warp spawn Bea");
        assertEquals(100, x("Bea"));
        assertTrue(out.contains("[Alex] Bea §aha sido teletransportado a §9Spawn"), out);
    }

    @Test
    void theConsoleSeesEveryWarpAndSendsANamedPlayer() throws Exception {
        // The console's list includes the private warp too.
        String out = console("warp");
        assertTrue(out.contains("1.§9Spawn§r§7(spawn§7)§r 2.Hidden§r§7(hidden§7)§r"), out);
        console("warp hidden Bea");
        ticks(60);
        assertEquals(100, x("Bea"));
        // Console messages have no [NAME] prefix, so the notice is matched after a bare newline.
        assertTrue(printed().contains("\nBea §aha sido teletransportado a Hidden"));

        out = console("tp Bea 0 64 0", "perm Bea warpSystem.cooldownbypass", "warp hidden Bea");
        assertEquals(100, x("Bea"));
        assertTrue(out.contains("\nBea §aha sido teletransportado a Hidden"), out);
    }
}
