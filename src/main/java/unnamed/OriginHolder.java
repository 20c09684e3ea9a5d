package unnamed;

/**
 * The model overrides an NPC can be given by its update (its own models and colours in place of
 * its definition's).
 */
public class OriginHolder {
}
