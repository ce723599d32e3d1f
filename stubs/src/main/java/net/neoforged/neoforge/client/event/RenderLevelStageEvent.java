// Stand-in for NeoForge's RenderLevelStageEvent: posted once for each stage of drawing the level.
package net.neoforged.neoforge.client.event;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

/**
 * Carries only stage, pose stack and camera; NeoForge's event also gives the projection matrix,
 * partial tick and frustum.
 */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }

    public static class Stage {
        public static final Stage AFTER_SKY = new Stage();
        public static final Stage AFTER_PARTICLES = new Stage();
        public static final Stage AFTER_LEVEL = new Stage();
        public static final List<Stage> ALL = List.of(AFTER_SKY, AFTER_PARTICLES, AFTER_LEVEL);
    }
}
