package unnamed;

/**
 * A sound that streams play from. mixedCount counts the samples the player has mixed from it in
 * the current pass.
 */
public abstract class AudioSource {
   int mixedCount;
}
