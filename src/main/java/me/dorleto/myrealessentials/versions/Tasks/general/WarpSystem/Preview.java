/*
 * Each run shows one smoke effect at the stored location, through the stored player's playEffect,
 * so only that player sees it; running it repeatedly keeps the spot marked.
 */
package me.dorleto.myrealessentials.versions.Tasks.general.WarpSystem;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Preview extends BukkitRunnable {
    private Location location;
    private Player player;

    public Preview(Location location, Player player) {
        super();
        this.location = location;
        this.player = player;
    }

    @Override
    public void run() {
        // The last argument is the effect's data value, passed unchanged to playEffect.
        player.playEffect(location, Effect.SMOKE, 1);
    }
}
