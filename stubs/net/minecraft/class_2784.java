// Stand-in for Minecraft 1.21.4's WorldBorder (intermediary class_2784).
package net.minecraft;

/**
 * Holds a square border of the interpolated size around its centre; the size moves only as tick()
 * is called, one tick per call, and the setters just store their values, where the game's border
 * also tells its listeners of each change.
 */
public class class_2784 {
    private double centerX;
    private double centerZ;
    private double fromSize = 5.9999968E7;
    private double toSize = 5.9999968E7;
    private long interpolationTicks;
    private long elapsedTicks;
    private double damagePerBlock = 0.2;
    private double safeZone = 5.0;
    private int warningBlocks = 5;
    private int warningTime = 15;

    public boolean method_11952(class_2338 pos) {
        double half = method_11965() / 2;
        return pos.method_10263() + 1 > centerX - half && pos.method_10263() < centerX + half
            && pos.method_10260() + 1 > centerZ - half && pos.method_10260() < centerZ + half;
    }

    /** Distance from the point to the nearest of the four edges, negative outside. */
    public double method_11961(double x, double z) {
        double half = method_11965() / 2;
        return Math.min(Math.min(x - (centerX - half), centerX + half - x),
            Math.min(z - (centerZ - half), centerZ + half - z));
    }

    public double method_11964() {
        return centerX;
    }

    public double method_11980() {
        return centerZ;
    }

    public double method_11965() {
        if (elapsedTicks >= interpolationTicks) {
            return toSize;
        }
        return fromSize + (toSize - fromSize) * elapsedTicks / interpolationTicks;
    }

    public void method_11978(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void method_11969(double size) {
        method_11957(size, size, 0L);
    }

    /** Moves the size linearly from one to the other over the time, 50 ms a server tick. */
    public void method_11957(double fromSize, double toSize, long time) {
        this.fromSize = fromSize;
        this.toSize = toSize;
        this.interpolationTicks = time / 50;
        this.elapsedTicks = 0;
    }

    public void method_11955(double damagePerBlock) {
        this.damagePerBlock = damagePerBlock;
    }

    public void method_11981(double safeZone) {
        this.safeZone = safeZone;
    }

    public void method_11967(int warningBlocks) {
        this.warningBlocks = warningBlocks;
    }

    public void method_11975(int warningTime) {
        this.warningTime = warningTime;
    }

    public void tick() {
        if (elapsedTicks < interpolationTicks) {
            elapsedTicks++;
        }
    }
}
