/*
 * Toggles invulnerability for the sender, a named player or, after a confirmation step, every
 * online player. onCommand routes by sender type and argument count. ToggleGodMode applies the
 * permission rules and picks EnableGod or DisableGod by the target's current state, and those two
 * set the flag and send the messages. confirmMessage is shared per sender between GodAllPlayers
 * and a delayed ConfirmGod task, so a star command acts only when it is repeated while the flag is
 * set.
 */
package me.dorleto.myrealessentials.versions.Commands.general;

import java.util.HashMap;
import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.GodFiles;
import me.dorleto.myrealessentials.MyRealEssentials;
import me.dorleto.myrealessentials.versions.Tasks.general.ConfirmGod;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class God implements CommandExecutor {

    /**
     * Per-sender flag where true means a star command is waiting for confirmation. It is static,
     * so it persists across command calls, and it is handed to the ConfirmGod task.
     */
    public static HashMap<CommandSender, Boolean> confirmMessage = new HashMap<>();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!GodFiles.enable){
            if (sender instanceof Player) ((Player) sender).getPlayer().sendMessage(Message("disabled"));
            else System.out.println(Message("disabled"));
            return false;
        }

        if (sender instanceof Player) {
            // For players, one argument selects a target or *, more than two shows help, and zero
            // or two toggle the sender.
            if (args.length == 1){
                if (args[0].equals("*"))GodAllPlayers(((Player) sender).getPlayer());
                else if (Bukkit.getPlayerExact(args[0]) == null) sender.sendMessage(Message("PlayerNotFound"));
                else
                    ToggleGodMode(((Player)sender).getPlayer(), Bukkit.getPlayerExact(args[0]));
            }
            else if (args.length > 2)
                ErrorPlayerMessage(((Player)sender).getPlayer());
            else
                ToggleGodMode(((Player)sender).getPlayer(), null);

        } else {
            // The console has no self to toggle, so it needs exactly one argument.
            if (args.length == 1){
                if (args[0].equals("*"))GodAllPlayers(sender);
                else if (Bukkit.getPlayerExact(args[0]) == null) System.out.println(Message("PlayerNotFound"));
                else ToggleGodMode(null, Bukkit.getPlayerExact(args[0]));
            }
            else ErrorConsoleMessage();
        }


        return true;
    }

    private void ToggleGodMode(Player author, Player target) {

        // Naming oneself is folded into the self branch, so only the enable or disable permission
        // is needed, not the other-player node.
        if (author == target) target = null;

        if (author != null) {

            if (target != null) {

                // The other-player node is checked first; the target's current state then decides
                // which node is also required, e.g. a vulnerable target needs enablePerm.
                if (CheckPermissions(author, GodFiles.otherPerm)) {

                    if (!target.isInvulnerable() && CheckPermissions(author, GodFiles.enablePerm)) {
                        EnableGod(author, target);
                    } else if (!target.isInvulnerable()) {
                        author.sendMessage(Message("ErrorPermissionEnable"));

                    } else if (target.isInvulnerable() && CheckPermissions(author, GodFiles.disablePerm)) {
                        DisableGod(author, target);

                    } else {
                        author.sendMessage(Message("ErrorPermissionDisable"));
                    }

                } else {
                    author.sendMessage(Message("ErrorPermissionOther"));
                }

            } else {

                if (!author.isInvulnerable() && CheckPermissions(author, GodFiles.enablePerm)) {
                    EnableGod(author, null);

                } else if (!author.isInvulnerable()) {
                    author.sendMessage(Message("ErrorPermissionEnable"));

                } else if (author.isInvulnerable() && CheckPermissions(author, GodFiles.disablePerm)) {
                    DisableGod(author, null);

                } else {
                    author.sendMessage(Message("ErrorPermissionDisable"));
                }
            }

        } else if (target != null) {

            // Console toggles happen without any permission check.
            if (!target.isInvulnerable()) EnableGod(null, target);
            else DisableGod(null, target);
        }
    }

    /**
     * A null author means the console, whose copy of the notice goes to standard output; a null
     * target means the author toggles themselves.
     */
    private void EnableGod(Player author, Player target){

        if (author != null){

            if (target != null) {

                target.setInvulnerable(true);
                target.sendMessage(Message("successToggled")+" "+Message("invulnerable"));
                author.sendMessage(target.getName()+" "+Message("successToggledOther")+" "+Message("invulnerable"));

            } else {
                author.setInvulnerable(true);
                author.sendMessage(Message("successToggled") + " " + Message("invulnerable"));
            }

        } else if (target != null){
            target.setInvulnerable(true);
            target.sendMessage(Message("successToggled")+" "+Message("invulnerable"));
            System.out.println(target.getName()+" "+Message("successToggledOther")+" "+Message("invulnerable"));
        }
    }

    /**
     * Mirrors EnableGod, but sets invulnerability to false and uses the vulnerable text.
     */
    private void DisableGod(Player author, Player target) {


        if (author != null) {

            if (target != null){
                target.setInvulnerable(false);
                target.sendMessage(Message("successToggled") + " " + Message("vulnerable"));
                author.sendMessage(target.getName() + " " + Message("successToggledOther") + " " + Message("vulnerable"));

            } else {
                author.setInvulnerable(false);
                author.sendMessage(Message("successToggled") + " " + Message("vulnerable"));
            }

        } else if (target != null){
            target.setInvulnerable(false);
            target.sendMessage(Message("successToggled") + " " + Message("vulnerable"));
            System.out.println(target.getName() + " " + Message("successToggledOther") + " " + Message("vulnerable"));

        }
    }

    private void ErrorPlayerMessage(Player to) {
        to.sendMessage("");
        to.sendMessage("§c-------------- §4ERROR §c--------------");
        to.sendMessage(Message("Example"));
        to.sendMessage("§71. /god");
        to.sendMessage("§72. /god ExamplePlayer");
    }

    private void ErrorConsoleMessage(){
        System.out.println("\n§c--------------"+Message("Error")+"§c--------------");
        System.out.println(Message("Example")+"/god ExamplePlayer\n");
    }

    private boolean CheckPermissions(Player toCheck, String permissions){
        // The all node passes every check in place of the specific one.
        return toCheck.hasPermission(permissions) || toCheck.hasPermission(GodFiles.allPerm);
    }

    private void GodAllPlayers(CommandSender author){
        // A first star call, or one made after the flag is cleared, only asks for confirmation; a
        // second call while the flag is true clears it and runs.
        if (confirmMessage.get(author) != null && confirmMessage.get(author)){

            confirmMessage.put(author, false);

            // Each online player is toggled independently, so players already invulnerable become
            // vulnerable and the rest become invulnerable; the author's own entry goes through the
            // self branch.
            for (Player p : Bukkit.getOnlinePlayers()){
                if (author instanceof Player) ToggleGodMode(((Player) author).getPlayer(), p);
                else ToggleGodMode(null, p);
            }
        } else {
            if (author instanceof Player) author.sendMessage(Message("ConfirmAllUsers"));
            else System.out.println(Message("ConfirmAllUsers"));
            confirmMessage.put(author, true);
            // 200 ticks is about ten seconds at the normal 20 ticks per second; the task receives
            // the same map and sender.
            new ConfirmGod(author, confirmMessage).runTaskLater(MyRealEssentials.getPlugin(MyRealEssentials.class), 200L);
        }
    }

    /**
     * Looks in godTexts before generalTexts, ignoring case, and returns a fixed red notice if
     * neither has the key.
     */
    public static String Message(String message){
        for (Map.Entry<String, String> path : LangManager.godTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        for (Map.Entry<String, String> path : LangManager.generalTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        return "§cMessage doesn't found, Please, report in issues";
    }
}
