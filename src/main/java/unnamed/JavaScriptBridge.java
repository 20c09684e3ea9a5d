package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Holds only static helpers; the constructor always throws, so no instance can exist.
 */
public class JavaScriptBridge {

   JavaScriptBridge() throws Throwable {
      throw new Error();
   }

   /**
    * Runs the script in the browser window that hosts the applet, through netscape.javascript.
    */
   public static void evalScript(Applet applet, String script) throws Throwable {
      JSObject.getWindow(applet).eval(script);
   }

   public static void evalScriptOnly(Applet applet, String script) throws Throwable {
      JSObject.getWindow(applet).eval(script);
   }

   public static void evalScriptChecked(Applet applet, String script, byte check) throws Throwable {
      try {
         JSObject.getWindow(applet).eval(script);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bj.am(" + ')');
      }

   }
}
