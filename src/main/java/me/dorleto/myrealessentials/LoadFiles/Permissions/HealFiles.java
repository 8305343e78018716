/*
 * Manages Commands/Heal.yml, which holds two switches and the permission node names for heal,
 * feed, effect clearing, all and other targets. It also builds the heal message table from a
 * language file. LoadPermissionsFiles must run first: it fixes the file and configuration, writes
 * missing defaults to disk and then reads the fields. reload later refreshes both switches from
 * the same file. LoadHeal is called by the language loaders and works only on the configuration it
 * is given.
 */
package me.dorleto.myrealessentials.LoadFiles.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HealFiles {

    public static String heal;
    public static String feed;
    public static String all;
    public static String clearEffects;
    public static String otherPerm;
    /**
     * True until a file is read. After that it is true only if Enable, with single quotes removed,
     * equals "true" ignoring case.
     */
    public static boolean enable = true;

    /**
     * Parsed by the same rule from IndividualPermissionLogs: "'True'" gives true, "false" or any
     * other text gives false.
     */
    public static boolean enableIndividualLogs = true;

    private final static String pathPerm = "Heal.Permissions.";
    private final static String pathConfig = "Heal.Config.";

    private static File healFile;
    private static FileConfiguration customFile;


    public static void LoadPermissionsFiles() {
        healFile = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Commands/Heal.yml");
        // If createNewFile fails, the IOException is ignored and loading continues.
        if (!healFile.exists())
            try {
                healFile.createNewFile();
            } catch (IOException ignored) {
            }
        customFile = YamlConfiguration.loadConfiguration(healFile);

        // copyDefaults(true) makes the default entries real values, so save writes back any key
        // that was removed. LoadPermissions then finds all seven keys present.
        CreateDefaultContent();
        save();
        LoadPermissions();
    }

    public static void LoadPermissions() {
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
        // This flag is stored separately from enable, so either switch can be turned off on its
        // own.
        enableIndividualLogs = customFile.getString(pathConfig + "IndividualPermissionLogs").replace("'", "").equalsIgnoreCase("true");
        all = customFile.getString(pathPerm + "All");
        heal = customFile.getString(pathPerm + "Heal");
        feed = customFile.getString(pathPerm + "Feed");
        clearEffects = customFile.getString(pathPerm + "ClearEffects");
        otherPerm = customFile.getString(pathPerm + "OtherTarget");

    }

    /**
     * Refreshes both switches but not the permission node fields, which keep their values from
     * LoadPermissions.
     */
    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(healFile);
        enable = customFile.getString(pathConfig + "Enable").replace("'", "").equalsIgnoreCase("true");
        enableIndividualLogs = customFile.getString(pathConfig + "IndividualPermissionLogs").replace("'", "").equalsIgnoreCase("true");

    }

    public static void save() {
        try {
            customFile.save(healFile);
        } catch (IOException e) {
            System.out.println("ERROR al guardar");
        }
    }

    private static void CreateDefaultContent() {
        // Both switches default to the string "true", so a fresh file turns the command and the
        // logs on.
        customFile.addDefault(pathConfig + "Enable", "true");
        customFile.addDefault(pathConfig + "IndividualPermissionLogs", "true");
        // Node names are stored as plain strings; LoadPermissions copies them into the public
        // fields unchanged.
        customFile.addDefault(pathPerm + "All", "heal.*");
        customFile.addDefault(pathPerm + "Heal", "heal.heal");
        customFile.addDefault(pathPerm + "Feed", "heal.feed");
        customFile.addDefault(pathPerm + "ClearEffects", "heal.cleareffects");
        customFile.addDefault(pathPerm + "OtherTarget", "heal.other");
        customFile.options().copyDefaults(true);
        save();
    }

    public static void LoadHeal(FileConfiguration source, String lang) {
        // Reads fifteen keys under this prefix, covering success, heal, feed, effect-clearing,
        // permission-error, confirmation, expiry and disabled texts. Keys absent from the language
        // file map to null.
        String healPathText = "Heal.Text.";
        HashMap<String, String> path = new HashMap<>();
        path.put("Success", source.getString(healPathText + "Success"));
        path.put("SuccessOther", source.getString(healPathText + "SuccessOther"));
        path.put("Healed", source.getString(healPathText + "Healed"));
        path.put("HealedOther", source.getString(healPathText + "HealedOther"));
        path.put("Feed", source.getString(healPathText + "Feed"));
        path.put("FeedOther", source.getString(healPathText + "FeedOther"));
        path.put("EffectCleared", source.getString(healPathText + "EffectCleared"));
        path.put("EffectClearedOther", source.getString(healPathText + "EffectClearedOther"));
        path.put("ErrorPermissionEffect", source.getString(healPathText + "ErrorPermissionEffect"));
        path.put("ErrorPermissionHeal", source.getString(healPathText + "ErrorPermissionHeal"));
        path.put("ErrorPermissionFeed", source.getString(healPathText + "ErrorPermissionFeed"));
        path.put("ErrorPermissionOther", source.getString(healPathText + "ErrorPermissionOther"));
        path.put("ConfirmAllUsers", source.getString(healPathText + "ConfirmAllUsers"));
        path.put("TimeConfirmExpired", source.getString(healPathText + "TimeConfirmExpired"));
        path.put("Disabled", source.getString(healPathText + "Disabled"));

        // requester is one shared map, so this overwrites the "heal" entry for every language key
        // registered so far.
        LangManager.requester.put("heal", path);
        // The uppercased code is the key UnpackTexts looks up through LangManager.lang.
        LangManager.langSel.put(lang.toUpperCase(), LangManager.requester);
    }
}
