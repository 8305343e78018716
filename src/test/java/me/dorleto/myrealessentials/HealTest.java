/*
 * Checks heal, which has three parts: it sets health and food to 20 and clears potion effects, and
 * each part has its own node. heal.* grants all three parts plus acting on others. Before each
 * test both players join hurt, so every part has something to undo. Some tests edit
 * Commands/Heal.yml and reload the plugin to silence the per-part refusals or to disable the
 * command. Other tests cover the confirmed heal * for everyone.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HealTest extends StandInServerTest {

    @BeforeEach
    void hurtPlayers() throws Exception {
        // Health 5, food 3 and a SPEED effect make each of the three parts observable separately.
        for (String name : new String[] {"Alex", "Bea"})
            console("join " + name, "health " + name + " 5", "food " + name + " 3", "effect " + name + " SPEED");
    }

    /**
     * Counts as fully healed only when all three parts ran: 20 health, 20 food and no active
     * effects.
     */
    private void assertHealed(String name) {
        assertEquals(20, player(name).getHealth());
        assertEquals(20, player(name).getFoodLevel());
        assertTrue(player(name).getActivePotionEffects().isEmpty());
    }

    @Test
    void playerHealsFeedsAndClearsHimselfAndAnotherWithTheOtherNode() throws Exception {
        String out = console("perm Alex heal.*", "as Alex /heal");
        assertHealed("Alex");
        assertTrue(out.contains("[Alex] §aHas sido curado. Vida: §c20.0"), out);

        console("as Alex /heal Bea");
        assertHealed("Bea");

        // Health is put back to 5 first, so an unchanged 5 shows that naming an unknown target did
        // not heal the sender.
        out = console("health Alex 5", "as Alex /heal Nobody");
        assertEquals(5, player("Alex").getHealth());
        assertTrue(out.contains("[Alex] §cJugador no encontrado"), out);
    }

    @Test
    void eachPartNeedsItsNodeAndItsRefusalIsSentOnlyWithIndividualLogs() throws Exception {
        // With only the feed node, food becomes 20 while health stays 5 and the effect remains.
        // Each missing part gets its own refusal line.
        String out = console("perm Alex heal.feed", "as Alex /heal");
        assertEquals(20, player("Alex").getFoodLevel());
        assertEquals(5, player("Alex").getHealth());
        assertFalse(player("Alex").getActivePotionEffects().isEmpty());
        assertTrue(out.contains("[Alex] §cNo tienes permiso para curar"), out);
        assertTrue(out.contains("[Alex] §cNo tienes permiso para eliminar efectos"), out);

        // Healing another player needs the other node, so Bea's food stays at 3.
        out = console("as Alex /heal Bea");
        assertTrue(out.contains("[Alex] §cNo tienes permisos para realizar esto en otros jugadores"), out);
        assertEquals(3, player("Bea").getFoodLevel());

        // Once IndividualPermissionLogs is false and the plugin is reloaded, parts the player
        // lacks are skipped without a refusal message.
        edit("Commands/Heal.yml", "IndividualPermissionLogs: 'true'", "IndividualPermissionLogs: 'false'");
        out = console("myrealessentials reload", "as Alex /heal");
        assertFalse(out.contains("[Alex] §cNo tienes permiso para curar"), out);
    }

    @Test
    void consoleHealsANamedPlayerFullyAndEveryoneAfterConfirming() throws Exception {
        console("heal Alex");
        assertHealed("Alex");

        String out = console("heal *");
        assertTrue(out.contains("§eVuelve a escribir §6/heal *"), out);
        // After 200 ticks the next star reports the expiry and heals nobody, so Bea stays at 5.
        // That same command opens a new confirmation, which the following heal * completes.
        ticks(200);
        out = console("heal *");
        assertTrue(out.contains("§cEl tiempo para confirmar ha expirado"), out);
        assertEquals(5, player("Bea").getHealth());
        console("heal *");
        assertHealed("Bea");
    }

    @Test
    void answersItsDisabledTextWhenDisabled() throws Exception {
        // With Enable set to false and the plugin reloaded, the command only answers with its
        // disabled text.
        edit("Commands/Heal.yml", "Enable: 'true'", "Enable: 'false'");
        String out = console("myrealessentials reload", "as Alex /heal");
        assertTrue(out.contains("[Alex] §cEste comando está desactivado"), out);
    }
}
