// Stand-in for the host program's net.runelite.rs.api.RSNodeHashTable interface.
package net.runelite.rs.api;

public interface RSNodeHashTable extends Iterable {
	RSNode[] getBuckets();
	RSNode get(long key);
}
