/*
 * Runs the permission file loaders for the gamemode, god, heal and warp commands at startup, and
 * runs their reloads later. The gamemode, god and heal reloads refresh only their config flags.
 * Their permission node names keep their startup values.
 */
package me.dorleto.myrealessentials.LoadFiles;

import me.dorleto.myrealessentials.LoadFiles.Permissions.GamemodeFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.GodFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.HealFiles;
import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;

public class LoadPermissions {

    public static void Load(){
        GamemodeFiles.LoadPermissionsFiles();
        GodFiles.LoadPermissionsFiles();
        HealFiles.LoadPermissionsFiles();
        WarpSystemFiles.LoadPermissionsFiles();
    }

    public static void Reload(){
        GamemodeFiles.reload();
        GodFiles.reload();
        HealFiles.reload();
        WarpSystemFiles.reload();
    }

}
