package unnamed;

/**
 * Adds no members to ActorState.
 */
public class Npc extends ActorState {
}
