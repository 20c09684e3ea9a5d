// Stand-in for the host program's net.runelite.rs.api.RSAbstractSocket interface.
package net.runelite.rs.api;

public interface RSAbstractSocket {
	boolean isAvailable(int length);
	int read(byte[] buffer, int offset, int length);
	void write(byte[] buffer, int offset, int length);
	void close();
}
