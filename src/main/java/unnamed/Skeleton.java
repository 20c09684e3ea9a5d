/*
 * Decodes a skeleton from bytes into group types, per-group label lists and optional bone data,
 * and exposes them through getters, several of which return the same fields. The group count is
 * kept in scaled form and multiplied back on every read. The class also holds static helpers: a
 * cached script loader reading scriptArchive, a bit-20 test on an int, and a wait on the archive
 * disk worker's lock. Some methods wrap any RuntimeException with ExceptionWrapper.wrapError and a
 * tag string.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public class Skeleton extends LinkableNode implements RSSkeleton {
  public static final int KIND_BONE = 2;

  /**
   * Stored scaled; the true count is groupCount * 1582314451, as getCount computes.
   */
  int groupCount;

  public static final int KIND_SLOT = 3;

  public static final int KIND_MAX = 7;

  int id;

  /**
   * One label array per group, parallel to groupTypes.
   */
  int[][] groupLabels;

  int[] groupTypes;

  public static final int KIND_ROOT = 1;

  /**
   * Null when the data has no trailing bone section or its size is 0.
   */
  NodeList bones;

  public NodeList getBones() {
    return this.bones;
  }

  public int getGroupCount(short dummy) {
    try {
      return 1582314451 * this.groupCount;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kr.am(" + ')');
    }
  }

  public NodeList getBonesB(byte dummy) {
    try {
      return this.bones;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kr.ap(" + ')');
    }
  }

  public int getGroupCountAlt() {
    return -2132894038 * this.groupCount;
  }

  public int getGroupCountAlt2() {
    return 320646675 * this.groupCount;
  }

  /**
   * The cache is checked first, then file (id, 0) is read from scriptArchive. An absent file
   * returns null and is not cached, so later calls read again.
   */
  static ScriptState loadScript(int id, int guard) {
    try {
      ScriptState cached = (ScriptState) ScriptState.cache.get(id);
      if (cached != null) {
        // A guard of 1741839620 or more throws instead of returning, on both the cached path and
        // the missing path.
        if (guard >= 1741839620) throw new IllegalStateException();
        return cached;
      } else {
        byte[] data = WorldMapIconType.scriptArchive.getFile(id, 0, (byte) 13);
        if (null == data) {
          if (guard >= 1741839620) throw new IllegalStateException();
          return null;
        } else {
          ScriptState def = DefinitionDecoder.decode(data, 850593587);
          // Only decoded definitions are cached, keyed by id, so the next call for id returns this
          // same instance.
          ScriptState.cache.put(def, id);
          return def;
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kr.am(" + ')');
    }
  }

  public NodeList getBonesC() {
    return this.bones;
  }

  public static boolean hasFlagBit20(int flags, int guard) {
    try {
      boolean result;
      // Tests bit 20. Flags 1048576 (1 << 20) takes this branch, and then any guard other than
      // 1817162027 throws.
      if (0 != (flags >> 20 & 1)) {
        if (guard != 1817162027) throw new IllegalStateException();
        result = true;
      } else result = false;
      return result;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kr.aj(" + ')');
    }
  }

  public NodeList getBonesD() {
    return this.bones;
  }

  public static void waitForThreadLock(int i) {
    try {
      // wait() needs this monitor held; it releases the monitor while waiting so that another
      // thread can take it and notify.
      synchronized (ArchiveDiskWorker.lock) {
        if (0 != 1601517815 * ArchiveDiskWorker.workerCount) {
          if (i == 808157422) throw new IllegalStateException();
          // Sets the count to a fixed stored value and asks the worker to stop before waiting.
          ArchiveDiskWorker.workerCount = 1232013511;
          ArchiveDiskWorker.stopRequested = true;
          try {
            // An interrupt ends the wait silently, and the method returns without rechecking the
            // count.
            ArchiveDiskWorker.lock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrapError(e, "kr.af(" + ')');
    }
  }

  /**
   * Fields are read in stream order: count, one type per group, one list length per group, then
   * every list entry. Count 2 with lengths [2,1] reads 2+2+3 values after the count.
   */
  public Skeleton(int id, byte[] data) {
    // id is kept in scaled form.
    this.id = id * -1336102305;
    ByteBuffer2 buffer = new ByteBuffer2(data);
    this.groupCount = buffer.readValue(2077200328) * -1311531941;
    this.groupTypes = new int[this.groupCount * 1582314451];
    this.groupLabels = new int[this.groupCount * 1582314451][];
    // Types come first for all groups, so no list length can be read until every type is consumed.
    for (int i = 0; i < this.groupCount * 1582314451; i++) this.groupTypes[i] = buffer.readValue(1805954555);
    for (int i = 0; i < this.groupCount * 1582314451; i++) this.groupLabels[i] = new int[buffer.readValue(1709381842)];
    // Entries follow group order; a group of length 0 reads nothing.
    for (int i = 0; i < this.groupCount * 1582314451; i++)
      for (int j = 0; j < this.groupLabels[i].length; j++) this.groupLabels[i][j] = buffer.readValue(2019208732);
    // Optional trailing bone data
    if (buffer.offset * -1309784879 < buffer.array.length) {
      // A size of 0 leaves bones null.
      int i = buffer.readSize(-1886095477);
      if (i > 0) this.bones = new NodeList(buffer, i);
    }
  }

  @Override
  public int getCount() {
    return this.groupCount * 1582314451;
  }

  /**
   * getTypes and getList return the arrays themselves, so any write by a caller changes this
   * skeleton.
   */
  @Override
  public int[] getTypes() {
    return this.groupTypes;
  }

  @Override
  public int[][] getList() {
    return this.groupLabels;
  }

}
