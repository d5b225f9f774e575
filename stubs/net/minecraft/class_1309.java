// Stand-in for Minecraft 1.21.4's LivingEntity (intermediary class_1309).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    public float health = 20.0f;
    protected final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1309(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.get(hand);
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Unlike Minecraft, the full amount is taken with no armor, resistance or hurt cooldown,
        // and true is always returned.
        health = Math.max(0.0f, health - amount);
        System.out.println("[damage " + name + "] " + amount + " (" + source + ") health " + health);
        if (health <= 0.0f) {
            die(source);
        }
        return true;
    }

    public void die(class_1282 source) {
        System.out.println("[death " + name + "]");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }
}
