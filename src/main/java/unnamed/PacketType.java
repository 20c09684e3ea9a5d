package unnamed;

/**
 * A PacketConstants whose two constructor values are both 0.
 */
public class PacketType extends PacketConstants {
	PacketType() {
		super(0, 0);
	}
}
