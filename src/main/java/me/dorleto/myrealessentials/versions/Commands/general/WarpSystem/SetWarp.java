/*
 * Creates and updates warps stored in Warps.yml. LoadWarps has to run before anything else because
 * it sets warpFile and customFile, which DelWarp and Warp also read and write. onCommand captures
 * the player's position, then CreateWarp either writes a new warp straight away or sends an
 * existing one through ConfirmUpdate. ConfirmUpdate is a two-step confirmation that also runs a
 * repeating Preview task at the captured spot. Warps are stored under lower-case keys, and "&"
 * codes in display names become "§".
 */
package me.dorleto.myrealessentials.versions.Commands.general.WarpSystem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;
import me.dorleto.myrealessentials.MyRealEssentials;
import me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem.ConfirmSetWarp;
import me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem.Preview;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class SetWarp implements CommandExecutor {
    /**
     * Both the file and its loaded configuration are set by LoadWarps.
     */
    public static File warpFile;
    public static HashMap<CommandSender, Boolean> confirmMessage = new HashMap<>();
    /**
     * The x, y and z captured for each sender, in that order. Confirming calls reuse them.
     */
    private static final HashMap<CommandSender, double[]> coordinates = new HashMap<>();
    /**
     * The warp each sender's pending prompt is for.
     */
    private static final HashMap<CommandSender, String> confirmWarp = new HashMap<>();
    /**
     * A single field shared by all senders. It holds the location from the most recent capture by
     * any player and is used for the preview.
     */
    private static Location playerLocation;
    /**
     * The running preview task for each sender, kept so the next ConfirmUpdate call can cancel it.
     */
    public static HashMap<CommandSender, BukkitTask> preview = new HashMap<>();
    public static YamlConfiguration customFile;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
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
            if(CheckPermissions(author, WarpSystemFiles.create)) {
                // Seeding false is needed because the condition below unboxes the flag, and a
                // missing entry would throw NullPointerException.
                confirmMessage.putIfAbsent(sender, false);
                // Position is captured for each sender unless a confirmation is pending for this
                // warp, so a confirming call saves the spot from the prompt, not where the player
                // stands now.
                if (!confirmMessage.get(sender) || args.length == 0 || !args[0].equalsIgnoreCase(confirmWarp.get(sender))) {
                    playerLocation = author.getLocation();
                    coordinates.put(sender, new double[]{author.getLocation().getX(), author.getLocation().getY(), author.getLocation().getZ()});
                }
                // With two arguments the warp is public. With three, Boolean.parseBoolean returns
                // true only for "true" in any case, so "yes" or "1" makes the warp private.
                if (args.length == 2) {
                    CreateWarp(args[0], parseColor(args[1]), author.getWorld().getName(), coordinates.get(sender), author, true);
                } else if (args.length == 3) {
                    CreateWarp(args[0], parseColor(args[1]), author.getWorld().getName(), coordinates.get(sender), author, Boolean.parseBoolean(args[2]));
                } else {
                    ErrorPlayerMessage(author);
                }
            }else {
                author.sendMessage(Message("ErrorPermission"));
            }
        }else {
            ErrorConsoleMessage();
        }
        return true;
    }

    public static void LoadWarps(){
        // If the file is missing, the bundled default resource is copied in. Passing false means
        // an existing file is never overwritten.
        warpFile = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Warps.yml");
        if(!warpFile.exists()) {
            MyRealEssentials.getPlugin(MyRealEssentials.class).saveResource("Warps.yml", false);
        }
        customFile = YamlConfiguration.loadConfiguration(warpFile);
    }

    public static void CreateWarp(String warpName, String displayName, String world, double[] coord, CommandSender sender, Boolean isPublic){
        // A null flag defaults to public.
        if(isPublic == null) isPublic = true;

        Player author = (Player)sender;
        // An existing entry under the lower-cased name turns the call into an update, which needs
        // the separate update permission.
        if(customFile.getString("Warps."+warpName.toLowerCase()) != null) {
            if(CheckPermissions(author, WarpSystemFiles.update)) {
                ConfirmUpdate(sender, warpName, displayName, world, coord, isPublic);
            } else {
                author.sendMessage(Message("ErrorPermissionUpdate"));
            }
        } else {
            // A new warp is written without any confirmation. The key is lower-cased, while the
            // success message shows the name as typed.
            CreateStructure(warpName.toLowerCase());
            SaveValues(warpName.toLowerCase(), displayName, world, coord, isPublic);
            Save();
            author.sendMessage(Message("Success") + "§f(§7"+warpName+"§f)");
        }
    }

    /**
     * Lays out the sections under Warps.<name> that SaveValues fills in straight after. For
     * example, "test" gives Warps.test.X, Warps.test.Y and so on.
     */
    private static void CreateStructure(String warpName){
        customFile.createSection("Warps."+warpName);
        customFile.createSection("Warps."+warpName+".DisplayName");
        customFile.createSection("Warps."+warpName+".Public");
        customFile.createSection("Warps."+warpName+".World");
        customFile.createSection("Warps."+warpName+".X");
        customFile.createSection("Warps."+warpName+".Y");
        customFile.createSection("Warps."+warpName+".Z");
    }

    /**
     * coord must hold at least three values: x, y and z.
     */
    private static void SaveValues(String warpName, String displayName, String world, double[] coord, Boolean isPublic){
        customFile.set("Warps."+warpName+".DisplayName", displayName);
        customFile.set("Warps."+warpName+".Public", isPublic);
        customFile.set("Warps."+warpName+".World", world);
        customFile.set("Warps."+warpName+".X", coord[0]);
        customFile.set("Warps."+warpName+".Y", coord[1]);
        customFile.set("Warps."+warpName+".Z", coord[2]);
    }


    //------- Save file -----------------
    private static void Save(){
        // On IOException the trace is printed, and the change stays only in memory until a later
        // save succeeds.
        try{
            customFile.save(warpFile);
        }catch (IOException e){
            e.printStackTrace();
        }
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
        to.sendMessage(parseColor("&bSintax: &7/setWarp &6{warpname} &e{warpDisplayName} {Public}"));
        to.sendMessage("");
        to.sendMessage(Message("Example") + "1. /setWarp Test §9AwesomeTest!");
        to.sendMessage(Message("Example") + "2. /setWarp Test §9AwesomeTest! true");
    }

    private void ErrorConsoleMessage(){
        System.out.println("\n§c--------------"+ Message("Error") +"§c--------------");
        System.out.println("§7This command is just in-game configured");
    }

    /**
     * Searches the warp texts first, then the general texts, matching keys case-insensitively. If
     * neither has the key, a fixed fallback line is returned.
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

    private static void ConfirmUpdate(CommandSender sender, String warpName, String displayName, String world, double[] coord, Boolean isPublic){
        // The first call prompts, sets the flag, schedules ConfirmSetWarp after 200 ticks and
        // starts the preview. A call for the same warp while the flag is true overwrites the warp.
        // Either way the sender's earlier preview stops.
        if(preview.get(sender) != null) preview.get(sender).cancel();
        // As in DelWarp, only a true flag together with the same warp name (ignoring case) counts
        // as a confirmation.
        if (!(confirmMessage.get(sender) == null)) {
            if(confirmMessage.get(sender) && warpName.equalsIgnoreCase(confirmWarp.get(sender))) {
                confirmMessage.put(sender, false);
                // coord here is the position captured at prompt time, because onCommand skipped
                // capturing it again for this confirming call.
                SaveValues(warpName.toLowerCase(), displayName, world, coord, isPublic);
                Save();
                sender.sendMessage(Message("Updated") + "§f(§7"+warpName+"§f)");
                return;
            }
        }
        sender.sendMessage(Message("ConfirmReplace"));
        confirmMessage.put(sender, true);
        confirmWarp.put(sender, warpName);
        // 200 ticks is 10 seconds at 20 ticks per second.
        new ConfirmSetWarp(sender, confirmMessage).runTaskLater(MyRealEssentials.getPlugin(MyRealEssentials.class), 200);
        // Bukkit's Location.subtract changes the stored location in place, moving it one block
        // down, and returns that same object. The preview starts after 5 ticks and repeats every
        // 10 ticks.
        preview.put(sender, new Preview(playerLocation.subtract(0,1,0), (Player) sender).runTaskTimer(MyRealEssentials.getPlugin(MyRealEssentials.class), 5, 10));
        return;
    }

    //======== Utils =======
    private static String parseColor(String text){
        // Replaces every "&" with "§". For example, "&9Awesome" becomes "§9Awesome", and a plain
        // "&" in a name is converted too.
        return text.replace("&", "§");
    }

}
