// Stand-in for Minecraft 1.21.4's Vec3d (intermediary class_243).
package net.minecraft;

public class class_243 {
    /**
     * These fields are private here, while Minecraft's Vec3d exposes them as public fields.
     */
    private final double x;
    private final double y;
    private final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_1022(class_243 vec) {
        double dx = x - vec.x;
        double dy = y - vec.y;
        double dz = z - vec.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
