/*
 * Runs one decode job on a private single-thread executor. The constructor builds the executor and
 * at once submits a CallableTask that passes data to callback, keeping the Future in future.
 * Callers poll an isDone method and then read the decoded ByteBuffer2 with a getResult method,
 * which blocks and turns any failure into null. The shutdown methods stop the executor and null
 * the field, so no submit may follow them. The static playAmbientSound builds a CacheNode for an
 * object's ambient sound, appends it to CacheNode.list and reports the placement to client.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundTask
{

    /**
     * Input that every submit passes to the decoder; it is fixed at construction.
     */
    final ByteBuffer2 data;
    final ByteDecoder callback;
    ExecutorService executor;
    /**
     * Result of the latest submit. Each submit replaces it, so the result of an earlier submit can
     * no longer be read through this object.
     */
    Future future;
    static final int VALUE_3 = 3;

    public void shutdown()
    {
        // ExecutorService.shutdown lets an already submitted decode run to completion but accepts
        // no new tasks. After the field is nulled, submitTask and the shutdown methods must not be
        // called again.
        executor.shutdown();
        executor = null;
    }

    public boolean isDone(int var1)
    {
        try {
            // True once the task has finished, whether it returned, threw or was cancelled, so
            // true here does not mean getResult will be non-null.
            return future.isDone();
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ao.am(" + ')');
        }
    }

    public BackgroundTask(ByteBuffer2 var1, ByteDecoder var2)
    {
        // The executor must exist before submitTask runs below, because submitTask hands the task
        // to it.
        executor = Executors.newSingleThreadExecutor();
        this.data = var1;
        this.callback = var2;
        this.submitTask((byte) 57);
    }

    public void shutdownExecutor(byte var1)
    {
        try {
            executor.shutdown();
            executor = null;
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ao.ap(" + ')');
        }
    }

    public ByteBuffer2 getResult(byte var1)
    {
        try {
            try {
                // Blocks the caller until the decode finishes. Any exception, including a failed
                // cast or an interruption, is caught by the inner catch and gives null.
                return (ByteBuffer2)future.get();
            } catch (Exception var3) {
                return null;
            }
        } catch (RuntimeException var4) {
            throw ExceptionWrapper.wrapError(var4, "ao.af(" + ')');
        }
    }

    static void schedule(int plane, int x, int y, BitFlags definition, int orientation, int guard)
    {
        // Forwards every argument unchanged.
        playAmbientSound(plane, x, y, definition, orientation, guard);
    }

    static void playAmbientSound(int plane, int x, int y, BitFlags definition, int orientation, int guard)
    {
        try {
            // The node's plane and bounds are stored through fixed multipliers. Its max bounds are
            // the origin tile plus the object's extents.
            CacheNode node = new CacheNode();
            node.plane = plane * -1001751469;
            node.minX = -560788096 * x;
            node.minY = 1686846848 * y;
            int sizeX = definition.sizeX * 217221321;
            int sizeY = definition.sizeY * 627405037;
            // For orientation 1 or 3 the object's two extents trade places before the node's bounds
            // are computed.
            if (orientation == 1) {
                sizeX = definition.sizeY * 627405037;
                sizeY = 217221321 * definition.sizeX;
            } else {
                if (guard >= 1624344551) {
                    throw new IllegalStateException();
                }

                if (orientation == 3) {
                    if (guard >= 1624344551) {
                        client.onAmbientSoundEffect(plane, x, y, definition, orientation);
                        return;
                    }

                    sizeX = definition.sizeY * 627405037;
                    sizeY = 217221321 * definition.sizeX;
                }
            }

            // Max corners add the possibly swapped extents to the origin tile, so orientation 1 or
            // 3 turns a long object's footprint sideways.
            node.maxX = (x + sizeX) * 2091680896;
            node.maxY = -300355200 * (y + sizeY);
            node.soundId = 1968277163 * definition.ambientId;
            node.range = definition.ambientRange * -177664128;
            node.minDelay = definition.soundMinDistance * 1638794159;
            node.maxDelay = 599988261 * definition.soundMaxDistance;
            node.soundIds = definition.loopSound;
            if (null != definition.transforms) {
                if (guard >= 1624344551) {
                    client.onAmbientSoundEffect(plane, x, y, definition, orientation);
                    return;
                }

                // An object with transforms keeps its definition on the node, and initSound runs
                // on the node before it is listed.
                node.object = definition;
                node.initSound(986957188);
            }
            // The node joins the shared list on every path that reaches here, with or without
            // transforms.
            CacheNode.list.add(node);
            if (null != node.soundIds) {
                // Only nodes with loop sound ids get a start delay. Math.random scales the gap
                // between the stored max and min delays, and that amount is added to the min.
                node.delay =
                            (-90420391 * node.minDelay + (int) (Math.random() * (-503672163 * node.maxDelay - node.minDelay * -90420391))) * -1291073255;
            }
            // The client hook also runs on the early returns above, so it fires once for each call
            // that does not throw.
            client.onAmbientSoundEffect(plane, x, y, definition, orientation);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ao.aj(" + ')');
        }
    }

    public boolean isDone()
    {
        return future.isDone();
    }

    public boolean isDone2()
    {
        return future.isDone();
    }

    void submitTask(byte var1)
    {
        try {
            // Submitting replaces future. A task submitted earlier keeps running, but its result
            // is no longer reachable from here.
            future = executor.submit(new CallableTask(this, data, callback));
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "ao.aj(" + ')');
        }
    }

    public ByteBuffer2 getResult2()
    {
        try {
            return (ByteBuffer2) future.get();
        } catch (Exception var2) {
            return null;
        }
    }

    void submitTask2()
    {
        future = executor.submit(new CallableTask(this, data, callback));
    }

    public ByteBuffer2 getResult()
    {
        try {
            return (ByteBuffer2) future.get();
        } catch (Exception var2) {
            return null;
        }
    }

    void submitTask()
    {
        future = executor.submit(new CallableTask(this, data, callback));
    }

    public ByteBuffer2 getResult3()
    {
        try {
            return (ByteBuffer2) future.get();
        } catch (Exception var2) {
            return null;
        }
    }

    void submitTask3()
    {
        future = executor.submit(new CallableTask(this, data, callback));
    }

    public void shutdownExecutor()
    {
        executor.shutdown();
        executor = null;
    }
}
