// Stand-in for the host program's net.runelite.rs.api.RSAbstractByteArrayCopier interface.
package net.runelite.rs.api;

public interface RSAbstractByteArrayCopier {
}
