/*
 * Expires a pending heal confirmation. If the author's flag is still true when this runs, it
 * clears the flag in Heal's static map and sends the author the timeout message: in chat for a
 * player, on standard output otherwise.
 */
package me.dorleto.myrealessentials.versions.Tasks.general;

import java.util.HashMap;

import me.dorleto.myrealessentials.versions.Commands.general.Heal;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfirmHeal extends BukkitRunnable {
    public CommandSender author;
    public HashMap<CommandSender, Boolean> confirmMessage;

    public ConfirmHeal(CommandSender author, HashMap<CommandSender, Boolean> confirmMessage) {
        super();
        this.author = author;
        this.confirmMessage = confirmMessage;
    }

    @Override
    public void run() {
        // The author needs an entry in the passed map, because the Boolean is unboxed here. A
        // false flag means the confirmation was already used or reset, so nothing happens.
        if (confirmMessage.get(author)) {
            Heal.confirmMessage.put(author, false);
            if (author instanceof Player) {
                ((Player) author).getPlayer().sendMessage(Heal.Message("TimeConfirmExpired"));
            } else {
                System.out.println(Heal.Message("TimeConfirmExpired"));
            }
        }
    }

}
