/*
 * Handles a game mode command for players and the console by reading a mode word or digit and an
 * optional target player name, then switching that player's game mode. onCommand works out who the
 * target is and checks whether a player may act on someone else. It then passes the lowercased
 * mode to ChooseGameMode, which checks the permission for that mode and sends confirmation
 * messages. A null author marks a console call, which skips every permission check and prints its
 * messages to standard output.
 */
package me.dorleto.myrealessentials.Commands;

import me.dorleto.myrealessentials.MyRealEssentials;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Gamemode implements CommandExecutor
{
    /**
     * Fields are initialised in declaration order, so this lookup must stay above the permission
     * fields that read its config.
     */
    Plugin plugin = MyRealEssentials.getPlugin(MyRealEssentials.class);

    /**
     * Permission node names are read once when the executor is constructed, so later config edits
     * are not seen by this instance.
     */
    private final String creativePerm = plugin.getConfig().getString("Gamemode.Permissions.Creative");
    private final String AdventurePerm = plugin.getConfig().getString("Gamemode.Permissions.Adventure");
    private final String SurvivalPerm = plugin.getConfig().getString("Gamemode.Permissions.Survival");
    private final String AllPerm = plugin.getConfig().getString("Gamemode.Permissions.All");
    /**
     * Acting on another player needs this node and also the node for the chosen mode, because
     * ChooseGameMode checks the mode separately.
     */
    private final String otherPerm = plugin.getConfig().getString("Gamemode.Permissions.OtherTarget");

    @Override
    public boolean onCommand(final CommandSender sender, Command command, String label, String[] args)
    {
        // Players are checked for permissions, while any other sender is treated as the console
        // and gets plain printed output.
        if (sender instanceof Player)
        {
            final Player autor = (Player)sender;
            Player target = null;

            // args[0] is the mode and args[1] is the target name, and any further arguments are
            // ignored; for example "/gamemode 1 Alex" gives mode "1" and target Alex.
            if (args.length >=2)
            {
                if (autor.hasPermission(otherPerm))
                {
                    // An exact name match is needed, so a partial or wrong name returns null and
                    // reports that the player was not found.
                    target = Bukkit.getPlayerExact(args[1]);
                    if (target == null) autor.sendMessage("§cJugador no encontrado");
                    else ChooseGameMode(target, args[0].toLowerCase(), autor);
                }
                else autor.sendMessage("§cNo tienes permisos para realizar esto en otros jugadores");
            }
            else if (args.length == 1)
            {
                // With a single argument the sender changes their own game mode.
                target = autor;
                ChooseGameMode(target, args[0].toLowerCase(), autor);
            }
            else
            {
                // With no arguments the command only shows usage help.
                autor.sendMessage("");
                autor.sendMessage("§c-------------- §4ERROR §c--------------");
                autor.sendMessage("§aModos disponibles:");
                autor.sendMessage("0 - Survival,  1 - Creativo,  2 - Aventura");
                autor.sendMessage("§7Ejemplo: /gamemode 1");
            }
        }
        else
        {
            Player target = null;

            // The console has no game mode of its own, so it must name a target; with zero or one
            // argument it falls through to the usage text.
            if (args.length > 1)
            {
                target = Bukkit.getPlayerExact(args[1]);
                if (target == null) System.out.println("Jugador no encontrado");
                else ChooseGameMode(target, args[0].toLowerCase(), null);
            }
            else
            {
                System.out.println("");
                System.out.println("§c-------------- §4ERROR §c--------------");
                System.out.println("§aModos disponibles:");
                System.out.println("0 - Survival,  1 - Creativo,  2 - Aventura");
                System.out.println("§7Ejemplo: /gamemode 1 Jugador1");
                System.out.println("");
            }
        }
        // Returning true in every case stops Bukkit from also sending the command's registered
        // usage message.
        return true;
    }

    /**
     * Accepts English and Spanish mode words or the digits 0 to 2, and matches correctly only
     * because callers lowercase the mode first, so "Creative" becomes "creative".
     */
    private void ChooseGameMode(Player target, String mode, Player autor)
    {
        String mensaje = "§3Modo de juego cambiado a ";

        switch(mode)
        {
            case "survival":
            case "0":
                // A null author means the command came from the console.
                if (autor != null)
                {
                    // Either the permission for this mode or the shared All permission is enough.
                    if (autor.hasPermission(SurvivalPerm) || autor.hasPermission(AllPerm))
                    {
                        target.setGameMode(GameMode.SURVIVAL);
                        // This is a reference comparison: when the author is the target, one
                        // message is sent instead of separate messages to target and author.
                        if (target == autor) autor.sendMessage(mensaje + "§asupervivencia");
                        else
                        {
                            target.sendMessage(mensaje + "§asupervivencia");
                            autor.sendMessage(mensaje + "§asupervivencia §3para "+target.getName());
                        }
                    }
                    else autor.sendMessage("§cNo tienes permiso para cambiar tu modo de juego a supervivencia");
                }
                else
                {
                    // The console path changes the mode without any permission check.
                    target.setGameMode(GameMode.SURVIVAL);

                    System.out.println(mensaje + "§asupervivencia §3para "+target.getName());
                    target.sendMessage(mensaje + "§asupervivencia");
                }
                break;

            case "creative":
            case "creativo":
            case "1":
                if (autor != null)
                {
                    if (autor.hasPermission(creativePerm) || autor.hasPermission(AllPerm))
                    {
                        target.setGameMode(GameMode.CREATIVE);
                        if (target == autor) autor.sendMessage(mensaje + "§6creativo");
                        else
                        {
                            target.sendMessage(mensaje + "§6creativo");
                            autor.sendMessage(mensaje + "§6creativo §3para "+target.getName());
                        }
                    }
                    else autor.sendMessage("§cNo tienes permiso para cambiar tu modo de juego a creativo");
                }
                else
                {
                    target.setGameMode(GameMode.CREATIVE);

                    System.out.println(mensaje + "§6creativo §3para "+target.getName());
                    target.sendMessage(mensaje + "§6creativo");
                }
                break;

            case "adventure":
            case "aventura":
            case "2":
                if (autor != null)
                {
                    if (autor.hasPermission(AdventurePerm) || autor.hasPermission(AllPerm))
                    {
                        target.setGameMode(GameMode.ADVENTURE);
                        if (target == autor) autor.sendMessage(mensaje + "§eaventura");
                        else
                        {
                            target.sendMessage(mensaje + "§eaventura");
                            autor.sendMessage(mensaje + "§eaventura §3para "+target.getName());
                        }
                    }
                    else autor.sendMessage("§cNo tienes permiso para cambiar tu modo de juego a aventura");
                }
                else
                {
                    target.setGameMode(GameMode.ADVENTURE);

                    System.out.println(mensaje + "§eaventura §3para "+target.getName());
                    target.sendMessage(mensaje + "§eaventura");
                }
                break;

            // Any other mode, such as "3" or "spectator", changes nothing and shows help only to
            // the sender; a named target is not told anything.
            default:
                if (autor != null)
                {
                    autor.sendMessage("");
                    autor.sendMessage("§c-------------- §4ERROR §c--------------");
                    autor.sendMessage("§aModos disponibles:");
                    autor.sendMessage("0 - Survival,  1 - Creativo,  2 - Aventura");
                    autor.sendMessage("§7Ejemplo: /gamemode 1");
                }
                else
                {
                    System.out.println("");
                    System.out.println("§c-------------- §4ERROR §c--------------");
                    System.out.println("§aModos disponibles:");
                    System.out.println("0 - Survival,  1 - Creativo,  2 - Aventura");
                    System.out.println("§7Ejemplo: /gamemode 1 Jugador1");
                    System.out.println("");
                }

        }
    }
}
