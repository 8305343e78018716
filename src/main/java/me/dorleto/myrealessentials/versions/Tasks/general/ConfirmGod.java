/*
 * Expires a pending god confirmation. If the author's flag is still true when this runs, it clears
 * the flag in God's static map and sends the author the timeout message: in chat for a player, on
 * standard output otherwise.
 */
package me.dorleto.myrealessentials.versions.Tasks.general;

import java.util.HashMap;

import me.dorleto.myrealessentials.versions.Commands.general.God;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfirmGod extends BukkitRunnable {
    public CommandSender author;
    public HashMap<CommandSender, Boolean> confirmMessage;

    public ConfirmGod(CommandSender author, HashMap<CommandSender, Boolean> confirmMessage) {
        super();
        this.author = author;
        this.confirmMessage = confirmMessage;
    }

    @Override
    public void run() {
        // The author needs an entry in the passed map, because the Boolean is unboxed here. A
        // false flag means nothing is pending, so the run does nothing.
        if (confirmMessage.get(author)) {
            God.confirmMessage.put(author, false);
            if (author instanceof Player) {
                ((Player) author).getPlayer().sendMessage(God.Message("TimeConfirmExpired"));
            } else {
                System.out.println(God.Message("TimeConfirmExpired"));
            }
        }
    }

}
