// Stand-in for Minecraft 1.21.4's Entity (intermediary class_1297).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final String name;
    private final UUID uuid;
    protected class_1937 world;
    protected double x;
    protected double y;
    protected double z;
    private double velocityX;
    private double velocityY;
    private double velocityZ;
    private boolean noGravity;
    public boolean field_6037;

    public class_1297(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        this.world = world;
        this.name = name;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_5762(double deltaX, double deltaY, double deltaZ) {
        velocityX += deltaX;
        velocityY += deltaY;
        velocityZ += deltaZ;
    }

    public void method_18800(double x, double y, double z) {
        velocityX = x;
        velocityY = y;
        velocityZ = z;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** The stand-in's movement: the velocity moves the entity on the next tick and is spent. */
    public void move() {
        // Minecraft's entities keep their velocity from tick to tick, slowed by drag; here the
        // whole velocity is added once and then zeroed, field_6037 is cleared, and no gravity is
        // applied, whatever method_5875 set.
        x += velocityX;
        y += velocityY;
        z += velocityZ;
        method_18800(0, 0, 0);
        field_6037 = false;
    }

    public void teleport(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        method_18800(0, 0, 0);
    }
}
