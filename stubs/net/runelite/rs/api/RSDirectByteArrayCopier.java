// Stand-in for the host program's net.runelite.rs.api.RSDirectByteArrayCopier interface.
package net.runelite.rs.api;

public interface RSDirectByteArrayCopier {
}
