// Stand-in for the host program's net.runelite.rs.api.RSRawSound interface.
package net.runelite.rs.api;

public interface RSRawSound {
	RSRawSound applyResampler(RSDecimator decimator);
}
