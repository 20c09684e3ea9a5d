package unnamed;

/**
 * An update of a chat channel, the owner of the PacketBase entries that it reads.
 */
public class PacketRegistry {
}
