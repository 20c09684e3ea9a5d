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
      getWindow(applet).eval(script);
   }

   /** JSObject.getWindow(Applet) exists only in runtimes with a browser plug-in; elsewhere this throws. */
   static JSObject getWindow(Applet applet) throws Throwable {
      return (JSObject)JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
   }

   public static void evalScriptOnly(Applet applet, String script) throws Throwable {
      getWindow(applet).eval(script);
   }

   public static void evalScriptChecked(Applet applet, String script, byte check) throws Throwable {
      try {
         getWindow(applet).eval(script);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bj.am(" + ')');
      }

   }
}
