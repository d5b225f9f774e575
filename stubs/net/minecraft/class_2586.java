// Stand-in for Minecraft 1.21.4's BlockEntity (intermediary class_2586).
package net.minecraft;

public abstract class class_2586 {
}
