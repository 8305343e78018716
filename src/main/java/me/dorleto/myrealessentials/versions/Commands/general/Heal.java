/*
 * Restores health, food and potion effects for the sender, a named player or, after confirmation,
 * every online player. onCommand routes by sender and argument count into HealTarget or
 * HealAllPlayers. For players, HealTarget runs three independent parts: heal, feed and clear
 * effects. Each part is gated by its own HealFiles permission, plus the other-player node when
 * there is a target; the console does all three with no check. confirmMessage carries the
 * per-sender star confirmation between HealAllPlayers and a delayed ConfirmHeal task.
 */
package me.dorleto.myrealessentials.versions.Commands.general;

import java.util.HashMap;
import java.util.Map;

import me.dorleto.myrealessentials.Lang.LangManager;
import me.dorleto.myrealessentials.LoadFiles.Permissions.HealFiles;
import me.dorleto.myrealessentials.MyRealEssentials;
import me.dorleto.myrealessentials.versions.Tasks.general.ConfirmHeal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class Heal implements CommandExecutor {

    public static HashMap<CommandSender, Boolean> confirmMessage = new HashMap<>();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!HealFiles.enable){
            if (sender instanceof Player) ((Player) sender).getPlayer().sendMessage(Message("disabled"));
            else System.out.println(Message("disabled"));
            return false;
        }

        if (sender instanceof Player) {

            Player autor = (Player) sender;

            // Any argument count other than one heals the sending player.
            if (args.length == 1){

                if (args[0].equals("*")) HealAllPlayers(sender);

                else if (Bukkit.getPlayerExact(args[0]) == null) autor.sendMessage(Message("PlayerNotFound"));

                else HealTarget(autor, Bukkit.getPlayerExact(args[0]));

            } else {
                HealTarget(autor, autor);
            }

        } else {

            if (args.length == 1) {

                if (args[0].equals("*")) HealAllPlayers(sender);

                else if (Bukkit.getPlayerExact(args[0]) == null) System.out.println(Message("PlayerNotFound"));

                else HealTarget(null, Bukkit.getPlayerExact(args[0]));

            } else {
                System.out.println("\n§c--------------"+ Message("Error")+" §c--------------\n");
                System.out.println(Message("Example") + " /heal ExamplePlayer\n");

            }
        }

        return true;
    }

    /**
     * Each of the three player parts checks its own permission. A player holding only the feed
     * node gets food restored and, when enableIndividualLogs is on, an error for heal and another
     * for effects.
     */
    private void HealTarget(Player author, Player target){
        // Naming oneself is treated as having no target, so the other-player node is not needed.
        if( author == target) target = null;

        // Console path: sets food to 20, the full bar, and health to the maximum, removes every
        // active effect, then returns before the player-only checks.
        if (author == null && target != null) {

            System.out.println(Message("SuccessOther") + target.getName());
            target.sendMessage(Message("Success"));
            target.setFoodLevel(20);
            target.setHealth(target.getMaxHealth());
            for (PotionEffect effect : target.getActivePotionEffects()) target.removePotionEffect(effect.getType());
            return;
        }

        // Heal function
        if( author != null && CheckPermissions(author, HealFiles.heal)) {

            if (target != null) {
                // A missing other-player node is reported by each part the author is allowed to
                // use, so the same error can appear up to three times.
                if (CheckPermissions(author, HealFiles.otherPerm)) {
                    // The maximum health value is appended to the text, e.g. 20.0 for a default
                    // player.
                    author.sendMessage(target.getName() + Message("HealedOther") + target.getMaxHealth());
                    target.sendMessage(Message("Healed") + target.getMaxHealth());
                    target.setHealth(target.getMaxHealth());

                } else
                    author.sendMessage(Message("ErrorPermissionOther"));

            } else {
                author.sendMessage(Message("Healed") + author.getMaxHealth());
                author.setHealth(author.getMaxHealth());
            }
        } else if(author != null && HealFiles.enableIndividualLogs)
            author.sendMessage(Message("ErrorPermissionHeal"));


        // Feeding function
        if (author != null && CheckPermissions(author, HealFiles.feed)) {

            if (target != null) {
                if (CheckPermissions(author, HealFiles.otherPerm)) {
                    author.sendMessage(target.getName() + Message("FeedOther"));
                    target.sendMessage(Message("Feed"));
                    target.setFoodLevel(20);

                } else
                    author.sendMessage(Message("ErrorPermissionOther"));

            } else {
                author.sendMessage(Message("Feed"));
                author.setFoodLevel(20);
            }

        } else if (author != null && HealFiles.enableIndividualLogs)
            author.sendMessage(Message("ErrorPermissionFeed"));


        // Clear Effect function
        if (author != null && CheckPermissions(author, HealFiles.clearEffects)) {

            if (target != null) {

                if (CheckPermissions(author, HealFiles.otherPerm)) {
                    author.sendMessage(Message("EffectClearedOther") + target.getName());
                    target.sendMessage(Message("EffectCleared"));
                    // Each active effect is removed by its type, one by one, leaving the target
                    // with none.
                    for (PotionEffect effect : target.getActivePotionEffects()) target.removePotionEffect(effect.getType());
                } else
                    author.sendMessage(Message("ErrorPermissionOther"));

            } else {
                author.sendMessage(Message("EffectCleared"));
                for (PotionEffect effect : author.getActivePotionEffects()) author.removePotionEffect(effect.getType());
            }
        } else if (author != null && HealFiles.enableIndividualLogs)
            author.sendMessage(Message("ErrorPermissionEffect"));
    }

    private void HealAllPlayers(CommandSender author){
        // The first star call sets the sender's flag and schedules ConfirmHeal after 200 ticks,
        // about ten seconds; a repeat while the flag is true clears it and heals each online
        // player.
        if (confirmMessage.get(author) != null && confirmMessage.get(author)){

            confirmMessage.put(author, false);

            for (Player p : Bukkit.getOnlinePlayers()){
                // The author's own entry becomes a self heal inside HealTarget, while every other
                // player needs the other-player node.
                if (author instanceof Player) HealTarget(((Player) author).getPlayer(), p);
                else HealTarget(null, p);
            }
        } else {
            if (author instanceof Player) author.sendMessage(Message("ConfirmAllUsers"));
            else System.out.println(Message("ConfirmAllUsers"));
            confirmMessage.put(author, true);
            new ConfirmHeal(author, confirmMessage).runTaskLater(MyRealEssentials.getPlugin(MyRealEssentials.class), 200L);
        }
    }

    private boolean CheckPermissions(Player toCheck, String permissions){
        // HealFiles.all passes any check.
        return toCheck.hasPermission(permissions) || toCheck.hasPermission(HealFiles.all);
    }

    /**
     * Prefers healTexts over generalTexts when a key is in both. Matching ignores case, and an
     * unknown key yields a fixed red notice.
     */
    public static String Message(String message){
        for (Map.Entry<String, String> path : LangManager.healTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        for (Map.Entry<String, String> path : LangManager.generalTexts.entrySet()){
            if (path.getKey().equalsIgnoreCase(message)) return path.getValue();
        }
        return "§cMessage doesn't found, Please, report in issues";
    }
}
