package unnamed;

/**
 * An interface component (widget): its place in the interface tree, layout, scroll state, looks,
 * contents, menu options and the listener scripts attached to it. Int fields are stored times a
 * constant; each is read as field * D with the D noted beside it.
 */
public class ScriptEvent extends LinkableNode {
   /** When set, a sprite that cannot be loaded is reported while drawing. */
   static boolean logMissingSprites = false;

   int id;                    // * -581424645
   int parentId;              // * 438029411
   int childIndex;            // * 682881247
   int contentType;           // * -688476977: the component type (0 layer, 9 line, 11, 12, ...)
   int specialType;           // * -1882858409: above 0 when client code draws or handles it
   int rawX;                  // * -856367673
   int rawY;                  // * -2009252243
   int xAlignment;            // * -2135195913
   int yAlignment;            // * -785985783
   int targetX;               // * -123837809: the width as set, before widthMode is applied
   int targetY;               // * -1546265191: the height as set, before heightMode is applied
   int moveMode;              // * -1298643517: width mode
   int stepMode;              // * 542614333: height mode
   int stepX;                 // * 507694829: aspect width
   int stepY;                 // * 1218173411: aspect height
   int relativeX;             // * 1598075411
   int relativeY;             // * 51913453
   int width;                 // * -933572881
   int height;                // * 243026823
   int scrollX;               // * 553937681
   int scrollY;               // * 2087071211
   int scrollWidth;           // * -1183616913
   int scrollHeight;          // * 189697433
   int color;                 // * 59242653
   int secondaryColor;        // * 494867345
   int hoverColor;            // * 896899793
   int disabledColor;         // * -1040261009
   int borderColor;           // * -574615749
   int transparency;          // * 1520489857
   int transparencyBottom;    // * 1396436823
   int tileOpacity;           // * -134908819
   int lineStyle;             // * -55530205
   int spriteId;              // * -1335238307
   int itemId;                // * -473617411
   int itemQuantity;          // * 44818035
   int itemAmount;            // * 1806653653
   int itemAmountLow;         // * -1418454377
   int itemStackAlt;          // * 962335791
   int modelType;             // * -967131161
   int modelIndex;            // * -875596785
   int seqA;                  // * 1143616739
   int seqB;                  // * -2033889893
   int frameIndex;            // * 1833868437
   int frameTick;
   int frameStep;
   int scale;                 // * 885887091
   int rotation;              // * 889711111
   int offsetY;               // * -539924403
   int offsetZ;               // * 981714739
   int yawOffset;             // * -706355007
   int spacing;               // * 1557677047
   int shadowDepth;           // * 742049137
   int outlineWidth;          // * 829573041
   int extraFlags;            // * -984803871
   int inputType;             // * -1606863379
   int intArg;                // * -312061563
   int longArg;               // * -2014946303
   int renderSlot;            // * -883784835
   int lastRenderCycle;       // * -1793120741
   int lineHeightFlag;
   int firstCounter;
   int secondCounter;

   boolean hidden;
   boolean clipChildren;
   boolean alphaEnabled;
   boolean hasFillMode;
   boolean useOverride;
   boolean tiled;
   boolean useAltLayout;
   boolean flipped;
   boolean modelTransparent;
   boolean locked;
   boolean clipped;
   boolean shadowed;
   boolean wrapText;
   boolean visibleFlag;
   boolean enabled;
   boolean flag;
   boolean boolArg;
   boolean blocked;
   boolean noClickThrough;
   boolean noScrollThrough;
   /** Set when a script changed the component's listeners. */
   boolean changed;

   String text;
   String altText;
   String pendingText;
   String pendingLabel;
   String stringValue;
   String targetVerb;
   String tooltip;
   String stringArg;
   String stringArg2;
   String textArg;
   /** The menu option texts, slots 0 to 9. */
   String[] actions;
   String[] options;
   /** Key repeat rate and first-repeat delay, in client cycles, of the key bound to each op slot. */
   int[] opKeyRates;
   int[] opKeyDelays;
   /** The key codes and modifier masks bound to each op slot. */
   byte[][] opKeys;
   byte[][] opKeyModifiers;

   ScriptEvent[] children;
   ScriptEvent[] childWidgets;
   /** The component that op 1303 looked up. */
   ScriptEvent value;
   int[] itemIds;
   int[] itemQuantities;
   /** The CS1 expressions, one op list each (see ScriptHandler.evaluateExpression). */
   int[][] expressions;
   /** How a filled rectangle is painted. */
   SortToken fillMode = SortToken.defaultToken;

   /** Listener scripts: a handler array each, the script id first, then its arguments. */
   Object[] closeListener;
   Object[] unloadListener;
   Object[] actionHandler;
   Object[] listener;
   Object[] callback;
   Object[] linkedItem;
   Object[] argsOp1400;
   Object[] argsOp1401;
   Object[] argsOp1402;
   Object[] argsOp1403;
   Object[] argsOp1404;
   Object[] argsOp1405;
   Object[] argsOp1406;
   Object[] argsOp1407;
   Object[] argsOp1408;
   Object[] argsOp1409;
   Object[] argsOp1410;
   Object[] argsOp1411;
   Object[] argsOp1412;
   Object[] argsOp1414;
   Object[] argsOp1415;
   Object[] argsOp1416;
   Object[] argsOp1417;
   Object[] argsOp1418;
   Object[] argsOp1419;
   Object[] argsOp1420;
   Object[] argsOp1421;
   Object[] argsOp1422;
   Object[] argsOp1423;
   Object[] argsOp1424;
   Object[] argsOp1425;
   Object[] argsOp1426;
   Object[] argsOp1427;
   Object[] argsOp1428;
   Object[] argsOp1429;
   Object[] argsOp1430;
   Object[] argsOp1431;
   Object[] argsOp1434;
   Object[] argsOp1435;
   int[] intArgs1407;
   int[] intArgs1414;
   int[] intArgs1415;

   /** The player appearance a model component of type 7 shows. */
   PlayerComposition layout;
   /** The text input state, for components that take typed text. */
   TextEditor editor;
   /** The input colours and caret figures of a text input component. */
   Vector3 vector;
   /** The focus listener slots (ops 1436 to 1439). */
   WidgetChild child;
   /** Where key events on this component go. */
   EventDispatcher dispatcher;

   public ScriptEvent() {
      this.id = 1219987149;
      this.parentId = -800920907;
      this.childIndex = 345257185;
      this.itemId = 1537832619;
   }

   /** Op 1130: the text of a view component (type 11), with the loader it is fetched through. */
   void setText(String text, String altText, PlayerState loader, long sessionSeed) {
      this.text = text;
      this.altText = altText;
   }

   /** Op 1131: the view's position, kept in its vector as ops 1133 and 1135 keep x and y. */
   void setPosition(int x, int y, byte guard) {
      if (this.vector != null) {
         this.vector.x = x * -494291097;
         this.vector.y = y * 834732271;
      }
   }

   /** Op 1132: a named size value of the view. */
   void setSize(String name, int size, byte guard) {
      this.textArg = name;
      this.intArg = size * 80674637;
   }

   /** Op 1150: the view's string value. */
   void setStringField(String value, PlayerState loader, int guard) {
      this.stringArg = value;
   }

   /** Op 1151: the view's link, caption and extra text. */
   void setLinks(String url, String caption, String extra, String deviceId, String userHash, PlayerState loader, int guard) {
      this.stringArg = url;
      this.stringArg2 = caption;
      this.pendingLabel = extra;
   }

   TextEditor getEditor(int guard) {
      return this.editor;
   }

   TextEditor getTextEditor(int guard) {
      return this.editor;
   }

   Vector3 getChild(int guard) {
      return this.vector;
   }

   Vector3 getVector(int guard) {
      return this.vector;
   }

   Vector3 getVector3(int guard) {
      return this.vector;
   }

   WidgetChild getChild(byte guard) {
      return this.child;
   }

   WidgetChild getReceiver(byte guard) {
      return this.child;
   }

   EventDispatcher getDispatcher(int guard) {
      return this.dispatcher;
   }

   EventDispatcher getEventDispatcher(int guard) {
      return this.dispatcher;
   }

   /** Tells the host that hidden changed on this component. */
   void onHiddenChanged(int unused) {
      client.post(new ClientEvent("widgetHiddenChanged", this.id * -581424645));
   }

   /** Sets menu option slot (0 to 9), growing the option list as needed. */
   void setString(int slot, String text, int guard) {
      if (this.actions == null || this.actions.length <= slot) {
         String[] grown = new String[slot + 1];
         if (this.actions != null) {
            System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
         }
         this.actions = grown;
      }
      this.actions[slot] = text;
   }

   /** The client clock in whole seconds. */
   static int currentTime(int guard) {
      return (int) (UserComparator.currentTime(0) / 1000L);
   }
}
