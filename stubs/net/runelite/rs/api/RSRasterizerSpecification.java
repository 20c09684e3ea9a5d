// Stand-in for the host program's net.runelite.rs.api.RSRasterizerSpecification interface.
package net.runelite.rs.api;

public interface RSRasterizerSpecification {
}
