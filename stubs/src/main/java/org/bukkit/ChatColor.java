/* Stand-in for the Bukkit API (not the real one): the colours the plug-in prints. */
package org.bukkit;

public enum ChatColor {
    DARK_BLUE('1'), DARK_RED('4'), GOLD('6'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
