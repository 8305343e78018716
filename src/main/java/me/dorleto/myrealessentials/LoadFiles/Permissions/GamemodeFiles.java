/*
 * Manages Commands/Gamemode.yml, which holds the gamemode command's enable switch and its
 * permission node names. It also builds the gamemode message table from a language file.
 * LoadPermissionsFiles must run first: it sets the file and configuration that Load, reload and
 * save use, writes any missing defaults, then fills the static fields. LoadGamemode does not touch
 * that file and is called by the language loaders.
 */
package me.dorleto.myrealessentials.LoadFiles.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GamemodeFiles {

    public static String creativePerm;
    public static String adventurePerm;
    public static String survivalPerm;
    public static String allPerm;
    public static String otherPerm;

    /**
     * Stays true until a file is read. After that it is true only if Enable, with single quotes
     * removed, equals "true" ignoring case: "'TRUE'" gives true, "yes" gives false.
     */
    public static boolean enable = true;

    private final static String pathPerm = "Gamemode.Permissions.";
    private final static String pathConfig = "Gamemode.Config.";

    private static File gamemodeFile;
    private static FileConfiguration customFile;

    public static void LoadPermissionsFiles() {
        gamemodeFile = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Commands/Gamemode.yml");

        // A failed createNewFile is ignored, and loading goes on.
        if (!gamemodeFile.exists())
            try {
                gamemodeFile.createNewFile();
            } catch (IOException ignored) {
            }
        customFile = YamlConfiguration.loadConfiguration(gamemodeFile);

        // copyDefaults(true) turns the defaults into saved values, so any deleted key is written
        // back before Load reads it.
        CreateDefaultContent();
        save();
        Load();
    }

    public static void Load() {
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
        creativePerm = customFile.getString(pathPerm + "Creative");
        adventurePerm = customFile.getString(pathPerm + "Adventure");
        survivalPerm = customFile.getString(pathPerm + "Survival");
        allPerm = customFile.getString(pathPerm + "All");
        otherPerm = customFile.getString(pathPerm + "OtherTarget");
    }

    /**
     * Only the enable flag is refreshed; the permission node fields keep the values from Load.
     */
    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(gamemodeFile);
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
    }

    public static void save() {
        try {
            customFile.save(gamemodeFile);
        } catch (IOException e) {
            System.out.println("ERROR al guardar");
        }
    }

    private static void CreateDefaultContent() {
        // Stored as text, which is why the enable flag is parsed by string comparison.
        customFile.addDefault(pathConfig + "Enable", "true");
        customFile.addDefault(pathPerm + "All", "gamemode.*");
        customFile.addDefault(pathPerm + "Survival", "gamemode.survival");
        customFile.addDefault(pathPerm + "Creative", "gamemode.creative");
        customFile.addDefault(pathPerm + "Adventure", "gamemode.adventure");
        customFile.addDefault(pathPerm + "OtherTarget", "gamemode.other");
        customFile.options().copyDefaults(true);
        save();
    }

    public static void LoadGamemode(FileConfiguration source, String lang){
        // Keys are read under this prefix. A key absent from the language file maps to null.
        String gmPathText = "Gamemode.Text.";
        HashMap<String, String> path = new HashMap<>();
        path.put("Survival", source.getString(gmPathText + "Survival"));
        path.put("Creative", source.getString(gmPathText + "Creative"));
        path.put("Adventure", source.getString(gmPathText + "Adventure"));
        path.put("ErrorPermissionGamemode", source.getString(gmPathText + "ErrorPermissionGamemode"));
        path.put("ErrorPermissionOther", source.getString(gmPathText + "ErrorPermissionOther"));
        path.put("Disabled", source.getString(gmPathText + "Disabled"));
        path.put("Success", source.getString(gmPathText + "Success"));
        path.put("SuccessOther", source.getString(gmPathText + "SuccessOther"));


        // requester is shared, so this replaces the "gamemode" entry that any earlier language put
        // there.
        LangManager.requester.put("gamemode", path);
        // The code is uppercased, so "es" and "ES" register under the same key, "ES".
        LangManager.langSel.put(lang.toUpperCase(), LangManager.requester);
    }

}
