/*
 * Loads the Spanish message file from the plugin's data folder, copying the bundled default on
 * first run, and passes it to each per-command text loader. Load registers the texts only when
 * LangManager.lang is ES, which is also the fallback SelectLang picks for unsupported codes.
 * reload re-reads the file and registers its texts without checking lang. LangManager.Reload calls
 * it only for ES.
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

public class ES {

    public final static String gmPathText = "Gamemode.Text.";
    /**
     * Set by Load and reused by reload, so reload needs Load to have run.
     */
    private static File es;
    public static FileConfiguration customFile;

    public static void Load() {
        // The leading slash still resolves inside the data folder, because File resolves the child
        // path against the parent.
        es = new File(MyRealEssentials.getPlugin(MyRealEssentials.class).getDataFolder(), "/Languages/ES.yml");
        if (!es.exists())
            MyRealEssentials.getPlugin(MyRealEssentials.class).saveResource("Languages/ES.yml", false);
        customFile = YamlConfiguration.loadConfiguration(es);

        // Texts are registered only for the active language, so the shared tables hold ES texts
        // only when ES is selected.
        if(LangManager.lang.equalsIgnoreCase("ES")){
            GodFiles.LoadGod(customFile,"ES");
            GamemodeFiles.LoadGamemode(customFile,"ES");
            GeneralMessages.LoadGeneric(customFile,"ES");
            HealFiles.LoadHeal(customFile,"ES");
            WarpSystemFiles.LoadSetWarp(customFile,"ES");
        }

    }

    public static void reload(){
        customFile = YamlConfiguration.loadConfiguration(es);
        GodFiles.LoadGod(customFile,"ES");
        GamemodeFiles.LoadGamemode(customFile,"ES");
        GeneralMessages.LoadGeneric(customFile,"ES");
        HealFiles.LoadHeal(customFile,"ES");
        WarpSystemFiles.LoadSetWarp(customFile,"ES");
        System.out.println("§eLenguaje actualizado: §9ES");
    }

}
