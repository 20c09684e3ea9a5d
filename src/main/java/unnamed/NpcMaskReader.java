package unnamed;

public class NpcMaskReader {
	/**
	 * Reads the update blocks of the NPCs listed for an update, in list order. Each block starts
	 * with a mask byte (bit 0x80: a second mask byte follows, giving bits 8 to 15) and then holds
	 * the parts whose bits are set, in this order:
	 * 0x1 overhead text (string); 0x2 face direction (unsigned short); 0x4 new definition id
	 * (unsigned short); 0x8 animation (unsigned short id, 65535 for none, then delay byte);
	 * 0x10 hit splats (count byte, then per splat type, value and delay as unsigned shorts);
	 * 0x20 health bars (count byte, then per bar id, duration and delay as unsigned shorts and
	 * health and target health as bytes); 0x40 interacting index (unsigned short, then a byte
	 * for bits 16 to 23; 16777215 for none).
	 */
	static void readMasks(PacketBuffer2 buffer, byte guard) {
		// Parts carry no length of their own, so every part must be read fully and in the order
		// given above, or each later part and each later npc is read from the wrong bytes.
		for (int i = 0; i < client.npcUpdateCount * -563841167; i++) {
			Npc npc = client.npcs[client.npcUpdateIndices[i]];
			int mask = buffer.readUByte(0);
			if ((mask & 0x80) != 0) {
				// The second byte supplies bits 8 to 15; bit 0x80 stays set in mask but selects no
				// part.
				mask += buffer.readUByte(0) << 8;
			}
			if ((mask & 0x1) != 0) {
				npc.overheadText = buffer.readString(0);
				// no text effect, and the time it stays, as a player's overhead text has
				npc.textCycleEnd = 0;
				npc.textDelay = 870748522;
				npc.overheadTextChanged(-1);
			}
			if ((mask & 0x2) != 0) {
				npc.forcedOrientation = buffer.readUShort(0) * 572472765;
			}
			if ((mask & 0x4) != 0) {
				NpcDefinition definition = NpcDefinitions.get(buffer.readUShort(0), -806949271);
				// The hook runs before the new definition is stored, so npc.definition still holds
				// the old one while it runs.
				npc.onDefinitionChanged((net.runelite.rs.api.RSNPCComposition) definition);
				npc.definition = definition;
				ValueChild.copySequences(npc, 0);
			}
			if ((mask & 0x8) != 0) {
				int animation = buffer.readUShort(0);
				int delay = buffer.readUByte(0);
				// 65535 reaches applyAnimation as -1, meaning no animation.
				ScriptOps2.applyAnimation(npc, animation == 65535 ? -1 : animation, delay, 0);
			}
			if ((mask & 0x10) != 0) {
				int count = buffer.readUByte(0);
				for (int j = 0; j < count; j++) {
					int type = buffer.readUShort(0);
					int value = buffer.readUShort(0);
					int delay = buffer.readUShort(0);
					// Every splat in one block gets the same current cycle.
					npc.addHitSplat(type, value, -1, -1, client.cycle * -2135818467, delay, 0);
				}
			}
			if ((mask & 0x20) != 0) {
				int count = buffer.readUByte(0);
				for (int j = 0; j < count; j++) {
					int barId = buffer.readUShort(0);
					int duration = buffer.readUShort(0);
					int delay = buffer.readUShort(0);
					int health = buffer.readUByte(0);
					int health2 = buffer.readUByte(0);
					npc.addHitSplatAt(barId, client.cycle * -2135818467, duration, delay, health, health2, 0);
				}
			}
			if ((mask & 0x40) != 0) {
				// Java evaluates left to right, so the short comes first: short 258 and byte 3
				// give 258 + (3 << 16) = 196866. 16777215 has all 24 bits set and means none.
				int interacting = buffer.readUShort(0) + (buffer.readUByte(0) << 16);
				if (interacting == 16777215) {
					interacting = -1;
				}
				npc.interactingIndex = interacting * -1059520735;
				npc.interactingChanged(-1);
			}
		}
	}
}
