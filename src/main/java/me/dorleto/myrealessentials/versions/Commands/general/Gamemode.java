/*
 * Handles a game mode command in which the sender names a mode, as a number or a word, and
 * optionally a target player. onCommand checks the enable flag and the argument count.
 * ChangeGameMode maps the lower-cased mode to a Bukkit GameMode and its permission node from
 * GamemodeFiles. ChooseGamemode then applies the permission rules before changing the mode and
 * sending messages. Every text comes from Message, which looks it up in LangManager's loaded
 * tables.
 */
package me.dorleto.myrealessentials.versions.Commands.general;

import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.GamemodeFiles;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {


    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        // Returning false here makes Bukkit also send the command's usage text after the disabled
        // message.
        if (!GamemodeFiles.enable){
            if (sender instanceof Player) ((Player) sender).getPlayer().sendMessage(Message("Disabled"));
            else System.out.println(Message("Disabled"));
            return false;
        }

        // A player may pass one argument to change their own mode or two to change another
        // player's; the console must name a target, so only two arguments are accepted there.
        if (sender instanceof Player) {
            Player autor = (Player) sender;

            // getPlayerExact gives null for an unknown or offline name, which is reported, as a
            // null target would change the author's own mode.
            if (args.length == 2 && Bukkit.getPlayerExact(args[1]) == null) {
                autor.sendMessage(Message("PlayerNotFound"));
            } else if (args.length == 2) {
                ChangeGameMode(autor, args[0].toLowerCase(), Bukkit.getPlayerExact(args[1]));
            } else if (args.length == 1) {
                ChangeGameMode(autor, args[0].toLowerCase(), null);
            } else
                ErrorPlayerMessage(autor);

        } else {
            if (args.length == 2 && Bukkit.getPlayerExact(args[1]) == null) {
                System.out.println(Message("PlayerNotFound"));
            } else if (args.length == 2) {
                ChangeGameMode(null, args[0].toLowerCase(), Bukkit.getPlayerExact(args[1]));
            } else
                ErrorConsoleMessage();
        }

        // The errors above send their own help, so Bukkit's usage text is not sent.
        return true;
    }

    public void ChangeGameMode(Player autor, String mode, Player target){

        // The mode was lower-cased by the caller, so CREATIVE matches creative; an unmatched value
        // such as 3 hits no case, and nothing is changed or sent.
        switch (mode) {
            case "0":
            case "survival":
                ChooseGamemode(Message("Survival"), GamemodeFiles.survivalPerm, GameMode.SURVIVAL, autor, target);
                break;
            case "1":
            case "creative":
            case "creativo":
                ChooseGamemode(Message("Creative"), GamemodeFiles.creativePerm, GameMode.CREATIVE, autor, target);

                break;
            case "2":
            case "adventure":
            case "aventura":
                ChooseGamemode(Message("Adventure"), GamemodeFiles.adventurePerm, GameMode.ADVENTURE, autor, target);
                break;
        }
    }

    private void ChooseGamemode(String mode,String permission ,GameMode gamemode, Player author, Player target){
        // Players need the mode's permission and, for a target, the other-player node as well; a
        // null author means the console, which changes the target with no check. A player who
        // names themselves passes a non-null target, so they also need the other-player node.
        if (author != null && CheckPermissions(author, permission)){

            if (target != null && CheckPermissions(author, GamemodeFiles.otherPerm)) {
                target.setGameMode(gamemode);
                SuccessGMMessage(mode, target, author);
            }
            else if (target !=null) ErrorPermOtherMessage(author);
            else{
                author.setGameMode(gamemode);
                SuccessGMMessage(mode, author, null);
            }

        }
        else if (author != null) ErrorPermGmMessage(author, mode);
        else if (target != null){
            target.setGameMode(gamemode);
            SuccessGMMessage(mode, target, null);
        }
    }

    private boolean CheckPermissions(Player toCheck, String permissions){
        // The configured all node passes every check; for example, a player holding it but not the
        // creative node still passes.
        return toCheck.hasPermission(permissions) || toCheck.hasPermission(GamemodeFiles.allPerm);
    }

    private void ErrorPermGmMessage(Player to, String mode){
        to.sendMessage(Message("ErrorPermissionGamemode")+" "+mode);
    }

    private void ErrorPermOtherMessage(Player to){
        to.sendMessage(Message("ErrorPermissionOther"));
    }

    private void SuccessGMMessage(String mode, Player to, Player autor){
        to.sendMessage(Message("Success")+mode);
        // The author is told only when changing someone else; otherwise, including when a player
        // changes their own mode, the line goes to the console.
        if (autor != null && autor != to) autor.sendMessage(to.getName() + Message("SuccessOther")+mode);
        else System.out.println(to.getName() + Message("SuccessOther")+mode);
    }

    private void ErrorPlayerMessage(Player to){
        to.sendMessage("");
        to.sendMessage("§c-------------- "+Message("Error")+" §c--------------");
        to.sendMessage(Message("ArgsAvailable"));
        to.sendMessage("0 - "+Message("Survival")+",  1 - "+Message("Creative")+",  2 - "+Message("Adventure"));
        to.sendMessage(Message("Example")+"1: /gamemode 1");
        to.sendMessage(Message("Example")+"2: /gamemode 0 ExamplePlayer");
    }

    private void ErrorConsoleMessage(){
        System.out.println("\n");
        System.out.println("§c-------------- "+Message("Error")+" §c--------------");
        System.out.println(Message("ArgsAvailable"));
        System.out.println("0 - "+Message("Survival")+",  1 - "+Message("Creative")+",  2 - "+Message("Adventure"));
        System.out.println(Message("Example")+"/gamemode 1 ExamplePlayer");
        System.out.println("\n");
    }


    /**
     * Scans gmTexts first, then generalTexts, comparing keys ignoring case, so a key present in
     * both uses the gamemode text; an unknown key returns a fixed red notice instead of null.
     */
    public static String Message(String message){
        for (Map.Entry<String, String> path : LangManager.gmTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        for (Map.Entry<String, String> path : LangManager.generalTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        return "§cMessage doesn't found, Please, report in issues";
    }

}
