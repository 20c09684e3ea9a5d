/*
 * Declares start, read, write and stop callbacks that LinkableNode subclasses implement against a
 * PcmMixer.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStreamMixerListener;

public abstract class PcmMixerListener extends LinkableNode implements RSPcmStreamMixerListener {

  int pendingCount;

  PcmMixerListener() throws Throwable {
    throw new Error();
  }

  abstract void onStart();

  abstract int readSamples(PcmMixer mixer);

  abstract int writeSamples(PcmMixer mixer);

  abstract void onStop();
}
