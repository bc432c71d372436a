// Stand-in for the Lionfish API's StandOnFluidEvent: an entity meets a fluid's surface; canceled, it stands on it.
package com.github.L_Ender.lionfishapi.server.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.eventbus.api.Event;

public class StandOnFluidEvent extends Event {
    private final LivingEntity entity;
    private final FluidState fluidState;

    public StandOnFluidEvent(LivingEntity entity, FluidState fluidState) {
        this.entity = entity;
        this.fluidState = fluidState;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public FluidState getFluidState() {
        return fluidState;
    }
}
