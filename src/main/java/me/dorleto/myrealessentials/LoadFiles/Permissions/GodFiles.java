/*
 * Manages Commands/God.yml, which holds the god command's enable switch and its permission node
 * names. It also builds the god message table from a language file. LoadPermissionsFiles sets the
 * file and configuration the other methods use, so it must run before reload or save. It then adds
 * missing defaults, saves them and reads the fields through LoadPermissions. LoadGod works only on
 * the configuration it is given.
 */
package me.dorleto.myrealessentials.LoadFiles.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GodFiles {


    public static String enablePerm;
    public static String disablePerm;
    public static String allPerm;
    public static String otherPerm;
    /**
     * Starts true. Each file read sets it by stripping single quotes and comparing to "true"
     * ignoring case.
     */
    public static boolean enable = true;

    private final static String pathPerm = "God.Permissions.";
    private final static String pathConfig = "God.Config.";

    private static File godFile;
    private static FileConfiguration customFile;


    public static void LoadPermissionsFiles() {
        godFile = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Commands/God.yml");
        // A failed createNewFile is ignored, and the load still proceeds.
        if (!godFile.exists())
            try {
                godFile.createNewFile();
            } catch (IOException ignored) {
            }
        customFile = YamlConfiguration.loadConfiguration(godFile);

        // After this call the defaults are copied into the values and saved, so every key
        // LoadPermissions reads exists in the file.
        CreateDefaultContent();
        save();
        LoadPermissions();
    }

    public static void LoadPermissions() {
        // God.Config.Enable is the command switch. God.Permissions.Enable, read below, is a
        // permission node name.
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
        allPerm = customFile.getString(pathPerm + "All");
        enablePerm = customFile.getString(pathPerm + "Enable");
        disablePerm = customFile.getString(pathPerm + "Disable");
        otherPerm = customFile.getString(pathPerm + "OtherTarget");

    }

    /**
     * Re-reads the file but updates only the enable flag. Edited permission nodes take effect only
     * after LoadPermissionsFiles runs again.
     */
    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(godFile);
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
    }

    public static void save() {
        try {
            customFile.save(godFile);
        } catch (IOException e) {
            System.out.println("ERROR al guardar");
        }
    }

    private static void CreateDefaultContent() {
        // The value is a string, matching the text comparison used when it is read back.
        customFile.addDefault(pathConfig + "Enable", "true");
        customFile.addDefault(pathPerm + "All", "god.*");
        customFile.addDefault(pathPerm + "Enable", "god.enable");
        customFile.addDefault(pathPerm + "Disable", "god.disable");
        customFile.addDefault(pathPerm + "OtherTarget", "god.other");
        customFile.options().copyDefaults(true);
        save();
    }


    public static void LoadGod(FileConfiguration source,String lang){
        // Reads ten keys under this prefix. Any key missing from the language file is stored as
        // null.
        String godPathText = "God.Text.";
        HashMap<String, String> path = new HashMap<>();
        path.put("Vulnerable", source.getString(godPathText + "Vulnerable"));
        path.put("Invulnerable", source.getString(godPathText + "Invulnerable"));
        path.put("ErrorPermissionEnable", source.getString(godPathText + "ErrorPermissionEnable"));
        path.put("ErrorPermissionDisable", source.getString(godPathText + "ErrorPermissionDisable"));
        path.put("ErrorPermissionOther", source.getString(godPathText + "ErrorPermissionOther"));
        path.put("SuccessToggled", source.getString(godPathText + "SuccessToggled"));
        path.put("SuccessToggledOther", source.getString(godPathText + "SuccessToggledOther"));
        path.put("Disabled", source.getString(godPathText + "Disabled"));
        path.put("ConfirmAllUsers", source.getString(godPathText + "ConfirmAllUsers"));
        path.put("TimeConfirmExpired", source.getString(godPathText + "TimeConfirmExpired"));


        // The shared requester map receives this table, so the "god" entry seen under every
        // language key is the latest one loaded.
        LangManager.requester.put("god", path);
        LangManager.langSel.put(lang.toUpperCase(), LangManager.requester);
    }

}
