/*
 * Delays a warp teleport and aborts it if the player moves. Each run counts up, records the start
 * location on the first run, checks for movement, and teleports once the count reaches
 * WarpSystemFiles.cooldownTimeS.
 */
package me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem;

import me.dorleto.myrealessentials.LoadFiles.Permissions.WarpSystemFiles;
import me.dorleto.myrealessentials.versions.Commands.general.WarpSystem.Warp;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class WarpCooldown extends BukkitRunnable {
    public CommandSender author;
    public Location location;
    public Location startedLocation;
    public String displayName;
    public Player target;
    /**
     * Counts runs; for example, with cooldownTimeS of 3 the teleport happens on the third run.
     */
    public int counter;


    public WarpCooldown(CommandSender author, Location location, String displayName, Player target) {
        super();
        this.author = author;
        this.location = location;
        this.displayName = displayName;
        this.target = target;
    }

    @Override
    public void run() {
        // An explicit target takes precedence over the command author
        Player target = null;
        if (author != null) {
            target = (Player) author;
            if (this.target != null) {
                target = this.target;
            }
        } else {
            target = this.target;
        }
        counter++;
        // The starting spot is captured lazily on the first run, so movement is measured from that
        // point rather than from when the command ran.
        if (startedLocation == null) {
            startedLocation = target.getLocation();
        }
        // Another world, or a squared distance over 2, cancels: 1 block on two axes gives 2 and
        // passes, while 1.5 blocks gives 2.25.
        if (target.getLocation().getWorld() != startedLocation.getWorld() || target.getLocation().distanceSquared(startedLocation) > 2) {
            target.sendMessage(Warp.Message("MoveCancelWarp"));
            this.cancel();
            return;
        }
        // The movement check comes first, so moving during the final run still cancels the warp.
        if (counter >= WarpSystemFiles.cooldownTimeS) {
            target.teleport(location);
            target.sendMessage(Warp.Message("Teleported") + displayName);
            // The author gets a report only when they warped someone else. When there is no
            // author, the report goes to standard output. When the author warped themselves, no
            // report is sent.
            if (author != null && this.target != null) {
                author.sendMessage(target.getName() + Warp.Message("TeleportedOther") + displayName);
            } else if (author == null) {
                System.out.println(target.getName() + Warp.Message("TeleportedOther") + displayName);
            }
            counter = 0;
            this.cancel();
        }
    }
}
