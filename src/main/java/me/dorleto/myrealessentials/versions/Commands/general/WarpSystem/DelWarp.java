/*
 * Deletes saved warps behind a two-step confirmation. onCommand checks that the warp system is
 * enabled and that the sender is a player with delete permission. DeleteWarp then checks that the
 * warp exists in SetWarp's shared YAML configuration, and ConfirmDelete either sends the prompt or
 * removes the entry and saves the file. The pending state for each sender lives in two static
 * maps, and the flag map is handed to the ConfirmDelWarp task. Console senders only get an error
 * explaining the command is in-game.
 */
package me.dorleto.myrealessentials.versions.Commands.general.WarpSystem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;
import me.dorleto.myrealessentials.MyRealEssentials;
import me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem.ConfirmDelWarp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarp implements CommandExecutor {
    /**
     * True while a delete prompt is pending for that sender. The same map object is passed to each
     * ConfirmDelWarp task.
     */
    public static HashMap<CommandSender, Boolean> confirmMessage = new HashMap<>();
    /**
     * The warp each sender's pending prompt is for.
     */
    private static HashMap<CommandSender, String> confirmWarp = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false here also lets Bukkit send the command's usage text.
        if(!WarpSystemFiles.enable){
            if(sender instanceof Player){
                ((Player)sender).getPlayer().sendMessage(Message("disabled"));
            } else {
                System.out.println(Message("disabled"));
            }
            return false;
        }
        if(sender instanceof Player) {
            Player author = (Player) sender;
            if (CheckPermissions(author, WarpSystemFiles.delete)) {
                // Gives each player a false flag on first use, so later lookups find an entry.
                confirmMessage.putIfAbsent(sender, false);
                if (args.length == 1) {
                    DeleteWarp(args[0], sender);
                } else {
                    ErrorPlayerMessage(author);
                }
            } else {
                author.sendMessage(Message("ErrorPermissionDelete"));
            }
        }else {
            ErrorConsoleMessage();
        }
        return true;
    }

    /**
     * The sender is cast to Player, so this must only be called with a player. The warp is looked
     * up under its lower-cased key, so "Test" and "test" name the same warp.
     */
    public static void DeleteWarp(String warpName, CommandSender sender){
        Player author = (Player)sender;
        if(SetWarp.customFile.getString("Warps."+warpName.toLowerCase()) != null) {
            // The permission is checked again here, so this public method does not rely on
            // onCommand having checked it.
            if(CheckPermissions(author, WarpSystemFiles.delete)) {
                ConfirmDelete(sender, warpName);
            } else {
                author.sendMessage(Message("ErrorPermissionDelete"));
            }
        }else {
            author.sendMessage(Message("ErrorWarpNoFound"));
        }
    }

    private static void Save(){
        try{
            SetWarp.customFile.save(SetWarp.warpFile);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Setting the path to null removes the whole warp section, and Save writes the file at once.
     */
    private static void Delete(String warpName){
        // Warps are stored under lower-case keys
        SetWarp.customFile.set("Warps." + warpName.toLowerCase(), null);
        Save();
    }

    //===== Checks ====

    private static boolean CheckPermissions(Player toCheck, String permissions){
        // Either the specific node or the catch-all warp node grants the action.
        return toCheck.hasPermission(permissions) || toCheck.hasPermission(WarpSystemFiles.all);
    }

    //==== Messages ====

    private void ErrorPlayerMessage(Player to){
        to.sendMessage("");
        to.sendMessage("§c-------------- "+ Message("error") +" --------------");
        to.sendMessage(Message("Example") + "/delwarp Test");
    }

    private void ErrorConsoleMessage(){
        System.out.println("\n§c--------------"+ Message("Error") +"§c--------------");
        System.out.println("§7This command is just in-game configured");
    }

    /**
     * Searches the warp texts first, then the general texts, and returns the first key that
     * matches ignoring case. So "error" and "Error" resolve to the same text. If neither table has
     * the key, a fixed fallback line is returned.
     */
    public static String Message(String message){
        for (Map.Entry<String,String> path :
                LangManager.setWarpTexts.entrySet()) {
            if(path.getKey().equalsIgnoreCase(message)){
                return path.getValue();
            }
        }
        for (Map.Entry<String,String> path :
                LangManager.generalTexts.entrySet()) {
            if(path.getKey().equalsIgnoreCase(message)){
                return path.getValue();
            }
        }
        return "§cMessage doesn't found, Please, report in issues";
    }

    //==== Checks =====

    private static void ConfirmDelete(CommandSender sender, String warpName){
        // Deleting takes two calls. The first sends the prompt, sets the flag and schedules
        // ConfirmDelWarp after 200 ticks (10 seconds at 20 ticks per second). A second call for the
        // same warp while the flag is still true deletes the warp and clears the flag.
        if (confirmMessage.get(sender) != null) {
            // Deleting needs both a true flag and the same warp name, ignoring case. For example,
            // /delwarp A followed by /delwarp B sends a new prompt for B instead of deleting A.
            if(confirmMessage.get(sender) && warpName.equalsIgnoreCase(confirmWarp.get(sender))) {
                confirmMessage.put(sender, false);
                Delete(warpName);
                sender.sendMessage("§f(§7"+warpName+"§f)"+Message("Deleted"));
                return;
            }
        }
        sender.sendMessage(Message("ConfirmDelete") + "§f(§7" + warpName + "§f)");
        confirmMessage.put(sender, true);
        confirmWarp.put(sender, warpName);
        new ConfirmDelWarp(sender, confirmMessage).runTaskLater(MyRealEssentials.getPlugin(MyRealEssentials.class), 200);
        return;
    }

    //==== Utils ===

    private static String parseColor(String text){
        // Replaces every "&" with "§". For example, "&6Gold" becomes "§6Gold".
        return text.replace("&", "§");
    }

}
