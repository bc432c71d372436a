// Stand-in for Minecraft's ServerPlayer: a player as the server holds it.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) level;
    }

    public void m_8999_(ServerLevel target, double x, double y, double z, float yaw, float pitch) { // teleportTo
        if (target != level) {
            level.entities.remove(this);
            target.entities.add(this);
            level = target;
        }
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
    }
}
