package com.priradex.shrinkingworld.mixin;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin on the world class; currently contains no injections.
 */
@Mixin(class_1937.class)
public abstract class StrongholdProtectionMixin {

}
