// Stand-in for Minecraft's ServerLevel: a level on the server, with its structures and the particles sent from it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<TagKey<Structure>, List<BlockPos>> structures = new HashMap<>();
    /** Host side: the particles sent to the players. */
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.levels.add(this);
    }

    public MinecraftServer m_7654_() { // getServer
        return server;
    }

    /**
     * Returns the count asked for, unlike Minecraft, which returns how many players received them;
     * position and spread are dropped.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        particles.add(particle);
        return count;
    }

    /** Host side: a structure of a tagged kind is placed at the position. */
    public void placeStructure(TagKey<Structure> tag, BlockPos pos) {
        structures.computeIfAbsent(tag, key -> new ArrayList<>()).add(pos);
    }

    /** findNearestMapStructure: the nearest structure of the tag within the radius in chunks, or null. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radiusInChunks, boolean skipKnown) {
        return structures.getOrDefault(tag, List.of()).stream()
                .filter(pos -> Math.abs((pos.x() >> 4) - (from.x() >> 4)) <= radiusInChunks
                        && Math.abs((pos.z() >> 4) - (from.z() >> 4)) <= radiusInChunks)
                .min(Comparator.comparingDouble(pos -> Math.pow(pos.x() - from.x(), 2) + Math.pow(pos.z() - from.z(), 2)))
                .orElse(null);
    }
}
