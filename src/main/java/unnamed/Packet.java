package unnamed;

/**
 * A kind of packet that the client sends; the login stages are the kinds of login packet.
 */
public interface Packet {
}
