/*
 * Main Bukkit plugin class: on load it prepares config defaults, language text, permissions and
 * stored warps, and on enable it registers command executors and checks the server version.
 * setupManager decides whether the plugin stays enabled: it reads a version token from the server
 * class's package and accepts tokens containing v1_8 through v1_17. Any other result prints an
 * error block and disables the plugin. The sversion field is shared by setupManager,
 * SuccessMessage and the failure output in onEnable.
 */
package me.dorleto.myrealessentials;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.LoadPermissions;
import me.dorleto.myrealessentials.versions.Commands.general.Gamemode;
import me.dorleto.myrealessentials.versions.Commands.general.God;
import me.dorleto.myrealessentials.versions.Commands.general.Heal;
import me.dorleto.myrealessentials.versions.Commands.general.MRE;
import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.DelWarp;
import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.SetWarp;
import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.Warp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class MyRealEssentials extends JavaPlugin implements Listener {

    /**
     * Version token such as v1_16_R3, or "N/A" when it could not be read; shown in both the
     * success and the failure output.
     */
    public String sversion;
    public LoadPermissions permissions;


    @Override
    public void onLoad(){
        this.getConfig().options().copyDefaults();
        saveDefaultConfig();
        // Language is loaded here, before onEnable, because the enable banner prints
        // LangManager.lang.
        LangManager.LoadLang();
        LoadPermissions.Load();
        SetWarp.LoadWarps();
    }
    @Override
    public void onEnable(){
        // On failure the plugin disables itself and returns early, so the success banner below is
        // never printed.
        if (!setupManager()) {
            System.out.println("");
            System.out.println("---------------------------------------------------------------");
            System.out.println("");
            this.getLogger().severe(ChatColor.DARK_RED + "Error al cargar MyRealEssentials");
            System.out.println(ChatColor.RED + "Es posible que utilices una version spigot no compatible.");
            System.out.println(ChatColor.AQUA + "Tu version de spigot es:" + sversion);
            System.out.println(ChatColor.GOLD + "Versiones disponibles: 1.8 ~ 1.17");
            System.out.println("");
            System.out.println(ChatColor.DARK_BLUE + "Discord: PluginAuthor#0000");
            System.out.println("");
            System.out.println("---------------------------------------------------------------");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }else {
            System.out.println("\n-§3--------------------------------------------------------------");
            System.out.println("\n§bMyRealEssentials ha sido cargado correctamente");
            System.out.println("§aGracias por tu preferencia <3");

            System.out.println("\n§9Soporte en discord: https://support.example/invite");
            System.out.println("§6Autor: PluginAuthor (Discord: PluginAuthor#0000)");
            System.out.println("\n§3---------------------------------------------------------------");
            System.out.println("\n§eLanguage selected: §9" + LangManager.lang.toUpperCase());
            System.out.println("\n§3---------------------------------------------------------------");

        }

    }

    @Override
    public void onDisable() {

    }

    private boolean setupManager() {
        // Commands are bound before the version check, so they are registered even when the check
        // then fails.
        LoadGenericCommands();
        sversion = "N/A";
        try {
            // For a server class in package org.bukkit.craftbukkit.v1_16_R3, the split gives four
            // parts and index 3 is v1_16_R3; a package with fewer segments throws, and that is
            // treated as unsupported.
            sversion = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        // Every branch returns, so the chain behaves like else-if and the first matching token
        // wins.
        if (sversion.contains("v1_8")) {
            SuccessMessage("v1.8");
            return true;
        } if (sversion.contains("v1_9")) {
            SuccessMessage("v1.9");
            return true;
        } if (sversion.contains("v1_10")) {
            SuccessMessage("v1.10");
            return true;
        } if (sversion.contains("v1_11")) {
            SuccessMessage("v1.11");
            return true;
        } if (sversion.contains("v1_12")) {
            SuccessMessage("v1.12");
            return true;
        } if (sversion.contains("v1_13")) {
            SuccessMessage("v1.13");
            return true;
        } if (sversion.contains("v1_14")) {
            SuccessMessage("v1.14");
            return true;
        } if (sversion.contains("v1_15")) {
            SuccessMessage("v1.15");
            return true;
        } if (sversion.contains("v1_16")) {
            SuccessMessage("v1.16");
            return true;
        } if (sversion.contains("v1_17")) {
            SuccessMessage("v1.17");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints the raw server token next to the label of the branch that matched it.
     */
    private void SuccessMessage(String version){
        System.out.println("\n§3------------------ §bMyRealEssentials - Logger §3------------------");
        System.out.println("\nVersion de spigot: " + sversion + " \nVersion del plugin seleccionada: "+ version);
    }

    /**
     * Each name must be declared as a command in the plugin descriptor; otherwise getCommand
     * returns null and setExecutor throws.
     */
    private void LoadGenericCommands(){
        getCommand("god").setExecutor(new God());
        getCommand("heal").setExecutor(new Heal());
        getCommand("gamemode").setExecutor(new Gamemode());
        getCommand("MyRealEssentials").setExecutor(new MRE());
        getCommand("setWarp").setExecutor(new SetWarp());
        getCommand("delWarp").setExecutor(new DelWarp());
        getCommand("Warp").setExecutor(new Warp());
    }
}
