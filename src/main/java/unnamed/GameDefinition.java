package unnamed;

/**
 * Inventory definition as SoundMixer.loadCachedDefinition builds it; cache and archive are
 * SocketCallbackHolder's.
 */
public class GameDefinition extends SocketCallbackHolder {
	void decode(PacketBuffer buffer, int guard) {
		// Every field is read by SocketCallbackHolder.readFields.
		readFields(buffer, guard);
	}
}
