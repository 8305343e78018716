/*
 * Handles the plugin's admin command. Only the single argument "reload" reloads the plugin
 * configuration, then the language texts, then the permissions, and tells the sender whether it
 * worked. Any other word or argument count prints an error block that lists the available
 * arguments. Players get these lines in chat, and other senders get them on standard output.
 */
package me.dorleto.myrealessentials.versions.Commands.general;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.LoadPermissions;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MRE implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The match is case-sensitive, so "Reload" or "RELOAD" falls through to the error block.
        if(args.length == 1) {
            if (args[0].equals("reload")) {
                Reload(sender);
            } else {
                NotEnoughArgs(sender);
            }
        } else {
            NotEnoughArgs(sender);
        }
        // The error block above is the help, so Bukkit's usage text is not sent.
        return true;
    }

    private void Reload(CommandSender sender){
        // The steps run in order. If one throws an Error, the later steps are skipped and the
        // failure line is sent instead of the success line.
        try {
            MyRealEssentials.getPlugin(MyRealEssentials.class).reloadConfig();
            LangManager.Reload();
            LoadPermissions.Reload();
            if(sender instanceof Player){
                ((Player)sender).getPlayer().sendMessage("§6MyRealEssentials ha sido recargado correctamente");
            } else {
                System.out.println("§6MyRealEssentials ha sido recargado correctamente");
            }
        }catch (Error e){
            if(sender instanceof Player){
                ((Player)sender).getPlayer().sendMessage("§cMyRealEssentials no ha podido recargarse. Revisar consola");
            } else {
                System.out.println("§cMyRealEssentials no ha podido recargarse. Revisar consola");
            }
        }
    }

    private void NotEnoughArgs(CommandSender sender){
        // Console output gets one extra slot so the block has a newline before and after it. A
        // player gets five lines, the first of them empty.
        String[] message = sender instanceof Player ? new String[5]:new String[6];
        message[0] = sender instanceof Player ? "" : "\n";
        message[1] = "§c-------------- §4ERROR §c--------------";
        message[2] = "§c§oArgumento inválido";
        message[3] = "§aArgumentos disponibles:";
        message[4] = "§61. reload";
        if(!(sender instanceof Player)){
            message[5] = "\n";
        }
        if(sender instanceof Player){
            Player autor = (Player)sender;
            for (String mes :
                    message) {
                autor.sendMessage(mes);
            }
        } else {
            for (String mes :
                    message) {
                System.out.println(mes);
            }
        }
    }
}
