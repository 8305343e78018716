/*
 * Checks that myrealessentials reload re-reads config.yml and the command files. After a reload
 * the message language follows Lang, and a command whose Enable flag is false answers only with
 * its disabled text.
 */
package me.dorleto.myrealessentials;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ReloadTest extends StandInServerTest {

    @Test
    void reloadSwitchesTheLanguageAndTheEnableFlags() throws Exception {
        edit("config.yml", "Lang: ES", "Lang: EN");
        edit("Commands/WarpSystem.yml", "Enable: 'true'", "Enable: 'false'");
        // The reload's own notice is still in Spanish, while the replies to /warp and /god after
        // it are already in English.
        String out = console("join Alex", "myrealessentials reload", "as Alex /warp", "as Alex /god");
        assertTrue(out.contains("§6MyRealEssentials ha sido recargado correctamente"), out);
        assertTrue(out.contains("[Alex] §cThis command is disabled"), out);
        assertTrue(out.contains("[Alex] §cYou don't have permission to enable god mode"), out);

        edit("config.yml", "Lang: EN", "Lang: ES");
        // A player can run the reload too. Alex holds no god node, so only the wording of his
        // refusal changes.
        out = console("as Alex /myrealessentials reload", "as Alex /god");
        assertTrue(out.contains("[Alex] §6MyRealEssentials ha sido recargado correctamente"), out);
        assertTrue(out.contains("[Alex] §cNo tienes permiso para activar el modo dios"), out);
    }

    @Test
    void anyOtherArgumentShowsTheHelp() throws Exception {
        // An extra word after reload is not treated as reload; it gets the invalid-argument help.
        String out = console("myrealessentials reload now");
        assertTrue(out.contains("§c§oArgumento inválido"), out);
    }
}
