// Stand-in for the host program's net.runelite.rs.api.RSParamComposition interface.
package net.runelite.rs.api;

public interface RSParamComposition {
	boolean isString();
	int getDefaultInt();
	String getDefaultStr();
}
