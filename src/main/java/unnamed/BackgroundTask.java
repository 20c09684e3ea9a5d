package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs one decode of data through callback on its own single-thread executor. The task is queued
 * from the constructor, so work starts as soon as the object exists.
 */
public class BackgroundTask
{

    final ByteBuffer2 data;
    final ByteDecoder callback;
    ExecutorService executor;
    Future future;
    static final int VALUE_3 = 3;

    public void shutdown()
    {
        // Work already running may finish, but nothing new is accepted. With executor null, any
        // later submit call throws a NullPointerException.
        executor.shutdown();
        executor = null;
    }

    public boolean isDone(int var1)
    {
        try {
            return future.isDone();
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "ao.am(" + ')');
        }
    }

    public BackgroundTask(ByteBuffer2 var1, ByteDecoder var2)
    {
        // The executor must exist before submitTask runs below.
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
                // get blocks until the decode ends. Any failure is returned as null, whether an
                // exception from the decoder, interruption or cancellation. Callers therefore
                // cannot tell a failure from a null result. Check isDone first to avoid blocking.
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
        playAmbientSound(plane, x, y, definition, orientation, guard);
    }

    static void playAmbientSound(int var1, int var2, int var3, BitFlags var4, int var5, int var6)
    {
        try {
            CacheNode var7 = new CacheNode();
            var7.plane = var1 * -1001751469;
            var7.minX = -560788096 * var2;
            var7.minY = 1686846848 * var3;
            int var8 = var4.sizeX * 217221321;
            int var9 = var4.sizeY * 627405037;
            // For var5 of 1 or 3 the object's two extents trade places before the node's bounds
            // are computed.
            if (var5 == 1) {
                var8 = var4.sizeY * 627405037;
                var9 = 217221321 * var4.sizeX;
            } else {
                if (var6 >= 1624344551) {
                    throw new IllegalStateException();
                }

                if (var5 == 3) {
                    if (var6 >= 1624344551) {
                        client.onAmbientSoundEffect(var1, var2, var3, var4, var5);
                        return;
                    }

                    var8 = var4.sizeY * 627405037;
                    var9 = 217221321 * var4.sizeX;
                }
            }

            var7.maxX = (var2 + var8) * 2091680896;
            var7.maxY = -300355200 * (var3 + var9);
            var7.soundId = 1968277163 * var4.ambientId;
            var7.range = var4.ambientRange * -177664128;
            var7.minDelay = var4.soundMinDistance * 1638794159;
            var7.maxDelay = 599988261 * var4.soundMaxDistance;
            var7.soundIds = var4.loopSound;
            if (null != var4.transforms) {
                if (var6 >= 1624344551) {
                    client.onAmbientSoundEffect(var1, var2, var3, var4, var5);
                    return;
                }

                var7.object = var4;
                var7.initSound(986957188);
            }
            CacheNode.list.add(var7);
            // Only looping sounds get a random offset, drawn from the node's distance range; the
            // node is already queued when it is set.
            if (null != var7.soundIds) {
                var7.delay =
                            (-90420391 * var7.minDelay + (int) (Math.random() * (-503672163 * var7.maxDelay - var7.minDelay * -90420391))) * -1291073255;
            }
            // Every path that returns normally reaches onAmbientSoundEffect exactly once.
            client.onAmbientSoundEffect(var1, var2, var3, var4, var5);
        } catch (RuntimeException var10) {
            throw ExceptionWrapper.wrapError(var10, "ao.aj(" + ')');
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
