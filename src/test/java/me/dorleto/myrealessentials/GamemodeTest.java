/*
 * Checks the gamemode command. Each mode has its own node (creative needs gamemode.creative),
 * acting on another player also needs gamemode.other, and gamemode.* covers everything. Modes are
 * accepted as numbers and as Spanish or English words, and target names match regardless of case.
 * The console can change a named player without any permission check, but it gets only the usage
 * text when it names nobody.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GamemodeTest extends StandInServerTest {

    @BeforeEach
    void players() throws Exception {
        console("join Alex", "join Bea");
    }

    @Test
    void playerChangesHisModeWithItsNodeAndAnothersWithTheOtherNode() throws Exception {
        // The number 1 selects creative, as the reply shows.
        String out = console("perm Alex gamemode.creative", "as Alex /gamemode 1");
        assertEquals(GameMode.CREATIVE, player("Alex").getGameMode());
        assertTrue(out.contains("[Alex] §3Modo de juego cambiado a §6creativo"), out);

        // The lowercase bea still finds Bea, and the Spanish word creativo works like the number
        // 1.
        out = console("perm Alex gamemode.other", "as Alex /gamemode creativo bea");
        assertEquals(GameMode.CREATIVE, player("Bea").getGameMode());
        assertTrue(out.contains("[Alex] Bea §3tiene ahora el modo de juego §6creativo"), out);

        // An unknown target leaves the sender's own mode untouched, so Alex stays creative instead
        // of dropping to survival.
        out = console("as Alex /gamemode 0 Nobody");
        assertEquals(GameMode.CREATIVE, player("Alex").getGameMode());
        assertTrue(out.contains("[Alex] §cJugador no encontrado"), out);
    }

    @Test
    void refusesAModeWithoutItsNodeAnotherPlayerWithoutTheOtherNodeAndAcceptsTheAllNode() throws Exception {
        String out = console("as Alex /gamemode 1");
        assertTrue(out.contains("[Alex] §cNo tienes permiso para cambiar tu modo de juego a §6creativo"), out);

        // The creative node alone does not allow changing another player, so Bea keeps the default
        // survival.
        out = console("perm Alex gamemode.creative", "as Alex /gamemode 1 Bea");
        assertTrue(out.contains("[Alex] §cNo tienes permisos para realizar esto en otros jugadores"), out);
        assertEquals(GameMode.SURVIVAL, player("Bea").getGameMode());

        // The wildcard node covers both the per-mode nodes and the node for acting on others.
        console("perm Bea gamemode.*", "as Bea /gamemode aventura", "as Bea /gamemode 1 Alex");
        assertEquals(GameMode.ADVENTURE, player("Bea").getGameMode());
        assertEquals(GameMode.CREATIVE, player("Alex").getGameMode());
    }

    @Test
    void consoleChangesANamedPlayerWithoutCheckAndGetsItsHelpWithoutOne() throws Exception {
        console("gamemode adventure Alex");
        assertEquals(GameMode.ADVENTURE, player("Alex").getGameMode());

        // With a mode but no player, the console gets only the help text. A player typing the bare
        // command gets the same help, as the second example line shows.
        String out = console("gamemode 1");
        assertTrue(out.contains("§7Ejemplo /gamemode 1 ExamplePlayer"), out);
        out = console("as Alex /gamemode");
        assertTrue(out.contains("[Alex] §7Ejemplo 2: /gamemode 0 ExamplePlayer"), out);
    }
}
