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

   /**
    * The window of the page the applet runs in (JSObject.getWindow, gone from the runtime): the
    * host's applet context hands it through its getJSObject, as a browser's did. A host without
    * a page throws.
    */
   static JSObject getWindow(Applet applet) throws Throwable {
      Object context = applet.getAppletContext();
      return (JSObject)context.getClass().getMethod("getJSObject").invoke(context);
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
