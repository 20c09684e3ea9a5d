package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The script engine's value stacks: one int stack and one string stack, each with its pointer kept
 * elsewhere (ScriptStack2.pointer and ObjectHelper.lastIndex). Also holds a few values the opcode
 * handlers share.
 */
public class ScriptStack {
   /**
    * Each stack has a fixed depth of 1000. Going past either end throws
    * ArrayIndexOutOfBoundsException.
    */
   static int[] intStack = new int[1000];
   static String[] stringStack = new String[1000];
   /**
    * Fixed to GMT, so date values from it do not depend on the machine's time zone.
    */
   static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
   static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
   static boolean halted = false;
   static boolean haltRequested = false;
   static WorldMapEvent worldMapEvent;
}
