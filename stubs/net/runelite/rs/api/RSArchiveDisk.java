// Stand-in for the host program's net.runelite.rs.api.RSArchiveDisk interface.
package net.runelite.rs.api;

public interface RSArchiveDisk {
}
