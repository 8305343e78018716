/*
 * A CommandExecutor subtype that adds no members of its own.
 */
package me.dorleto.myrealessentials.versions;

import org.bukkit.command.CommandExecutor;

public interface CommandVersionsManager extends CommandExecutor {


}
