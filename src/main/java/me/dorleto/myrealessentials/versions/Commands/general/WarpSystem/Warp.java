/*
 * Teleports players to warps saved in SetWarp's shared configuration, or lists the warps a player
 * may see. onCommand routes by argument count and sender type into TeleportWarp. TeleportWarp
 * checks visibility with CheckIsPublic and builds a Location from the stored coordinates and world
 * name. Holders of the bypass permission are teleported at once, and anyone else gets a
 * WarpCooldown task that starts after 5 ticks and repeats every 20. Cooldown tasks are kept per
 * player, so a new request replaces the one already running.
 */
package me.dorleto.myrealessentials.versions.Commands.general.WarpSystem;

import java.util.HashMap;
import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;
import me.dorleto.myrealessentials.MyRealEssentials;
import me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem.WarpCooldown;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Warp implements CommandExecutor {
    /**
     * One cooldown task per teleported player. An earlier task for that player is cancelled before
     * put replaces it.
     */
    private static HashMap<Player, BukkitTask> cooldown = new HashMap<>();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false also lets Bukkit send the command's usage text.
        if(!WarpSystemFiles.enable){
            if(sender instanceof Player){
                ((Player)sender).getPlayer().sendMessage(Message("Disabled"));
            } else {
                System.out.println(Message("Disabled"));
            }
            return false;
        }
        if(sender instanceof  Player) {
            Player author = (Player) sender;
            if (CheckPermissions(author, WarpSystemFiles.use)) {
                // No arguments lists the warps, one argument teleports the author, and two
                // arguments teleport the named player if the author holds the "other" permission.
                if (args.length == 0) {
                    author.sendMessage(Message("Available"));
                    author.sendMessage(getAvailableWarps(author));
                } else if (args.length == 1) {
                    TeleportWarp(args[0], author, null);
                } else if (args.length == 2 && CheckPermissions(author, WarpSystemFiles.other)) {
                    // The second argument must be an online player's exact name.
                    if (Bukkit.getPlayerExact(args[1]) == null) author.sendMessage(Message("PlayerNotFound"));
                    else TeleportWarp(args[0], author, Bukkit.getPlayerExact(args[1]));
                } else if (args.length == 2 && !(CheckPermissions(author, WarpSystemFiles.other))){
                    author.sendMessage(Message("ErrorWarpPermOther"));
                } else {
                    ErrorPlayerMessage(author);
                }
            } else {
                author.sendMessage(Message("ErrorWarpPerm"));
            }
        }else{
            // From the console only the two-argument form teleports, a player who is online.
            if (args.length == 2 && Bukkit.getPlayerExact(args[1]) == null) {
                System.out.println(Message("PlayerNotFound"));
            } else if (args.length == 2) {
                TeleportWarp(args[0], null, Bukkit.getPlayerExact(args[1]));
            } else if(args.length == 0){
                System.out.println(Message("Available"));
                System.out.println(getAvailableWarps(null));
            } else {
                ErrorConsoleMessage();
            }
        }
        return true;
    }

    private void TeleportWarp(String warpName, CommandSender sender, Player target){
        // Casting null gives null, so console calls reach the else branch below.
        Player author = (Player)sender;
        if(author != null){
            if(!CheckIsPublic(author, warpName)){
                author.sendMessage(Message("NoPermWarp")+warpName);
                return;
            }
            Location location = null;
            if (SetWarp.customFile.getString("Warps." + warpName.toLowerCase()) == null) {
                author.sendMessage(Message("ErrorWarpNoFound"));
                return;
            }
            // getDouble returns 0.0 for a missing coordinate.
            double X = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".X");
            double Y = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".Y");
            double Z = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".Z");
            // Bukkit.getWorld returns null when no loaded world has the stored name.
            World world = Bukkit.getWorld(SetWarp.customFile.getString("Warps." + warpName.toLowerCase() + ".World"));
            String displayName = SetWarp.customFile.getString("Warps." + warpName.toLowerCase() + ".DisplayName");
            location = new Location(world, X, Y, Z);
            if(target == null) {
                if(!CheckPermissions(author, WarpSystemFiles.cooldownByPass)) {
                    author.sendMessage(Message("TeleportTime") + WarpSystemFiles.cooldownTimeS + Message("seconds"));
                    // A running cooldown for this player is cancelled, so only the latest request
                    // proceeds.
                    if (cooldown.get(author) != null) cooldown.get(author).cancel();
                    cooldown.put(author, new WarpCooldown(sender, location, displayName, null).runTaskTimer(MyRealEssentials.getPlugin(MyRealEssentials.class), 5, 20));
                }else{
                    author.teleport(location);
                    author.sendMessage(Message("Teleported")+displayName);
                }
            }
            else {
                // When teleporting someone else, the target's bypass permission decides, not the
                // author's.
                if(!CheckPermissions(target, WarpSystemFiles.cooldownByPass)) {
                    target.sendMessage(Message("TeleportTime") + WarpSystemFiles.cooldownTimeS + Message("seconds"));
                    if (cooldown.get(target) != null) cooldown.get(target).cancel();
                    cooldown.put(target, new WarpCooldown(sender, location, displayName, target).runTaskTimer(MyRealEssentials.getPlugin(MyRealEssentials.class), 5, 20));
                }else{
                    target.teleport(location);
                    target.sendMessage(Message("Teleported")+displayName);
                    author.sendMessage(target.getName() + Message("TeleportedOther") + displayName);
                }
            }
        } else {
            // With no author and no target nothing happens. onCommand only calls this from the
            // console with a target.
            if (target != null) {
                Location location = null;
                if (SetWarp.customFile.getString("Warps." + warpName.toLowerCase()) == null) {
                    System.out.println(Message("ErrorWarpNoFound"));
                    return;
                }
                double X = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".X");
                double Y = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".Y");
                double Z = SetWarp.customFile.getDouble("Warps." + warpName.toLowerCase() + ".Z");
                World world = Bukkit.getWorld(SetWarp.customFile.getString("Warps." + warpName.toLowerCase() + ".World"));
                String displayName = SetWarp.customFile.getString("Warps." + warpName.toLowerCase() + ".DisplayName");
                location = new Location(world, X, Y, Z);
                if(!CheckPermissions(target, WarpSystemFiles.cooldownByPass)) {
                    target.sendMessage(Message("TeleportTime") + WarpSystemFiles.cooldownTimeS + Message("seconds"));
                    if (cooldown.get(target) != null) cooldown.get(target).cancel();
                    cooldown.put(target, new WarpCooldown(null, location, displayName, target).runTaskTimer(MyRealEssentials.getPlugin(MyRealEssentials.class), 5, 20));
                }else{
                    target.teleport(location);
                    target.sendMessage(Message("Teleported")+displayName);
                    System.out.println(target.getName() + Message("TeleportedOther") + displayName);
                }
            }
        }
    }

    //===== Checks ====

    private boolean CheckPermissions(Player toCheck, String permission){
        return toCheck.hasPermission(permission) || toCheck.hasPermission(WarpSystemFiles.all);
    }

    //===== Messages =====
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


    private void ErrorPlayerMessage(Player to){
        to.sendMessage("");
        to.sendMessage("§c-------------- "+ Message("error") +" --------------");
        to.sendMessage(Message("ArgsAvailable"));
        to.sendMessage("§a/Warp {Player} {WarpName}");
        to.sendMessage(Message("Example") + "1. /warp Test");
        to.sendMessage(Message("Example") + "2. /warp Test PlayerOne");
    }
    private void ErrorConsoleMessage(){
        System.out.println("\n§c--------------"+Message("Error")+"§c--------------");
        System.out.println(Message("ArgsAvailable"));
        System.out.println("§a/Warp {Player} {WarpName}");
        System.out.println(Message("Example") + "/warp Test PlayerOne");
    }

    //===== Utils =====

    private String getAvailableWarps(Player author){
        // getKeys(false) returns only the direct children of Warps, one key per warp.
        ConfigurationSection sec = SetWarp.customFile.getConfigurationSection("Warps");
        StringBuilder allWarps = new StringBuilder();
        int contador = 0;
        for (String key : sec.getKeys(false)) {
            // Hidden warps are skipped before the counter increases, so the numbering stays
            // consecutive. For example, with public A, hidden B and public C, the list reads "1.A
            // 2.C".
            if(!CheckIsPublic(author, key)) continue;
            contador++;
            allWarps.append(contador+".");
            allWarps.append(SetWarp.customFile.getString("Warps." + key + ".DisplayName") + "§r");
            // In explicit mode the warp key follows the display name in grey. Otherwise only a
            // space separates the entries.
            if(WarpSystemFiles.explicitMode){
                allWarps.append("§7("+key+"§7)§r ");
            }else{
                allWarps.append(" ");
            }
        }
        return allWarps.toString();
    }

    private Boolean CheckIsPublic(Player author, String warpName){
        // The console is treated as able to see every warp.
        if(author == null) return true;
        // Public is stored as a boolean, and getString turns it back into "true" or "false". A
        // missing value parses to false.
        boolean isPublic = Boolean.parseBoolean(SetWarp.customFile.getString("Warps."+warpName.toLowerCase()+".Public"));
        System.out.println(isPublic);
        if(!isPublic) {
            // The node is built from the name as passed in. /warp Test checks
            // "warpsystem.use.Test", while the list checks the lower-case key.
            String permission = "warpsystem.use."+warpName;
            return CheckPermissions(author, permission);
        }
        return true;
    }

}
