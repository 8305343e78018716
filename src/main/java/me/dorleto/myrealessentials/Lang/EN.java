/*
 * Loads the English message file from the plugin's data folder and passes it to each per-command
 * text loader, which fill LangManager's tables. If the file is missing, Load first copies the
 * bundled default. Load registers the texts only when LangManager.lang is EN, so SelectLang must
 * normalize lang before it runs. reload re-reads the file and registers its texts unconditionally,
 * and LangManager.Reload calls it only when lang is EN.
 */
package me.dorleto.myrealessentials.Lang;

import java.io.File;

import me.dorleto.myrealessentials.LoadFiles.Permissions.GamemodeFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.GeneralMessages;
import me.dorleto.myrealessentials.LoadFiles.Permissions.GodFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.HealFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;
import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EN {

    public final static String gmPathText = "Gamemode.Text.";
    /**
     * Set by Load and reused by reload, so reload must run after Load.
     */
    private static File en;
    public static FileConfiguration customFile;

    public static void Load() {
        en = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "Languages/EN.yml");
        // Copies the bundled default only when no file exists, so edits to an existing file are
        // kept.
        if (!en.exists())
            MyRealEssentials.getPlugin(MyRealEssentials.class).saveResource("Languages/EN.yml", false);
        customFile = YamlConfiguration.loadConfiguration(en);

        // SelectLang has already uppercased and validated lang, so this matches exactly "EN".
        if(LangManager.lang.equalsIgnoreCase("EN")){
            GodFiles.LoadGod(customFile,"EN");
            GamemodeFiles.LoadGamemode(customFile,"EN");
            GeneralMessages.LoadGeneric(customFile,"EN");
            HealFiles.LoadHeal(customFile,"EN");
            WarpSystemFiles.LoadSetWarp(customFile, "EN");
        }

    }

    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(en);
        GodFiles.LoadGod(customFile,"EN");
        GamemodeFiles.LoadGamemode(customFile,"EN");
        GeneralMessages.LoadGeneric(customFile,"EN");
        HealFiles.LoadHeal(customFile,"EN");
        WarpSystemFiles.LoadSetWarp(customFile,"EN");
        System.out.println("§eLanguage reloaded: §9EN");
    }

}
