package unnamed;

public class FlagConstants {

   static ScriptEvent actorPool;
   /** An x offset of the login screen, read as flagCounter * -1392851409. */
   static int flagCounter;
   public static final int FLAG_MIN = 5;
   public static final int FLAG_MID = 6;
   public static final int FLAG_HIGH = 8;
   public static final int FLAG_MAX = 12;
   static int counter;
   public static final int FLAG_LOW = 3;
   public static final int FLAG_LARGE = 8192;


   /**
    * Construction always throws; the class only holds static members.
    */
   FlagConstants() throws Throwable {
      throw new Error();
   }
}
