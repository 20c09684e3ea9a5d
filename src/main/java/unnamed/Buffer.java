package unnamed;

public class Buffer extends PacketBuffer {
}
