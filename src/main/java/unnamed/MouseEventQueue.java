/*
 * Records the tags of entities found under the mouse in the game view and works out where the
 * mouse ray lies in the scene. setOrigin stores the mouse point, marks the queue active and
 * empties it; addEntityTag then appends tags to entityTags, and the getQueue methods report how
 * many were added. updateViewport projects the stored origin at a near and a far depth through the
 * camera pitch and yaw, and publishes the ray's midpoint and half extents into static fields here
 * and on other classes. The packEvent methods and their getters build and split a long holding x,
 * y, mode, a flag and a time.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

/**
 * The tags of the entities drawn under the mouse in the game view, packed longs in a 1000-slot
 * array. An index at or past 1000 throws ArrayIndexOutOfBoundsException.
 */
public class MouseEventQueue implements RSViewportMouse {
  /**
   * Written by addEntityTag at the slot just below the current count; setOrigin resets the count
   * but leaves old slots as they were.
   */
  public static long[] entityTags;

  public static final int NONE = 0;

  public static final int DEFAULT_TIMEOUT = 84;

  /**
   * While true, updateViewport and updateViewportAlt return at once without touching any output;
   * setOrigin and setOriginAlt clear it.
   */
  static boolean suspended;

  /**
   * Set by setOrigin and setOriginAlt and read back by isActive.
   */
  public static boolean active;

  /**
   * Half-sum of the near and far yaw-rotated depths, in scaled form, set by updateViewport.
   */
  static int sceneY;

  /**
   * Half the x distance between the far and near projected points, scaled; its absolute value also
   * feeds SaveState.sharedCounter.
   */
  static int extentX;

  /**
   * Holds the entry count in scaled form; every read multiplies it by 1748635223, and addEntityTag
   * and rewindEvent change it by a fixed step of 1201847655.
   */
  public static int queueIndex;

  /**
   * Mouse x in scaled form, written by setOrigin and read through getOriginXB, getOriginXC,
   * getOriginXD and the viewport projection.
   */
  static int originX;

  /**
   * Equals the shift getEventSlot applies to reach the y field.
   */
  static final int SHIFT_SLOT = 7;

  static final int SHIFT_MODE = 2;

  /**
   * Mouse y in scaled form, written by setOrigin and read through the getOriginY methods and the
   * viewport projection.
   */
  static int originY;

  static final int MASK_X = 15;

  public static int lastX;

  /**
   * Midpoint of the near and far pitch-rotated depths, scaled, set by updateViewport.
   */
  static int lastY;

  static {
    MouseEventQueue.active = false;
    MouseEventQueue.originX = 0;
    MouseEventQueue.originY = 0;
    MouseEventQueue.suspended = false;
    MouseEventQueue.queueIndex = 0;
    MouseEventQueue.entityTags = new long[1000];
  }

  /**
   * Must follow setOrigin, which resets the count so that a new pass writes its tags from the
   * bottom of the array.
   */
  static final void addEntityTag(long tag) {
    // queueIndex is advanced before the write, so the tag lands one slot behind the new
    // position.
    MouseEventQueue.entityTags[(MouseEventQueue.queueIndex += 1201847655) * 1748635223 - 1] = tag;
  }

  /**
   * Steps the count back by the same amount addEntityTag adds, then writes event at the slot just
   * below the lowered count, overwriting what was stored there.
   */
  static final void rewindEvent(long event) {
    MouseEventQueue.entityTags[(MouseEventQueue.queueIndex -= 1201847655) * 1748635223 - 1] = event;
  }

  /**
   * getQueueSize, getQueueLength and getQueueCount all return the same decoded count, which is
   * zero right after setOrigin.
   */
  public static int getQueueSize() {
    return MouseEventQueue.queueIndex * 1748635223;
  }

  public static int getQueueLength() {
    return MouseEventQueue.queueIndex * 1748635223;
  }

  public static int getQueueCount() {
    return MouseEventQueue.queueIndex * 1748635223;
  }

  /**
   * Always throws, so the class is used only through its static members.
   */
  MouseEventQueue() throws Throwable {
    throw new Error();
  }

  /**
   * Decodes the time held in slot index through EventTimeDecoder.
   */
  public static int getEventTime(int index) {
    return (EventTimeDecoder.decode(MouseEventQueue.entityTags[index]));
  }

  /**
   * Returns bits 7-13, the y field written by packEvent; for packEvent(3, 5, 2, true, 1), which is
   * 230019, it gives 5.
   */
  public static int getEventSlot(long event) {
    return (int) (event >>> 7 & 0x7fL);
  }

  /**
   * Returns bits 14-15, the mode field; for 230019 it gives 14 & 3 = 2. getEventModeB through
   * getEventModeF compute the same value.
   */
  public static int getEntityTagKind(long event) {
    return (int) (event >>> 14 & 3L);
  }

  public static int getEventModeB(long event) {
    return (int) (event >>> 14 & 3L);
  }

  public static int getEventModeC(long event) {
    return (int) (event >>> 14 & 3L);
  }

  public static int getEventModeD(long event) {
    return (int) (event >>> 14 & 3L);
  }

  public static int getEventModeE(long event) {
    return (int) (event >>> 14 & 3L);
  }

  static final int getOriginYB() {
    return MouseEventQueue.originY * -1618414729;
  }

  public static int getEventOpcode(int index) {
    return ByteStream.decodeOpcode(MouseEventQueue.entityTags[index]);
  }

  public static int getEventOpcodeB(int index) {
    return ByteStream.decodeOpcode(MouseEventQueue.entityTags[index]);
  }

  public static int getEventModeF(long event) {
    return (int) (event >>> 14 & 3L);
  }

  // Bits 0-6 x, 7-13 y, 14-15 mode, 16 flag, 17 and up time.
  public static long packEvent(int x, int y, int mode, boolean slop, int time) {
    // time is masked to 32 unsigned bits before the shift, so a negative time cannot smear sign
    // bits upward; the time field ends at bit 48.
    long packed = 0L | (x & 0x7fL) << 0 | (y & 0x7fL) << 7 | (mode & 3L) << 14 | (time & 0xffffffffL) << 17;
    // Bit 16 sits between mode and time, so setting it alters no other field; packEvent(3, 5, 2,
    // true, 1) is 3 + 640 + 32768 + 65536 + 131072 = 230019.
    if (slop) packed |= 65536L;
    return packed;
  }

  public static int getEventSlotB(long event) {
    return (int) (event >>> 7 & 0x7fL);
  }

  /**
   * Stores the mouse point in scaled form, marks the queue active, empties it and clears
   * suspended. The next updateViewport then uses this point, and the next addEntityTag writes from
   * the bottom. setOriginAlt does the same.
   */
  public static final void setOrigin(int x, int y) {
    MouseEventQueue.originX = x * -1612787517;
    MouseEventQueue.originY = y * 1882838599;
    MouseEventQueue.active = true;
    MouseEventQueue.queueIndex = 0;
    MouseEventQueue.suspended = false;
  }

  public static final void setOriginAlt(int x, int y) {
    MouseEventQueue.originX = x * -1612787517;
    MouseEventQueue.originY = y * 1882838599;
    MouseEventQueue.active = true;
    MouseEventQueue.queueIndex = 0;
    MouseEventQueue.suspended = false;
  }

  static final int getOriginXB() {
    return MouseEventQueue.originX * -2060820501;
  }

  // Projects a near and a far point under the origin through the camera rotation and stores their midpoint and half extents.
  static final void updateViewport() {
    // Returning here writes no output, so the fields keep the previous frame's values.
    if (MouseEventQueue.suspended) return;
    int pitchCos = CompareState.pitchCosine;
    int pitchSin = CompareState.pitchSine;
    int yawSin = CompareState.yawSine;
    int yawCos = CompareState.yawCosine;
    // Near and far depths of the ray; the far end lies 70 times deeper than the near one.
    int near = 50;
    int far = 3500;
    // Screen offset from the span start, scaled to the given depth. With originX 300, span start
    // 256 and span length 512, near gives 44 * 50 / 512 = 4 and far gives 44 * 3500 / 512 = 300,
    // with integer division dropping the fraction.
    int nearX = (MouseEventQueue.originX * -2060820501 - Rasterizer3DFacade.getSpanStart()) * near / Rasterizer3DFacade.getSpanLength();
    int nearY = (MouseEventQueue.originY * -1618414729 - Rasterizer3DFacade.getMaxX()) * near / Rasterizer3DFacade.getSpanLength();
    int farX = (MouseEventQueue.originX * -2060820501 - Rasterizer3DFacade.getSpanStart()) * far / Rasterizer3DFacade.getSpanLength();
    int farY = (MouseEventQueue.originY * -1618414729 - Rasterizer3DFacade.getMaxX()) * far / Rasterizer3DFacade.getSpanLength();
    // Pitch rotation in 16-bit fixed point. It must run before nearY is overwritten on the next
    // line, because it reads the unrotated nearY.
    int nearZ = nearY * pitchSin + pitchCos * near >> 16;
    nearY = ScriptCommands.crossProductShifted(nearY, near, pitchSin, pitchCos, (byte) -123);
    int nearSceneY = (nearZ);
    int farZ = far * pitchCos + pitchSin * farY >> 16;
    farY = ScriptCommands.crossProductShifted(farY, far, pitchSin, pitchCos, (byte) -32);
    int farSceneY = (farZ);
    int nearRotatedX = InterfaceManager.rotate(nearX, nearY, yawCos, yawSin, (byte) 70);
    // Reuses nearZ for the yaw-rotated depth, reading nearX and the pitch-rotated nearY after
    // rotate has used them.
    nearZ = nearX * yawSin + nearY * yawCos >> 16;
    int nearSceneX = (nearRotatedX);
    int farRotatedX = InterfaceManager.rotate(farX, farY, yawCos, yawSin, (byte) 123);
    farZ = yawCos * farY + yawSin * farX >> 16;
    int farSceneX = (farRotatedX);
    // Midpoints and half differences truncate toward zero, so near 4 and far 301 give a midpoint
    // of 152 and a half extent of 148.
    AnimInstructions.cachedIndex = ((nearSceneX + farSceneX) / 2 * 158873539);
    MouseEventQueue.lastY = ((nearSceneY + farSceneY) / 2 * -1870837671);
    MouseEventQueue.sceneY = ((nearZ + farZ) / 2 * 529645511);
    MouseEventQueue.extentX = ((farSceneX - nearSceneX) / 2 * -1236908123);
    SkeletonState.lastDate = ((farSceneY - nearSceneY) / 2 * -524989505);
    FrameMapState.counter = 1477543233 * ((farZ - nearZ) / 2);
    // Absolute half extents are stored as well, so a ray whose far end lies below its near end
    // still yields a positive size.
    SaveState.sharedCounter = -1480647229 * Math.abs(1800620077 * MouseEventQueue.extentX);
    KitType.instanceCount = -1244449697 * Math.abs(405054527 * SkeletonState.lastDate);
    AbstractAppletTemplate.absoluteExtent = 503903169 * Math.abs(2014710465 * FrameMapState.counter);
  }

  static final boolean isActive() {
    return MouseEventQueue.active;
  }

  /**
   * Returns bits 17-48, the time field; for 230019 it gives 1.
   */
  public static int getEventData(long event) {
    return (int) (event >>> 17 & 0xffffffffL);
  }

  static final int getOriginXC() {
    return MouseEventQueue.originX * -2060820501;
  }

  static final int getOriginXD() {
    return MouseEventQueue.originX * -2060820501;
  }

  public static int getEventTimeB(int index) {
    return (EventTimeDecoder.decode(MouseEventQueue.entityTags[index]));
  }

  static final int getOriginYC() {
    return MouseEventQueue.originY * -1618414729;
  }

  static final int getOriginYD() {
    return MouseEventQueue.originY * -1618414729;
  }

  static final int getOriginYE() {
    return MouseEventQueue.originY * -1618414729;
  }

  /**
   * Gives the same bits as packEvent: each masked field is at most 49152 after its int shift, so
   * nothing overflows before widening to long.
   */
  public static long packEventMasked(int x, int y, int mode, boolean slop, int time) {
    long packed = (x & 0x7f) << 0 | (y & 0x7f) << 7 | (mode & 3) << 14
        | (time & 0xffffffffL) << 17;
    if (slop) packed |= 65536L;
    return packed;
  }

  /**
   * Repeats updateViewport step for step; only the byte arguments and the constants used to store
   * lastY, FrameMapState.counter and the absoluteExtent input differ.
   */
  static final void updateViewportAlt() {
    if (MouseEventQueue.suspended) return;
    int pitchCos = CompareState.pitchCosine;
    int pitchSin = CompareState.pitchSine;
    int yawSin = CompareState.yawSine;
    int yawCos = CompareState.yawCosine;
    int near = 50;
    int far = 3500;
    int nearX = (MouseEventQueue.originX * -2060820501 - Rasterizer3DFacade.getSpanStart()) * near / Rasterizer3DFacade.getSpanLength();
    int nearY = (MouseEventQueue.originY * -1618414729 - Rasterizer3DFacade.getMaxX()) * near / Rasterizer3DFacade.getSpanLength();
    int farX = (MouseEventQueue.originX * -2060820501 - Rasterizer3DFacade.getSpanStart()) * far / Rasterizer3DFacade.getSpanLength();
    int farY = (MouseEventQueue.originY * -1618414729 - Rasterizer3DFacade.getMaxX()) * far / Rasterizer3DFacade.getSpanLength();
    int nearZ = nearY * pitchSin + pitchCos * near >> 16;
    nearY = ScriptCommands.crossProductShifted(nearY, near, pitchSin, pitchCos, (byte) -84);
    int nearSceneY = (nearZ);
    int farZ = far * pitchCos + pitchSin * farY >> 16;
    farY = ScriptCommands.crossProductShifted(farY, far, pitchSin, pitchCos, (byte) -85);
    int farSceneY = (farZ);
    int nearRotatedX = InterfaceManager.rotate(nearX, nearY, yawCos, yawSin, (byte) 111);
    nearZ = nearX * yawSin + nearY * yawCos >> 16;
    int nearSceneX = (nearRotatedX);
    int farRotatedX = InterfaceManager.rotate(farX, farY, yawCos, yawSin, (byte) 85);
    farZ = yawCos * farY + yawSin * farX >> 16;
    int farSceneX = (farRotatedX);
    AnimInstructions.cachedIndex = ((nearSceneX + farSceneX) / 2 * 158873539);
    MouseEventQueue.lastY = ((nearSceneY + farSceneY) / 2 * 358581743);
    MouseEventQueue.sceneY = ((nearZ + farZ) / 2 * 529645511);
    MouseEventQueue.extentX = ((farSceneX - nearSceneX) / 2 * -1236908123);
    SkeletonState.lastDate = ((farSceneY - nearSceneY) / 2 * -524989505);
    FrameMapState.counter = 1922494995 * ((farZ - nearZ) / 2);
    SaveState.sharedCounter = -1480647229 * Math.abs(1800620077 * MouseEventQueue.extentX);
    KitType.instanceCount = -1244449697 * Math.abs(405054527 * SkeletonState.lastDate);
    AbstractAppletTemplate.absoluteExtent = 503903169 * Math.abs(-555177957 * FrameMapState.counter);
  }

}
