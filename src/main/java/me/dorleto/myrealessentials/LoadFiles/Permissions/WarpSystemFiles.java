/*
 * Keeps the warp system settings in Commands/WarpSystem.yml under the plugin data folder and
 * copies them into static fields. LoadPermissionsFiles creates or opens the file, adds any missing
 * defaults, saves, then parses the values into the fields. It must therefore run before the fields
 * are read, and before reload or save is called. reload re-reads the file but refreshes only the
 * enable flag. LoadSetWarp separately copies warp message texts from a language file into
 * LangManager.
 */
package me.dorleto.myrealessentials.LoadFiles.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarpSystemFiles {

    // Permission nodes
    public static String create, update, all, delete, use, other, cooldownByPass;
    /**
     * The permission strings declared just above are null until LoadPermissions runs, and these
     * two flags keep their initial values only until then.
     */
    public static boolean enable = true, explicitMode = true;
    public static int cooldownTimeS = 0;


    // Constants
    private static final String pathPerm = "WarpSystem.Permissions.", pathConfig = "WarpSystem.Config.";
    /**
     * Set by LoadPermissionsFiles and shared by reload and save.
     */
    private static File setWarpFile;
    private static FileConfiguration customFile;

    public static void LoadPermissionsFiles(){
        // Core Config
        setWarpFile = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Commands/WarpSystem.yml");
        // On a first run this creates an empty file, so every default below gets written into it;
        // an IOException here is ignored.
        if (!setWarpFile.exists()) {
            try {
                setWarpFile.createNewFile();
            } catch (IOException ignored) {
            }
        }

        customFile = YamlConfiguration.loadConfiguration(setWarpFile);
        // Defaults must exist before LoadPermissions runs, because its getString(...).replace
        // calls would otherwise meet null for a missing key.
        CreateDefaultContent();
        save();

        LoadPermissions();
    }

    public static void LoadPermissions(){
        // CoreConfig
        enable = customFile.getString(pathConfig+"Enable").replace("'", "").equalsIgnoreCase("true");
        explicitMode = customFile.getString(pathConfig+"ExplicitMode").replace("'", "").equalsIgnoreCase("true");

        // Permissions
        all = customFile.getString(pathPerm+".SetWarp.All");
        create = customFile.getString(pathPerm+".SetWarp.Create");
        update = customFile.getString(pathPerm+".SetWarp.Update");
        delete = customFile.getString(pathPerm+".DelWarp.Delete");
        use = customFile.getString(pathPerm+".Warps.Use");
        other = customFile.getString(pathPerm+".Warps.Other");
        cooldownByPass = customFile.getString(pathPerm+".Warps.CooldownByPass");

        // The default "3" gives 3, and a quoted '3' also works after stripping, but non-numeric
        // text throws NumberFormatException out of loading.
        cooldownTimeS = Integer.parseInt(customFile.getString(pathConfig+".Warps.Cooldown").replace("'", ""));

    }

    public static void reload(){
        // Permission nodes, explicit mode and cooldown keep their values from the last
        // LoadPermissions call.
        customFile = YamlConfiguration.loadConfiguration(setWarpFile);
        enable = customFile.getString(pathConfig+"Enable").replace("'", "").equalsIgnoreCase("true");
    }

    public static void save(){

        try {
            // A failed write is only printed to standard output.
            customFile.save(setWarpFile);
        } catch (IOException e) {
            System.out.println("ERROR al guardar");
        }
    }

    private static void CreateDefaultContent(){

        customFile.addDefault(pathConfig+"Enable", "true");
        customFile.addDefault(pathConfig+"ExplicitMode", "true");

        customFile.addDefault(pathPerm+".SetWarp.All","warpSystem.*");
        customFile.addDefault(pathPerm+".SetWarp.Create","warpSystem.create");
        customFile.addDefault(pathPerm+".SetWarp.Update","warpSystem.update");
        customFile.addDefault(pathPerm+".DelWarp.Delete","warpSystem.delete");
        customFile.addDefault(pathPerm+".Warps.Use","warpSystem.use");
        customFile.addDefault(pathPerm+".Warps.Other","warpSystem.other");
        customFile.addDefault(pathPerm+".Warps.CooldownByPass","warpSystem.cooldownbypass");

        customFile.addDefault(pathConfig+".Warps.Cooldown","3");

        // Only absent keys take the defaults, so values a server owner edited survive the save.
        customFile.options().copyDefaults(true);
        save();

    }

    /**
     * getString gives null for an absent key, so a missing text becomes a null entry rather than
     * an error. The map goes into LangManager.requester under warpsystem, and requester is then
     * registered in langSel under the upper-cased language, e.g. es becomes ES.
     */
    public static void LoadSetWarp(FileConfiguration source, String lang){
        final String pathText = "WarpSystem.Text.";
        HashMap<String, String> path = new HashMap<>();

        path.put("Success", source.getString(pathText+".SetWarp.Success"));
        path.put("Updated", source.getString(pathText+".SetWarp.Updated"));
        path.put("ErrorPermission", source.getString(pathText+".SetWarp.ErrorPermission"));
        path.put("ErrorPermissionUpdate", source.getString(pathText+".SetWarp.ErrorPermissionUpdate"));
        path.put("ConfirmReplace", source.getString(pathText+".SetWarp.ConfirmReplace"));
        path.put("TimeConfirmExpired", source.getString(pathText+".SetWarp.TimeConfirmExpired"));
        path.put("Disabled", source.getString(pathText+"Disabled"));

        path.put("ConfirmDelete", source.getString(pathText+".DelWarp.ConfirmDelete"));
        path.put("Deleted", source.getString(pathText+".DelWarp.Deleted"));
        path.put("ErrorPermissionDelete", source.getString(pathText+".DelWarp.ErrorPermissionDelete"));
        path.put("ErrorWarpNoFound", source.getString(pathText+".DelWarp.ErrorWarpNoFound"));

        path.put("Teleported", source.getString(pathText+".Warp.Teleported"));
        path.put("TeleportedOther", source.getString(pathText+".Warp.TeleportedOther"));
        path.put("TeleportTime", source.getString(pathText+".Warp.TeleportTime"));
        path.put("Available", source.getString(pathText+".Warp.Available"));
        path.put("ErrorWarpPerm", source.getString(pathText+".Warp.ErrorWarpPerm"));
        path.put("ErrorWarpPermOther", source.getString(pathText+".Warp.ErrorWarpPermOther"));
        path.put("MoveCancelWarp", source.getString(pathText+".Warp.MoveCancelWarp"));
        path.put("NoPermWarp", source.getString(pathText+"Warp.NoPermWarp"));

        LangManager.requester.put("warpsystem", path);
        LangManager.langSel.put(lang.toUpperCase(), LangManager.requester);
    }


}
