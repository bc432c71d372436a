// Stand-in for Minecraft's UseOnContext: a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;

public class UseOnContext {
    private final Player player;

    public UseOnContext(Player player) {
        this.player = player;
    }

    public Player m_43723_() { // getPlayer
        return player;
    }
}
