// Stand-in for the Bukkit API (host): the one sound that the plug-in plays.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK
}
