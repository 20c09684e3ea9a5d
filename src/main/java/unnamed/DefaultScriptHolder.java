package unnamed;

/**
 * The widget that the running script acts on when an opcode below 2000 names no widget and the
 * script does not run as the primary one (the widget set by the event's target).
 */
public class DefaultScriptHolder {
   static Widget2 defaultEvent;

   /**
    * Gives back SceneTileFlags.getSessionSeed for the guard, which is passed on unchanged.
    */
   static long getKey(int guard) {
      return SceneTileFlags.getSessionSeed(guard);
   }
}
