package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.rs.api.RSSpriteMask;
import net.runelite.rs.api.RSWidget;

/**
 * An interface component (widget): its place in the interface tree, layout, scroll state, looks,
 * contents, menu options and the listener scripts attached to it. Int fields are stored times a
 * constant; each is read as field * D with the D noted beside it.
 */
public class ScriptEvent extends LinkableNode implements RSWidget {
   /** When set, a sprite that cannot be loaded is reported while drawing. */
   static boolean logMissingSprites = false;
   /** The component sprites, models and sprite masks loaded so far, by id. */
   static LruCache spriteCache = new LruCache(200);
   /**
    * Both caches are keyed by a long, but for different keys. modelCache uses (modelType << 32) +
    * modelIndex, so model id 5 and the chat head of NPC type 5 are separate entries.
    * spriteMaskCache uses the sprite id alone.
    */
   static LruCache modelCache = new LruCache(50);
   static LruCache spriteMaskCache = new LruCache(10);

   int id;                    // * -581424645
   int parentId;              // * 438029411
   int childIndex;            // * 682881247
   int type;                  // * -688476977: the component type (0 layer, 9 line, 11, 12, ...)
   int specialType;           // * -1882858409: above 0 when client code draws or handles it
   int rawX;                  // * -856367673
   int rawY;                  // * -2009252243
   int xAlignment;            // * -2135195913
   int yAlignment;            // * -785985783
   int rawWidth;              // * -123837809: the width as set, before widthMode is applied
   int rawHeight;             // * -1546265191: the height as set, before heightMode is applied
   int widthMode;             // * -1298643517
   int heightMode;            // * 542614333
   int aspectWidth;           // * 507694829
   int aspectHeight;          // * 1218173411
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
   /** The cycles spent in the current animation frame, and that frame (see client.drawModelComponents). */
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
   /**
    * Set on components decoded with listeners and a click mask: hidden skips them and their
    * children, their menu offers their actions, and scrolling is left to their scripts. Clear on
    * a layer decoded with flag 2, whose scroll bar the client draws and handles.
    */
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
   boolean noClickThrough;
   boolean noScrollThrough;
   /** Set when a script changed the component's listeners. */
   boolean changed;
   /** Whether the mouse was over the component at the last interface pass. */
   boolean containsMouse;

   String text;
   String altText;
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

   /**
    * Listener scripts: a handler array each, the script id first, then its arguments. Widget2.decode
    * reads them and script op N (1400 to 1435, or N + 1000 on a component given by id) sets
    * argsOpN. What runs each (client.interfaceEvents unless another place is named):
    * loadListener when the component's group opens (TimingState.notifyOpened); 1400 mouse click,
    * 1401 each tick the button stays held, 1402 release, 1403 mouse over, 1404 mouse leave, 1405
    * each tick the held mouse moves (drag), 1406 target mode ends (ArchiveDiskWorker.finishLoad),
    * 1407 a varp in intArgs1407 changed, 1408 every tick (timer), 1409 a menu option
    * (WeightedResampler.sendActionPacket), 1414 an inventory in intArgs1414 changed, 1415 a stat
    * in intArgs1415 changed, 1416 target mode starts (RuneTimer.selectTarget), 1418 the chat
    * history changed, 1419 a key while no text field has the focus, 1423 and 1424
    * ModeConstant.dispatchWidgetEvents kind 0 and kind 1 (a sub-interface opened or closed), 1427
    * a new size (DelayTask.resizeWidget).
    */
   Object[] loadListener;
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
      // These four start from stored values rather than 0. Each field is read as field * D, so
      // only a stored value gives the intended starting value.
      this.id = 1219987149;
      this.parentId = -800920907;
      this.childIndex = 345257185;
      this.itemId = 1537832619;
   }

   /**
    * Op 1130: the text of a view component (type 11), with the loader it is fetched through.
    * Other components keep theirs (their altText is what text components draw).
    */
   void setText(String text, String altText, PlayerState loader, long sessionSeed) {
      // Only a view component (type 11) keeps the text. Every other type leaves its fields
      // unchanged.
      if (this.type * -688476977 == 11) {
         this.text = text;
      }
   }

   /** Op 1131: x and y at once, kept in the vector as ops 1134 and 1136 keep them one by one. */
   void setPosition(int x, int y, byte guard) {
      // getVector3 creates the vector for a view component, so for type 11 this test always
      // passes. Other types without a vector ignore the call.
      if (this.getVector3(0) != null) {
         this.vector.x = x * -494291097;
         this.vector.y = y * 834732271;
      }
   }

   /** Op 1132: a named size value of the view. */
   void setSize(String name, int size, byte guard) {
      this.textArg = name;
      // Written in stored form, like every other int field of the component.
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

   /** The component's vector; a view component (type 11) always has one (op 1152 reads it). */
   Vector3 getChild(int guard) {
      // The vector is created lazily and only for type 11. Other types get null until one is
      // assigned.
      if (this.vector == null && this.type * -688476977 == 11) {
         this.vector = new Vector3();
      }
      return this.vector;
   }

   Vector3 getVector(int guard) {
      return this.getChild(guard);
   }

   Vector3 getVector3(int guard) {
      return this.getChild(guard);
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
      // The id is posted as read, through its multiplier, not in stored form.
      client.post(new ClientEvent("widgetHiddenChanged", this.id * -581424645));
   }

   /** Sets menu option slot (0 to 9), growing the option list as needed. */
   void setString(int slot, String text, int guard) {
      // The list grows to exactly slot + 1 entries and keeps the texts already there. A slot below
      // the current length just overwrites. A negative slot throws.
      if (this.actions == null || this.actions.length <= slot) {
         String[] grown = new String[slot + 1];
         if (this.actions != null) {
            System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
         }
         this.actions = grown;
      }
      this.actions[slot] = text;
   }

   /**
    * The interface pass calls this for each component it visits, once its slot and render cycle
    * are stamped. A model component's animation steps in client.drawModelComponents instead.
    */
   void onCycle(int guard) {
   }

   /**
    * The font of a text component: the font id is the one op 1113 sets (inputType). Null when
    * the component has none or while the font's files are loading.
    */
   FontRenderer loadFont(FontCache fonts, int guard) {
      int fontId = this.inputType * -1606863379;
      // A font id of -1 means the component has no font. A null cache also gives null.
      if (fontId == -1 || fonts == null) {
         return null;
      }

      Integer key = fontId;
      FontRenderer font = (FontRenderer) fonts.cache.get(key);
      if (font != null) {
         return font;
      }

      // While the font's files are not loaded this returns null and caches nothing, so a later
      // call tries again.
      if (!VarcStore.loadSpriteFile(fonts.archive, fontId, 0, 1561964557)) {
         return null;
      }

      font = SpriteLoader.createFont(fonts.archiveSprites.getFileData(fontId, 0, (byte) 121));
      // Only a font that was built is cached. A failed build is retried on the next call.
      if (font != null) {
         fonts.cache.put(key, font);
      }

      return font;
   }

   /**
    * The sprite of a sprite component from the sprite archive, or a host override of its id;
    * null when it has none or it is not loaded. The component has one sprite id, for both
    * layouts.
    */
   Sprite loadSprite(FontCache fonts, boolean alt, Archive archive, int guard) {
      int id = this.spriteId * -1335238307;
      if (id == -1) {
         return null;
      }

      // The cache key is the sprite id only; alt is not part of it.
      Sprite sprite = (Sprite) spriteCache.get((long) id);
      if (sprite != null) {
         return sprite;
      }

      sprite = VersionedLoadTask.getSpriteOverride(archive, id, 0, 945955054);
      // A missing sprite is not cached, so the lookup repeats until it loads.
      if (sprite != null) {
         spriteCache.put(sprite, (long) id);
      }

      return sprite;
   }

   /**
    * The model of a model component, posed at frame of sequence when one is given. modelType 1
    * is a model id, 2 an NPC type's chat head, 3 the local player's chat head, 4 an item's
    * inventory model (each by modelIndex) and 6 the given NPC, posed by its definition. Null for
    * anything else or while the model's files are loading.
    */
   Model3 loadModel(FontCache fonts, Caches sequence, int frame, boolean alt, PlayerComposition player, NpcDefinition npc, OriginHolder origin, byte guard) {
      int type = this.modelType * -967131161;
      int id = this.modelIndex * -875596785;
      if (type == 6) {
         // Type 6 bypasses the model cache; the NPC poses itself with the sequence and frame.
         return npc == null ? null : npc.getRenderModel(sequence, frame, null, -1, null, (byte) 0);
      }

      Model3 model;
      if (type == 4) {
         ItemDef item = ResourceHandle.loadItemDefinition(id, -1947648767);
         model = item == null ? null : item.getModel(1, -90603822);
      } else if (type == 3) {
         Model2 data = player == null ? null : player.getModelData();
         // Player chat heads (type 3) and item models (type 4) are not cached here. They are lit
         // with the same figures as cached models.
         model = data == null ? null : data.light(64, 768, -50, -10, -50);
      } else if (type == 1 || type == 2) {
         // Example: type 1 id 5 gives 4294967301, and type 2 id 5 gives 8589934597.
         long key = ((long) type << 32) + id;
         model = (Model3) modelCache.get(key);
         if (model == null) {
            Model2 data = type == 1 ? Model2.loadModel(GlobalsB.secondArchive, id, 0) : NpcDefinition.get(id).getModelData(null, (byte) 0);
            if (data == null) {
               return null;
            }

            model = data.light(64, 768, -50, -10, -50);
            modelCache.put(model, key);
         }
      } else {
         return null;
      }

      // Without a sequence the model is returned unposed.
      if (model == null || sequence == null) {
         return model;
      }

      return sequence.animateModel(model, frame, -1598781637);
   }

   /** The component's size and sprite outline as the host's widget view gives them. */
   @Override
   public int getWidth() {
      return this.width * -933572881;
   }

   @Override
   public int getHeight() {
      return this.height * 243026823;
   }

   @Override
   public RSSpriteMask getSpriteMask(Object widgetDefinition, boolean active) {
      return this.getSpriteMask((ObjectTable) widgetDefinition, active, 0);
   }

   /**
    * The outline of the component's sprite as row spans (the first to the last coloured pixel of
    * each row), for clipping the minimap. Null while the sprite is not loaded.
    */
   SpriteMask getSpriteMask(ObjectTable table, boolean alt, int guard) {
      int id = this.spriteId * -1335238307;
      // The cache is checked before the -1 test. A sprite id of -1 then reaches loadSprite, which
      // returns null, so nothing is cached for it.
      SpriteMask mask = (SpriteMask) spriteMaskCache.get((long) id);
      if (mask != null) {
         return mask;
      }

      Sprite sprite = this.loadSprite(ResourceHandle.fontCache, alt, Coordinates.spriteArchive, 1917347799);
      if (sprite == null) {
         return null;
      }

      // One span per sprite row, indexed by row.
      int[] xStarts = new int[sprite.height];
      int[] xWidths = new int[sprite.height];
      for (int row = 0; row < sprite.height; ++row) {
         int first = -1;
         int last = -1;
         for (int column = 0; column < sprite.width; ++column) {
            // A pixel value of 0 counts as transparent; any other value counts as coloured.
            if (sprite.pixels[row * sprite.width + column] != 0) {
               if (first == -1) {
                  first = column;
               }

               last = column;
            }
         }

         // A row with no coloured pixel gets start 0 and width -1. The width is last - first, not
         // a count: coloured columns 3 to 7 give start 3 and width 4.
         xStarts[row] = first == -1 ? 0 : first;
         xWidths[row] = first == -1 ? -1 : last - first;
      }

      // The widths array is passed before the starts array.
      mask = new SpriteMask(sprite.width, sprite.height, xWidths, xStarts, -1);
      spriteMaskCache.put(mask, (long) id);
      return mask;
   }

   /** Op 1707: the flag that op 1308 sets. */
   boolean isFlagged(byte guard) {
      return this.boolArg;
   }

   /**
    * Op 1709 on a view component (type 11): value resolved against the view's link, as a link
    * on its page would be; value itself when the view has no link or the two don't make a URL.
    */
   String resolveString(String value, int guard) {
      // With no link, the value is returned unchanged.
      if (this.stringArg == null) {
         return value;
      }

      try {
         // A relative value replaces the last path segment of the link. An absolute value ignores
         // the link.
         return new URL(new URL(this.stringArg), value).toString();
      } catch (MalformedURLException e) {
         return value;
      }
   }

   /** The client clock in whole seconds. */
   static int currentTime(int guard) {
      // The millisecond clock is divided by 1000, and the quotient is cast to int.
      return (int) (UserComparator.currentTime(0) / 1000L);
   }
}
