package unnamed;

/**
 * The widget that the running script acts on when an opcode below 2000 names no widget and the
 * script runs as the primary one (the widget that raised the event).
 */
public class ActiveScriptHolder {
   /**
    * Static, so one value serves the whole client and every script run shares it.
    */
   static Widget2 active;
   static boolean focused;
   static int radioWidth;
}
