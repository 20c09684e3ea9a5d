package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the playing, queued and requested songs and builds the song tasks that start and fade them.
 */
public class SelectionManager {

   // ── Static fields ──

   public static Archive soundArchive;

   public static Archive sampleArchive;

   public static ArrayList musicPlayers = null;

   public static Archive patchArchive;

   /** The songs playing now, in the music players. */
   public static ArrayList playingSongs = new ArrayList(3);

   /** The songs to start, each handed a music player by the next AddRequestTask. */
   public static LinkedList queuedSongs = new LinkedList();

   /** The songs asked for last, played again when the music restarts. */
   public static ArrayList requestedSongs = new ArrayList(3);

   /** The song tasks (start, fade, swap, delay), run first to last, one step a cycle. */
   public static ArrayList songTasks = new ArrayList();

   public static final List listeners = new ArrayList();

   static byte[][] terrainFiles;

   static int fadeOutDelay = 0;

   static int fadeOutDuration = 0;

   static int fadeInDelay = 0;

   static int fadeInDuration = 0;

   /**
    * Stops, resets and mutes every playing song, zeroes its reference count and unloads it. Null
    * slots are skipped. The list is emptied only after the loop.
    */
   public static void stopPlayingSongs() {
      for (ResourceCache entry : (ArrayList<ResourceCache>) playingSongs) {
         if (entry == null) {
            continue;
         }
         entry.stream.stop(-568116746);
         entry.stream.reset(-1901612503);
         entry.stream.setVolume(0, -1122800622);
         entry.stream.refCount = 0;
         ResourceUnloader.unload(entry.groupId * 1618502737, entry.fileId * -80651222, -1602513363);
      }

      // Clearing after the for-each loop, not during it, avoids a ConcurrentModificationException
      // from the ArrayList iterator.
      playingSongs.clear();
   }

   /**
    * Makes the music players that songs are handed to (musicPlayers), two so that one song can
    * fade out while the next fades in, and returns the mixer that sums them for the music output.
    */
   static PcmMixer createMusicPlayers() {
      PcmMixer music = new PcmMixer();
      musicPlayers = new ArrayList();
      for (int i = 0; i < 2; ++i) {
         MusicPlayer player = new MusicPlayer();
         musicPlayers.add(player);
         music.addStream(player);
      }
      return music;
   }

   /**
    * Runs the first song task one step, once a cycle. A finished task makes way for the
    * task it names to follow it; a failed one drops the whole queue.
    */
   public static void runSongTasks() {
      if (songTasks.isEmpty()) {
         return;
      }
      BaseTask task = (BaseTask) songTasks.get(0);
      if (task == null) {
         songTasks.remove(0);
         return;
      }
      if (!task.processRequests(2012801823)) {
         return;
      }
      if (task.hasFailed(0)) {
         songTasks.clear();
         return;
      }
      songTasks.remove(0);
      if (task.getNext(0) != null) {
         songTasks.add(0, task.getNext(0));
      }
   }

   /**
    * An empty list returns before anything is cleared, so the previous queuedSongs and
    * songTasks survive untouched.
    */
   public static void applySelectionAt(ArrayList list, int x, int y, int w, int h, boolean force) {
      if (list.isEmpty()) {
         return;
      }

      queuedSongs.clear();
      songTasks.clear();

      if (force) {
         DisplaySettings.resetPendingEntries(-1514358172);
      } else {
         // Two-step closing: an open entry is only marked closed and kept, and an entry already
         // closed is stopped and removed. An entry therefore leaves the playing songs on the second
         // call after it was marked.
         for (int i = 0; i < playingSongs.size(); i++) {
            ResourceCache entry = (ResourceCache) playingSongs.get(i);
            if (null == entry) {
               // Removal shifts later elements left, so the index steps back to revisit this slot.
               playingSongs.remove(i);
               i--;
            } else if (entry.closed) {
               if (entry.stream.refCount * 590471631 > 0) {
                  entry.stream.refCount -= 1825146159;
               }
               entry.stream.stop(88130387);
               entry.stream.reset(-851688997);
               entry.stream.setVolume(0, 1048328580);
               playingSongs.remove(i);
               i--;
            } else {
               entry.closed = true;
            }
         }
      }

      // queuedSongs was emptied above, so the check below sees only what this call queued.
      SceneBuilder.queueSongs(list, force, -919555443);

      // With nothing queued, bounds are not applied and songTasks stays empty.
      if (queuedSongs.isEmpty()) {
         return;
      }

      SelectionLayout.applyBounds(x, y, w, h, (byte) 67);

      // The request and scene commands are added first so they come before the fade tasks.
      songTasks.add(new AddRequestTask(null));
      songTasks.add(new SceneSprite(null, patchArchive, soundArchive, sampleArchive));

      ArrayList parallel = new ArrayList();
      parallel.add(new StartSongTask(new FadeInTask(null, 0, true,
         SelectionManager.fadeInDuration * -1146087885)));

      // With songs still playing, the fade-in of the new entries and the fade-out of the old
      // ones run inside one ConcurrentTask. Otherwise a plain delay is followed by the fade-in
      // alone.
      if (!playingSongs.isEmpty()) {
         ArrayList seq = new ArrayList();
         seq.add(new DelayTask(new ConcurrentTask(null, parallel),
            -1704242415 * SelectionManager.fadeInDelay));

         // The fade-out gets its own list, so later removals from playingSongs do not change
         // which entries it fades.
         ArrayList oldEntries = new ArrayList();
         for (ResourceCache old : (ArrayList<ResourceCache>) playingSongs) {
            oldEntries.add(old);
         }
         seq.add(new DelayTask(
            new FadeOutTask(new SceneEntryList(null, oldEntries), 0, false,
               SelectionManager.fadeOutDuration * 2038699086),
            -376058759 * SelectionManager.fadeOutDelay));
         songTasks.add(new ConcurrentTask(null, seq));
      } else {
         songTasks.add(new DelayTask(null, -177841689 * SelectionManager.fadeInDelay));
         songTasks.add(new ConcurrentTask(null, parallel));
      }
   }

   /**
    * Same steps and rules as applySelectionAt, with its own timing values.
    */
   public static void applySelectionQueued(ArrayList list, int x, int y, int w, int h, boolean force) {
      if (list.isEmpty()) {
         return;
      }
      queuedSongs.clear();
      songTasks.clear();
      if (force) {
         DisplaySettings.resetPendingEntries(-1514358172);
      } else {
         for (int i = 0; i < playingSongs.size(); i++) {
            ResourceCache rc = (ResourceCache) playingSongs.get(i);
            if (null == rc) {
               playingSongs.remove(i);
               i--;
            } else if (rc.closed) {
               if (rc.stream.refCount * 1069941952 > 0) {
                  rc.stream.refCount -= 1825146159;
               }
               rc.stream.stop(-972557299);
               rc.stream.reset(-1098519051);
               rc.stream.setVolume(0, -1768846036);
               playingSongs.remove(i);
               i--;
            } else {
               rc.closed = true;
            }
         }
      }
      SceneBuilder.queueSongs(list, force, -919555443);
      if (queuedSongs.isEmpty()) {
         return;
      }
      SelectionLayout.applyBounds(x, y, w, h, (byte) -70);
      songTasks.add(new AddRequestTask(null));
      songTasks.add(new SceneSprite(null, patchArchive, soundArchive, sampleArchive));
      ArrayList inner = new ArrayList();
      inner.add(new StartSongTask(new FadeInTask(null, 0, true, fadeInDuration * -852402032)));
      if (!playingSongs.isEmpty()) {
         ArrayList seq = new ArrayList();
         seq.add(new DelayTask(new ConcurrentTask(null, inner), -675900688 * fadeInDelay));
         ArrayList selCopy = new ArrayList();
         for (ResourceCache sel : (ArrayList<ResourceCache>) playingSongs) {
            selCopy.add(sel);
         }
         seq.add(new DelayTask(
            new FadeOutTask(new SceneEntryList(null, selCopy), 0, false, fadeOutDuration * 728159002),
            1378582426 * fadeOutDelay));
         songTasks.add(new ConcurrentTask(null, seq));
      } else {
         songTasks.add(new DelayTask(null, -177841689 * fadeInDelay));
         songTasks.add(new ConcurrentTask(null, inner));
      }
   }

   /**
    * Same steps and rules as applySelectionAt, with its own timing values.
    */
   public static void applySelectionBatch(ArrayList list, int x, int y, int w, int h, boolean force) {
      if (list.isEmpty()) {
         return;
      }
      queuedSongs.clear();
      songTasks.clear();
      if (force) {
         DisplaySettings.resetPendingEntries(-1514358172);
      } else {
         for (int i = 0; i < playingSongs.size(); i++) {
            ResourceCache rc = (ResourceCache) playingSongs.get(i);
            if (null == rc) {
               playingSongs.remove(i);
               i--;
            } else if (rc.closed) {
               if (rc.stream.refCount * 590471631 > 0) {
                  rc.stream.refCount -= 1825146159;
               }
               rc.stream.stop(-22257700);
               rc.stream.reset(-2108352416);
               rc.stream.setVolume(0, -1957033303);
               playingSongs.remove(i);
               i--;
            } else {
               rc.closed = true;
            }
         }
      }
      SceneBuilder.queueSongs(list, force, -919555443);
      if (queuedSongs.isEmpty()) {
         return;
      }
      SelectionLayout.applyBounds(x, y, w, h, (byte) -35);
      songTasks.add(new AddRequestTask(null));
      songTasks.add(new SceneSprite(null, patchArchive, soundArchive, sampleArchive));
      ArrayList inner = new ArrayList();
      inner.add(new StartSongTask(new FadeInTask(null, 0, true, fadeInDuration * 614279547)));
      if (!playingSongs.isEmpty()) {
         ArrayList seq = new ArrayList();
         seq.add(new DelayTask(new ConcurrentTask(null, inner), -122141420 * fadeInDelay));
         ArrayList selCopy = new ArrayList();
         for (ResourceCache sel : (ArrayList<ResourceCache>) playingSongs) {
            selCopy.add(sel);
         }
         seq.add(new DelayTask(
            new FadeOutTask(new SceneEntryList(null, selCopy), 0, false, fadeOutDuration * 711086529),
            -376058759 * fadeOutDelay));
         songTasks.add(new ConcurrentTask(null, seq));
      } else {
         songTasks.add(new DelayTask(null, 578140156 * fadeInDelay));
         songTasks.add(new ConcurrentTask(null, inner));
      }
   }

   /**
    * Entries whose id or version reads as -1 are skipped. A null element throws
    * NullPointerException. When append is false, requestedSongs is replaced by the accepted entries.
    * When it is true, requestedSongs is left as it is and only queuedSongs grows.
    */
   static void collectSongs(ArrayList source, boolean append) {
      if (!append) {
         requestedSongs.clear();
      }
      for (ResourceCache rc : (ArrayList<ResourceCache>) source) {
         if (rc.groupId * 1618502737 != -1 && -1 != rc.fileId * 1807007735) {
            if (!append) {
               requestedSongs.add(rc);
            }
            queuedSongs.add(rc);
         }
      }
   }

   /**
    * Same filtering and append rules as collectSongs.
    */
   static void collectNodesSafe(ArrayList source, boolean append) {
      if (!append) {
         requestedSongs.clear();
      }
      for (ResourceCache rc : (ArrayList<ResourceCache>) source) {
         if (rc.groupId * 1618502737 != -1 && -1 != rc.fileId * 446280589) {
            if (!append) {
               requestedSongs.add(rc);
            }
            queuedSongs.add(rc);
         }
      }
   }

   /**
    * Same filtering and append rules as collectSongs.
    */
   static void collectNodesChecked(ArrayList source, boolean append) {
      if (!append) {
         requestedSongs.clear();
      }
      for (ResourceCache rc : (ArrayList<ResourceCache>) source) {
         if (rc.groupId * -311619443 != -1 && -1 != rc.fileId * -1440216122) {
            if (!append) {
               requestedSongs.add(rc);
            }
            queuedSongs.add(rc);
         }
      }
   }

   public static void clearHoverState() {
      requestedSongs.clear();
   }

   public static void clearPendingHover() {
      requestedSongs.clear();
   }

   /**
    * Starts the songs asked for last (requestedSongs) again, e.g. once a jingle has ended: does
    * nothing when requestedSongs is empty. Each requested song itself, not a copy, has its flags
    * cleared, is pointed at arch with the given volume, and its fade level is set back to 0. A
    * new list of these entries is then passed on.
    */
   public static void replayRequestedSongs(Archive arch, int volume) {
      if (requestedSongs.isEmpty()) {
         return;
      }

      ArrayList nodes = new ArrayList();
      for (ResourceCache rc : (ArrayList<ResourceCache>) requestedSongs) {
         rc.loaded = false;
         rc.ready = false;
         rc.finished = false;
         rc.closed = false;
         rc.archive = arch;
         rc.volume = volume * 127926381;
         rc.fadeLevel = 0.0F;
         nodes.add(rc);
      }

      LoginFireEffect.playSongs(nodes,
         SelectionManager.fadeOutDelay * -376058759,
         SelectionManager.fadeOutDuration * 711086529,
         SelectionManager.fadeInDelay * -177841689,
         SelectionManager.fadeInDuration * -1146087885, false, 1844567134);
   }

   public static void dispatchSelectedAlt(Archive arch, int id) {
      if (requestedSongs.isEmpty()) {
         return;
      }

      ArrayList nodes = new ArrayList();
      for (ResourceCache rc : (ArrayList<ResourceCache>) requestedSongs) {
         rc.loaded = false;
         rc.ready = false;
         rc.finished = false;
         rc.closed = false;
         rc.archive = arch;
         rc.volume = id * 127926381;
         rc.fadeLevel = 0.0F;
         nodes.add(rc);
      }

      LoginFireEffect.playSongs(nodes,
         SelectionManager.fadeOutDelay * -1501928022,
         SelectionManager.fadeOutDuration * 711086529,
         SelectionManager.fadeInDelay * 117521607,
         SelectionManager.fadeInDuration * -671743546, false, 1844567134);
   }

   public static void resetHovered() {
      requestedSongs.clear();
   }

   /**
    * Needs at least two playing songs, and the first two must be non-null with ready streams.
    * Otherwise nothing changes.
    */
   public static void swapSelection(int x, int y, int w, int h) {
      if (playingSongs.size() <= 1 || null == playingSongs.get(0)
         || !((ResourceCache) playingSongs.get(0)).stream.isReady(-506102802)
         || null == playingSongs.get(1)
         || !((ResourceCache) playingSongs.get(1)).stream.isReady(-900613932)) {
         return;
      }

      SelectionLayout.applyBounds(x, y, w, h, (byte) -18);

      // songTasks is appended to here, not cleared as in the apply methods.
      songTasks.add(new SwapSongTask(null));
      ArrayList seq2 = new ArrayList();
      seq2.add(new DelayTask(new FadeInTask(null, 1, false,
         SelectionManager.fadeInDuration * -1873892887), -1499766366 * SelectionManager.fadeInDelay));
      seq2.add(new DelayTask(new FadeOutTask(null, 0, false,
         SelectionManager.fadeOutDuration * 711086529), -1637369163 * SelectionManager.fadeOutDelay));
      songTasks.add(new ConcurrentTask(null, seq2));

      // requestedSongs must hold at least two elements, or get throws IndexOutOfBoundsException.
      if (requestedSongs.get(0) != null && null != requestedSongs.get(1)) {
         ResourceCache temp = (ResourceCache) requestedSongs.get(0);
         requestedSongs.set(0, playingSongs.get(1));
         requestedSongs.set(1, temp);
      }
   }

   /**
    * Duplicates, judged by equals, are ignored. All three add methods share the one listeners
    * list.
    */
   public static void addListener(EventListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public static void addInputListener(EventListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public static void addOverlayListener(EventListener listener) {
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   /**
    * Listeners are called in registration order with the same point. Only the short code differs
    * between the broadcast methods. Adding a listener from inside handle throws
    * ConcurrentModificationException.
    */
   public static void broadcastClick(int x, int y) {
      for (EventListener el : (List<EventListener>) listeners) {
         el.handle(x, y, (short) 12148);
      }
   }

   public static void broadcastDrag(int x, int y) {
      for (EventListener el : (List<EventListener>) listeners) {
         el.handle(x, y, (short) 13815);
      }
   }

   public static void broadcastHover(int x, int y) {
      for (EventListener el : (List<EventListener>) listeners) {
         el.handle(x, y, (short) 9908);
      }
   }

   public static void broadcastMove(int x, int y) {
      for (EventListener el : (List<EventListener>) listeners) {
         el.handle(x, y, (short) 14646);
      }
   }

   public static void clearHovered() {
      requestedSongs.clear();
   }

   /**
    * Clears the queued songs and song tasks first. The playing songs are faded out only when some
    * play and the two timings are not both 0. Otherwise pending entries are reset.
    */
   public static void fadeOutSongs(int outDelay, int outDuration) {
      SelectionLayout.applyBounds(outDelay, outDuration, 0, 0, (byte) -42);
      requestedSongs.clear();
      songTasks.clear();
      if (!playingSongs.isEmpty() && (outDelay != 0 || outDuration != 0)) {
         songTasks.add(new DelayTask(null, SelectionManager.fadeOutDelay * -376058759));
         songTasks.add(new FadeOutTask(null, 0, false,
            SelectionManager.fadeOutDuration * -1372249345));

         ArrayList snapshot = new ArrayList();
         for (ResourceCache m : (ArrayList<ResourceCache>) playingSongs) {
            snapshot.add(m);
         }
         songTasks.add(new SceneEntryList(null, snapshot));
      } else {
         DisplaySettings.resetPendingEntries(-1514358172);
      }
   }

   /**
    * Same rules as fadeOutSongs.
    */
   public static void selectAtPoint(int x, int y) {
      SelectionLayout.applyBounds(x, y, 0, 0, (byte) 70);
      requestedSongs.clear();
      songTasks.clear();
      if (!playingSongs.isEmpty() && (x != 0 || y != 0)) {
         songTasks.add(new DelayTask(null, SelectionManager.fadeOutDelay * -376058759));
         songTasks.add(new FadeOutTask(null, 0, false,
            SelectionManager.fadeOutDuration * 711086529));

         ArrayList snapshot = new ArrayList();
         for (ResourceCache m : (ArrayList<ResourceCache>) playingSongs) {
            snapshot.add(m);
         }
         songTasks.add(new SceneEntryList(null, snapshot));
      } else {
         DisplaySettings.resetPendingEntries(-1514358172);
      }
   }

   /**
    * Overwrites all four fade fields together.
    */
   public static void setSongFades(int outDelay, int outDuration, int inDelay, int inDuration) {
      fadeOutDelay = outDelay * 323935689;
      fadeOutDuration = outDuration * -1554203071;
      fadeInDelay = inDelay * -794318377;
      fadeInDuration = inDuration * -1876372229;
   }

   public static void updateBounds(int x, int y, int width, int height) {
      fadeOutDelay = x * 758424288;
      fadeOutDuration = y * -1554203071;
      fadeInDelay = width * -583397269;
      fadeInDuration = height * -1876372229;
   }

   public static void storeBounds(int x, int y, int width, int height) {
      fadeOutDelay = x * 323935689;
      fadeOutDuration = y * 1038560079;
      fadeInDelay = width * -303622939;
      fadeInDuration = height * -1876372229;
   }

   public static void assignBounds(int x, int y, int width, int height) {
      fadeOutDelay = x * 256039065;
      fadeOutDuration = y * -1554203071;
      fadeInDelay = width * -794318377;
      fadeInDuration = height * -1876372229;
   }

   /**
    * Always throws, so the class is never instantiated. All members are static.
    */
   SelectionManager() throws Throwable {
      throw new Error();
   }

   /**
    * The new pool holds size null slots. A negative size throws NegativeArraySizeException, which
    * is rethrown through wrapError.
    */
   static void initPool(int size, int load) {
      try {
         Matrix4.poolSize = size * 60989033;
         Matrix4.pool = new Matrix4[size];
         PoolState.matrixCount = 0;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "mw.am(" + ')');
      }
   }
}
