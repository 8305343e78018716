/*
 * Expires a pending set-warp confirmation. When the author's flag is still true, it cancels the
 * author's preview task held in SetWarp.preview, clears the flag in SetWarp's map, and sends the
 * timeout message to a player in chat or to standard output.
 */
package me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem;

import java.util.HashMap;

import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.SetWarp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ConfirmSetWarp extends BukkitRunnable {
    public CommandSender author;
    public HashMap<CommandSender, Boolean> confirmMessage;


    public ConfirmSetWarp(CommandSender author, HashMap<CommandSender, Boolean> confirmMessage) {
        super();
        this.author = author;
        this.confirmMessage = confirmMessage;
    }

    @Override
    public void run() {
        // While the flag is true, SetWarp.preview must hold a task for this author, because its
        // result is cancelled directly without a null check.
        if (confirmMessage.get(author)) {
            // Cancelled before the flag resets, so the author's preview stops once the
            // confirmation lapses.
            SetWarp.preview.get(author).cancel();
            SetWarp.confirmMessage.put(author, false);
            if (author instanceof Player) {
                ((Player) author).getPlayer().sendMessage(SetWarp.Message("TimeConfirmExpired"));
            } else {
                System.out.println(SetWarp.Message("TimeConfirmExpired"));
            }
        }
    }

}
