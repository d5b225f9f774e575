// Stand-in for Minecraft 1.21.4's ParticleTypes (intermediary class_2398).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11236 = new class_2400(); // EXPLOSION
    public static final class_2400 field_17430 = new class_2400(); // CAMPFIRE_COSY_SMOKE
    public static final class_2400 field_17431 = new class_2400(); // CAMPFIRE_SIGNAL_SMOKE
    public static final class_2400 field_46763 = new class_2400(); // DUST_PLUME
}
