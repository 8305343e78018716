/*
 * Expires a pending warp-deletion confirmation. If the author's flag is still true when this runs,
 * it clears the flag in DelWarp's static map and sends the timeout message to a player in chat, or
 * to standard output otherwise.
 */
package me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem;

import java.util.HashMap;

import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.DelWarp;
import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.SetWarp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfirmDelWarp extends BukkitRunnable {
    public CommandSender author;
    public HashMap<CommandSender, Boolean> confirmMessage;


    public ConfirmDelWarp(CommandSender author, HashMap<CommandSender, Boolean> confirmMessage) {
        super();
        this.author = author;
        this.confirmMessage = confirmMessage;
    }

    @Override
    public void run() {
        if (confirmMessage.get(author)) {
            // The flag is written to DelWarp's map, while the message text on the next lines comes
            // from SetWarp.Message, so both classes are involved.
            DelWarp.confirmMessage.put(author, false);
            if (author instanceof Player) {
                ((Player) author).getPlayer().sendMessage(SetWarp.Message("TimeConfirmExpired"));
            } else {
                System.out.println(SetWarp.Message("TimeConfirmExpired"));
            }
        }
    }

}
