/*
 * Builds the general message table (error, warning, time and player-lookup texts) from a language
 * file. It reads seven keys under General.Text., storing null for any that are absent.
 */
package me.dorleto.myrealessentials.LoadFiles.Permissions;

import java.util.HashMap;

import me.dorleto.myrealessentials.Lang.LangManager;

import org.bukkit.configuration.file.FileConfiguration;

public class GeneralMessages {


    public static void LoadGeneric(FileConfiguration source, String lang){
        String generalPathText = "General.Text.";
        HashMap<String, String> path = new HashMap<>();
        path.put("Error", source.getString(generalPathText + "Error"));
        path.put("Warning", source.getString(generalPathText + "Warning"));
        path.put("Example", source.getString(generalPathText + "Example"));
        path.put("ArgsAvailable", source.getString(generalPathText + "ArgsAvailable"));
        path.put("TimeExpired", source.getString(generalPathText + "TimeExpired"));
        path.put("Seconds", source.getString(generalPathText + "Seconds"));
        path.put("PlayerNotFound", source.getString(generalPathText + "PlayerNotFound"));

        // This goes into the shared requester map, so the last language loaded replaces the
        // "general" entry for every language key.
        LangManager.requester.put("general", path);
        LangManager.langSel.put(lang.toUpperCase(), LangManager.requester);
    }

}
