// Stand-in for Forge's ViewportEvent: the fog about to be drawn, whose planes a listener may move; the renderer takes them only when the event is canceled.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private final FogType type;
        private final Camera camera;
        private float nearPlaneDistance;
        private float farPlaneDistance;

        /**
         * Forge's RenderFog constructor also takes the partial tick and offers it through
         * getPartialTick, but this one has no partial tick.
         */
        public RenderFog(FogRenderer.FogMode mode, FogType type, Camera camera, float nearPlaneDistance, float farPlaneDistance) {
            this.mode = mode;
            this.type = type;
            this.camera = camera;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public FogRenderer.FogMode getMode() {
            return mode;
        }

        public FogType getType() {
            return type;
        }

        public Camera getCamera() {
            return camera;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            nearPlaneDistance = distance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            farPlaneDistance = distance;
        }
    }
}
