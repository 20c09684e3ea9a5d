package unnamed;

/**
 * Steps a fade-out on a ResourceCache taken from one of the SelectionManager lists. Each advance
 * variant lowers fade.fadeLevel and pushes it to the stream as a volume. Returning false means more
 * steps remain; true means the fade is done, failed, or there was nothing to fade.
 */
public class FadeOutTask extends BaseTask {
    static int[][] tileLighting;

    @Override
    public boolean advance() {
        if (fade != null) {
            if (fade.stream != null) {
                // finished stays true while a step runs. It is reset to false only when the fade
                // ends normally, because fadeLevel is already 0 or the stream cannot advance. On an
                // exception it is left true.
                fade.finished = true;
                try {
                    if (fade.fadeLevel > 0f && fade.stream.canAdvance(-1602852777)) {
                        // Step size is the volume term divided by the elapsed term. If the elapsed
                        // term is 0, the step is 0, and the next line then removes the whole volume
                        // term at once. Example: a volume term of 100 and an elapsed term of 4
                        // remove 25 per call, so four calls reach 0.
                        float delta = 0 == -1848218251 * elapsed ? elapsed * -1848218251 :
                                (float)(-1010038427 * fade.volume) / (elapsed * -1848218251);
                        fade.fadeLevel -= 0f == delta ? -1010038427 * fade.volume : delta;
                        // Clamping keeps setVolume from receiving a negative value. The next call
                        // sees fadeLevel is not > 0 and finishes.
                        if (fade.fadeLevel < 0f)
                            fade.fadeLevel = 0f;
                        fade.stream.setVolume((int)fade.fadeLevel, -496013314);
                        return false;
                    }
                } catch (Exception exception) {
                    // Any failure in the step is reported through handleError and ends the task by
                    // returning true.
                    fail(exception.getMessage(), (byte) -75);
                    return true;
                }
                fade.finished = false;
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean advanceTimed(int phase) {
        try {
            if (null != fade) {
                if (fade.stream != null) {
                    fade.finished = true;
                    try {
                        if (fade.fadeLevel > 0f) {
                            // These phase checks sit inside the try. A wrong phase therefore
                            // reaches the catch below, goes to handleError, and ends the task
                            // instead of propagating.
                            if (phase != 2012801823) {
                                throw new IllegalStateException();
                            }
                            if (fade.stream.canAdvance(-805846139)) {
                                if (phase != 2012801823) {
                                    throw new IllegalStateException();
                                }
                                float step;
                                if (0 == -1848218251 * elapsed) {
                                    if (phase != 2012801823) {
                                        throw new IllegalStateException();
                                    }
                                    step = elapsed * -1848218251;
                                } else {
                                    step = (float) (-1010038427 * fade.volume) / (float) (elapsed * -1848218251);
                                }
                                float decrement;
                                if (0f == step) {
                                    if (phase != 2012801823) {
                                        throw new IllegalStateException();
                                    }
                                    decrement = -1010038427 * fade.volume;
                                } else {
                                    decrement = step;
                                }
                                fade.fadeLevel -= decrement;
                                if (fade.fadeLevel < 0f) {
                                    if (phase != 2012801823) {
                                        throw new IllegalStateException();
                                    }
                                    fade.fadeLevel = 0f;
                                }
                                fade.stream.setVolume((int) fade.fadeLevel, 189647648);
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        fail(e.getMessage(), (byte) -106);
                        return true;
                    }
                    fade.finished = false;
                    return true;
                }
                return true;
            }
            return true;
        } catch (RuntimeException cause) {
            // Only RuntimeExceptions raised outside the inner try reach this point and are
            // wrapped.
            throw RenderOrderComparator.wrapError(cause, "qa.am(" + ')');
        }
    }

    @Override
    public boolean advanceFrames() {
        if (null != fade) {
            if (fade.stream != null) {
                fade.finished = true;
                try {
                    if (fade.fadeLevel > 0f && fade.stream.canAdvance(-1584600147)) {
                        float step = 0 == -1848218251 * elapsed ? elapsed * -1848218251 : ((float) (-1010038427 * fade.volume)) / (elapsed * -1848218251);
                        fade.fadeLevel -= 0f == step ? -1010038427 * fade.volume : step;
                        if (fade.fadeLevel < 0f) {
                            fade.fadeLevel = 0f;
                        }
                        fade.stream.setVolume((int) fade.fadeLevel, -927604730);
                        return false;
                    }
                } catch (Exception e) {
                    fail(e.getMessage(), (byte) -80);
                    return true;
                }
                fade.finished = false;
                return true;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean advanceOnce() {
        if (null != fade) {
            if (fade.stream != null) {
                fade.finished = true;
                try {
                    if (fade.fadeLevel > 0f && fade.stream.canAdvance(-539033689)) {
                        float decrement = 0 == -1848218251 * elapsed ? elapsed * -1848218251 : (float) (-1010038427 * fade.volume) / (elapsed * -1848218251);
                        fade.fadeLevel -= 0f == decrement ? -1010038427 * fade.volume : decrement;
                        if (fade.fadeLevel < 0f) {
                            fade.fadeLevel = 0f;
                        }
                        fade.stream.setVolume((int) fade.fadeLevel, 729016184);
                        return false;
                    }
                } catch (Exception exception) {
                    fail(exception.getMessage(), (byte) -80);
                    return true;
                }
                fade.finished = false;
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * A negative index, or one beyond the chosen list's size, leaves fade null, so every advance
     * returns true at once. fromQueue selects queuedSongs; otherwise playingSongs is used. A
     * list element that is not a ResourceCache throws ClassCastException.
     */
    public FadeOutTask(BaseTask parent, int index, boolean fromQueue, int elapsedMs) {
        super(parent);
        fade = null;
        elapsed = 0;
        taskName = "FadeOutTask";
        // Returning early here also leaves elapsed at 0.
        if (index < 0) {
            return;
        }
        if (fromQueue && index < SelectionManager.queuedSongs.size()) {
            fade = (ResourceCache) SelectionManager.queuedSongs.get(index);
        } else if (!fromQueue && index < SelectionManager.playingSongs.size()) {
            fade = (ResourceCache) SelectionManager.playingSongs.get(index);
        }
        elapsed = 450575069 * elapsedMs;
    }

    ResourceCache fade;
    int elapsed;
    static int buffers[][];
}
