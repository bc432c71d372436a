// Stand-in for Minecraft's Player: a living entity with item cooldowns and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Host side: the action-bar messages the player was shown, newest last. */
    public final List<Component> actionBar = new ArrayList<>();

    protected Player(Level level) {
        super(level);
    }

    public ItemCooldowns m_36335_() { // getCooldowns
        return cooldowns;
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        // Chat messages, with actionBar false, are dropped here.
        if (actionBar) {
            this.actionBar.add(message);
        }
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
