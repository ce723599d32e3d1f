package com.core.justmoveit.mixin;

import com.core.justmoveit.client.SchematicAndQuillHandler;
import com.simibubi.create.Create;
import com.simibubi.create.content.schematics.client.SchematicHandler;
import com.simibubi.create.content.schematics.client.tools.SchematicToolBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into Create's SchematicToolBase to inject our custom schematicHandler.
 */
@Mixin(value = SchematicToolBase.class, remap = false, priority = 900)
public abstract class SchematicToolBaseMixin {

    /**
     * This is Create's own field, so assigning it swaps the handler this tool works against.
     */
    @Shadow
    protected SchematicHandler schematicHandler;
    
    /**
     * Inject into init() to replace schematicHandler with our custom one
     */
    @Inject(method = "init", at = @At("TAIL"))
    public void justmoveit$injectHandler(CallbackInfo ci) {
        // Get the active handler and inject it
        SchematicHandler activeHandler = SchematicAndQuillHandler.getActiveHandler();
        // Injected at TAIL so this runs after init's own setup, and init cannot overwrite the
        // swap. With no active handler, the tool keeps Create's.
        if (activeHandler != null) {
            this.schematicHandler = activeHandler;
            Create.LOGGER.debug("JustMoveIt Mixin: Injected custom handler into tool");
        }
    }
}
