// Stand-in for the host program's net.runelite.api.kit.KitType enum: the twelve appearance slots.
package net.runelite.api.kit;

public enum KitType {
	HEAD, CAPE, AMULET, WEAPON, TORSO, SHIELD, ARMS, LEGS, HAIR, HANDS, BOOTS, JAW;

	public int getIndex() {
		return ordinal();
	}
}
