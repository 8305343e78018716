/*
 * Checks the god command, which flips a player's invulnerable flag. Turning it on and turning it
 * off are guarded by separate nodes, god.enable and god.disable. Acting on another player also
 * needs god.other, and god.* covers all of these. god * toggles every online player, but only
 * after the same command is typed again within 200 ticks, and this holds for the console and for
 * an op alike.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GodTest extends StandInServerTest {

    @BeforeEach
    void players() throws Exception {
        console("join Alex", "join Bea");
    }

    @Test
    void playerTogglesHisGodModeAndAnothersWithTheOtherNode() throws Exception {
        // Alex needs both nodes here, because the first /god turns the flag on and the second
        // turns it off.
        String out = console("perm Alex god.enable", "perm Alex god.disable", "as Alex /god");
        assertTrue(player("Alex").isInvulnerable());
        assertTrue(out.contains("[Alex] §3Ahora eres §6invulnerable"), out);
        console("as Alex /god");
        assertFalse(player("Alex").isInvulnerable());
        // An unknown target leaves the sender's own flag unchanged.
        out = console("as Alex /god Nobody");
        assertFalse(player("Alex").isInvulnerable());
        assertTrue(out.contains("[Alex] §cJugador no encontrado"), out);

        out = console("perm Alex god.other", "as Alex /god Bea");
        assertTrue(player("Bea").isInvulnerable());
        assertTrue(out.contains("[Alex] Bea §3ahora es §6invulnerable"), out);
    }

    @Test
    void refusesEachToggleWithoutItsNodeAndAcceptsTheAllNode() throws Exception {
        String out = console("as Alex /god");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para activar el modo dios"), out);

        // The console first makes Alex invulnerable, so his own /god now tries to disable it and
        // is refused even though he holds the enable node.
        out = console("god Alex", "perm Alex god.enable", "as Alex /god");
        assertTrue(player("Alex").isInvulnerable());
        assertTrue(out.contains("[Alex] §cNo tienes permiso para desactivar el modo dios"), out);

        // Bea stays vulnerable because Alex lacks the node for acting on others.
        out = console("as Alex /god Bea");
        assertTrue(out.contains("[Alex] §cNo tienes permisos para realizar esto en otros jugadores"), out);
        assertFalse(player("Bea").isInvulnerable());

        console("perm Bea god.*", "as Bea /god Alex");
        assertFalse(player("Alex").isInvulnerable());
    }

    @Test
    void everyPlayerIsToggledOnlyByASecondStarWithin200Ticks() throws Exception {
        // The first star only asks for confirmation; nobody changes until it is repeated.
        String out = console("god *");
        assertTrue(out.contains("§eVuelve a escribir §6/god *"), out);
        // After 199 ticks the confirmation is still open, so the repeat toggles both players from
        // off to on.
        ticks(199);
        console("god *");
        assertTrue(player("Alex").isInvulnerable() && player("Bea").isInvulnerable());

        // An op's own star request is tracked separately from the console's earlier one.
        console("op Alex", "as Alex /god *");
        ticks(200);
        // The expiry notice is sent by the timer itself once 200 ticks pass, so it is read with
        // printed rather than from a command's output.
        out = printed();
        assertTrue(out.contains("[Alex] §cEl tiempo para confirmar ha expirado"), out);
        // After expiry, the repeat opens a new confirmation instead of toggling, which is why Bea
        // stays invulnerable.
        out = console("as Alex /god *");
        assertTrue(out.contains("[Alex] §eVuelve a escribir"), out);
        assertTrue(player("Bea").isInvulnerable());
    }
}
