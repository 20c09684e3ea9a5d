/*
 * Holds an index and a long value read from a PacketBuffer, and writes them as one entry into a
 * Context. Each of the five decode methods reads the same layout, an int and then a long. Each of
 * the four commit methods makes the same putEntry call, so a decode has to run before a commit for
 * the entry to carry read data. Static helpers sentence-case text, repeat a character, take object
 * ids from scene hashes and attach an animation to the object on a scene tile.
 */
package unnamed;

public class EventOpcodes extends SettingBase {
	 /**
	  * value and index are set together by every decode method and passed together to putEntry.
	  * Each is stored multiplied by one constant and multiplied by another at the putEntry call.
	  */
	 long value;
	 final Region owner;
	 int index;
	 static final int LIMIT = 475000;
	 public static final int VERSION = 104;
	 static Sprite[] sprites;

	 @Override
	 void commitAdd(Context ctx) {
	  // commitAdd makes the same call as apply, commitReverse and refresh, so the Context gets the
	  // same index and value whichever of them runs.
	  ctx.putEntry(-1928445647 * this.index, -5933219131196010131L * this.value);
	 }

	 @Override
	 void decodeAlt(PacketBuffer buf) {
	  // The int has to be read before the long. Swapping the two reads would misalign this field
	  // and every later read from buf.
	  this.index = buf.readInt((byte) -6) * -331384879;
	  this.value = buf.readLong(1162464015) * 1634301598377910373L;
	 }

	 @Override
	 void apply(Context ctx, int guard) {
	  try {
	   ctx.putEntry(-1928445647 * this.index, -5933219131196010131L * this.value);
	  }
	  catch (RuntimeException re) {
	   // The wrapped error carries a fixed label that differs from the labels of the other
	   // methods, so a failure inside putEntry can be told apart.
	   throw RenderOrderComparator.wrapError(re,
	     "gx.ap(" + ')');
	  }
	 }

	 @Override
	 void decode(PacketBuffer buf) {
	  this.index = buf.readInt((byte) -126) * -331384879;
	  this.value = buf.readLong(1162464015) * 1634301598377910373L;
	 }

	 @Override
	 void load(PacketBuffer buf, int guard) {
	  try {
	   this.index = buf.readInt((byte) -35) * -331384879;
	   this.value = buf.readLong(1162464015) * 1634301598377910373L;
	  }
	  catch (RuntimeException re) {
	   throw RenderOrderComparator.wrapError(re,
	     "gx.am(" + ')');
	  }
	 }

	 static String repeatChar(char c, int count, int guard) {
	  try {
	   // A negative count throws NegativeArraySizeException, which is wrapped below. A count of 0
	   // returns an empty string.
	   char[] chars = new char[count];
	   for (int i = 0; i < count; ++i) {
	    // The guard is checked once per character, so a guard at or below -105368784 throws only
	    // when count is above 0.
	    if (guard <= -105368784) {
	     throw new IllegalStateException();
	    }
	    chars[i] = c;
	   }

	   return new String(chars);
	  }
	  catch (RuntimeException re) {
	   throw RenderOrderComparator.wrapError(re,
	     "gx.ad(" + ')');
	  }
	 }

	 @Override
	 void decodeC(PacketBuffer buf) {
	  this.index = buf.readInt((byte) -105) * -331384879;
	  this.value = buf.readLong(1162464015) * 1634301598377910373L;
	 }

	 @Override
	 void commitReverse(Context ctx) {
	  ctx.putEntry(-1928445647 * this.index, -5933219131196010131L * this.value);
	 }

	 public static String toSentenceCase(String text, byte guard) {
	  try {
	   int len = text.length();
	   char[] chars = new char[len];
	   // mode 2 title-cases the next character and mode 0 lower-cases it. Mode 1 leaves it alone
	   // unless it is already upper case. Starting at 2 treats the text as if it followed the end
	   // of a sentence.
	   byte mode = 2;
	   for (int i = 0; i < len; ++i) {
	    // Because this check sits inside the loop, an empty text returns an empty string whatever
	    // the guard is.
	    if (guard <= 73) {
	     throw new IllegalStateException();
	    }

	    char c = text.charAt(i);
	    if (0 == mode) {
	     c = Character.toLowerCase(c);
	    } else if ((2 == mode) || (Character.isUpperCase(c))) {
	     // The micro sign and ƒ are kept as they are, even where this branch would title-case
	     // other characters.
	     if ((c != '\u00b5') && (c != '\u0192')) {
	      c = Character.toTitleCase(c);
	     }
	    }
	    // mode is set from the character after any case change. A letter lower-cases what follows,
	    // '.', '?' or '!' title-cases it, and a space keeps a pending title-case. Example: "hello
	    // WORLD. bye" becomes "Hello World. Bye". The space before W sets mode 1, which keeps the
	    // capital W, and then ORLD is lower-cased. The space after the full stop leaves mode at 2,
	    // so b becomes B.
	    if (Character.isLetter(c)) {
	     mode = 0;
	    } else if ((c == '.') || (c == '?') || (c == '!')) {
	     mode = 2;
	    } else if (Character.isSpaceChar(c)) {
	     if (mode != 2) {
	      mode = 1;
	     }
	    } else {
	     mode = 1;
	    }
	    chars[i] = c;
	   }
	   return new String(chars);
	  }
	  catch (RuntimeException re) {
	   throw RenderOrderComparator.wrapError(re,
	     "gx.an(" + ')');
	  }
	 }

	 @Override
	 void refresh(Context ctx) {
	  ctx.putEntry(-1928445647 * this.index, -5933219131196010131L * this.value);
	 }

	 // Object id stored above the low 17 bits of a scene object hash
	 public static int extractBits(long value) {
	  try {
	   // The unsigned shift and the 32-bit mask keep only bits 17 to 48. For example, 393216 (3 <<
	   // 17) gives 3, and any value with bit 48 set comes out negative after the int cast.
	   return (int)(value >>> 17 & 0xFFFFFFFFL);
	  }
	  catch (RuntimeException re) {
	   throw RenderOrderComparator.wrapError(re,
	     "gx.ag(" + ')');
	  }
	 }

	 static boolean animateLoc(int plane, int x, int y, int type, int orientation
	  , int layer, int animationId, int guard) {
	  try {
	   // Each branch looks up the object of one scene layer at plane, x and y. When one exists, it
	   // is wrapped in a new LocObject that plays animationId and takes the old renderable as its
	   // last argument, and true is returned. A missing object or an unmatched layer returns
	   // false.
	   if (Severity.LOW.level * 1839252429 == layer) {
	    if (guard >= -1731610964) {
	     throw new IllegalStateException();
	    }
	    SceneTileObject obj = OfferWorldComparator.scene.getSceneObject(plane, x, y);
	    if (null != obj) {
	     if (guard >= -1731610964) {
	      throw new IllegalStateException();
	     }
	     // Each kind of scene object has its hash multiplied by its own constant before the id
	     // bits are taken.
	     int locId = extractBits(obj.hash * -8745652971025510383L);
	     if ((1372693611 * WorldMapIconType.TYPE_TWO.typeId == type)) {
	      // TYPE_TWO animates two parts: the first gets orientation + 4 and the second gets
	      // (orientation + 1) & 3. Orientation 3 gives 7 and 0.
	      obj.renderable1 = new LocObject(locId, 2, orientation + 4, plane
	       , x, y, animationId, false, obj.renderable1);


	      obj.renderable2 = new LocObject(locId, 2, orientation + 1 & 3
	       , plane, x, y, animationId, false, obj.renderable2);
	     } else {
	      // Every other type keeps the caller's type and orientation.
	      obj.renderable1 = new LocObject(locId, type, orientation, plane, x
	       , y, animationId, false, obj.renderable1);
	     }

	     return true;
	    }
	   } else if (Severity.MEDIUM.level * 1839252429 == layer) {
	    SceneWallTileObject obj = OfferWorldComparator.scene.getWallObject(plane, x, y);
	    if (obj != null) {
	     if (guard >= -1731610964) {
	      throw new IllegalStateException();
	     }

	     int locId = extractBits(obj.hash * 3453845455137359487L);
	     if ((1372693611 * WorldMapIconType.TYPE_FOUR.typeId == type) || (1372693611 * WorldMapIconType.TYPE_FIVE.typeId == type)) {
	      // TYPE_FOUR and TYPE_FIVE both become type 4 with the plain orientation. The cases below
	      // add 4 to the orientation.
	      obj.objectA = new LocObject(locId, 4, orientation, plane, x, y, animationId, false, obj.objectA);
	     } else if (1372693611 * WorldMapIconType.TYPE_SIX.typeId == type) {
	      if (guard >= -1731610964) {
	       throw new IllegalStateException();
	      }
	      obj.objectA = new LocObject(locId, 4, orientation + 4, plane, x, y, animationId, false, obj.objectA);
	     } else if (type == 1372693611 * WorldMapIconType.TYPE_SEVEN.typeId) {
	      if (guard >= -1731610964) {
	       throw new IllegalStateException();
	      }
	      // The orientation is turned by 2 within 0 to 3 before 4 is added. Orientation 3 gives
	      // ((3 + 2) & 3) + 4 = 5.
	      obj.objectA = new LocObject(locId, 4, (2 + orientation & 3) + 4, plane, x, y, animationId, false, obj.objectA);
	     } else if (1372693611 * WorldMapIconType.TYPE_EIGHT.typeId == type) {
	      if (guard >= -1731610964) {
	       throw new IllegalStateException();
	      }
	      obj.objectA = new LocObject(locId, 4, orientation + 4, plane, x, y, animationId, false, obj.objectA);
	      // TYPE_EIGHT animates both wall parts. The second part's orientation is turned by 2
	      // within 0 to 3.
	      obj.objectB = new LocObject(locId, 4, (orientation + 2 & 3) + 4, plane, x, y, animationId, false, obj.objectB);
	     }

	     // A wall of any other type is left unchanged but still returns true.
	     return true;
	    }
	   } else if (1839252429 * Severity.HIGH.level == layer) {
	    if (guard >= -1731610964) {
	     throw new IllegalStateException();
	    }
	    SceneDecorObject obj = OfferWorldComparator.scene.getDecorObject(plane, x, y);
	    if (1372693611 * WorldMapIconType.TYPE_ELEVEN.typeId == type) {
	     if (guard >= -1731610964) {
	      throw new IllegalStateException();
	     }
	     // TYPE_ELEVEN is remapped to TYPE_TEN's id before the lookup result is checked.
	     type = 1372693611 * WorldMapIconType.TYPE_TEN.typeId;
	    }
	    if (null != obj) {
	     if (guard >= -1731610964) {
	      throw new IllegalStateException();
	     }

	     obj.objectA = new LocObject(extractBits(-1518418869526017207L * obj.hash)
	      , type, orientation, plane, x, y, animationId, false, obj.objectA);

	     return true;
	    }
	   } else if (layer == 1839252429 * Severity.CRITICAL.level) {
	    if (guard >= -1731610964) {
	     throw new IllegalStateException();
	    }
	    SceneGroundObject obj = OfferWorldComparator.scene.getGroundObject(plane, x, y);
	    if (obj != null) {
	     if (guard >= -1731610964) {
	      throw new IllegalStateException();
	     }

	     // Ground objects always use type 22, whatever type the caller passed.
	     obj.objectA = new LocObject(extractBits(6086387616366978933L * obj.hash)
	      , 22, orientation, plane, x, y, animationId, false, obj.objectA);

	     return true;
	    }
	   }
	   return false;
	  } catch (RuntimeException re) {
	   throw RenderOrderComparator.wrapError(re, new StringBuilder().append("gx.lv(")
	    .append(')').toString());
	  }
	 }

	 @Override
	 void decodeB(PacketBuffer buf) {
	  this.index = buf.readInt((byte) -78) * -331384879;
	  this.value = buf.readLong(1162464015) * 1634301598377910373L;
	 }

	 /**
	  * owner is final and is set only here.
	  */
	 EventOpcodes(Region region) {
	  this.owner = region;
	 }

	 static int objectIdFromTag(long tag) {
	  // objectIdFromTag and tagToId both return extractBits of the tag unchanged.
	  return extractBits(tag);
	 }

	 static int tagToId(long tag) {
	  return extractBits(tag);
	 }

	 static String unpack(String text, byte guard) {
	  // The guard is passed through, so a guard at or below 73 throws for any non-empty text.
	  return toSentenceCase(text, guard);
	 }
}
