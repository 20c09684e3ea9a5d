/*
 * Keeps one archive's table and its per-file records consistent between two SectorArchive disks
 * and a loader worker. requestArchive takes the archive-level record from a write still waiting in
 * ArchiveDiskWorker.pendingQueue or from dataDisk, and processData verifies its CRC-32, format and
 * version before commitData and resetState. resetState then queues a request on indexDisk for each
 * file with a positive size. File records read back are checked against crcs and the two-byte
 * footers, which sets loaded and fills cache, and a missing or mismatched record goes to
 * loader.enqueueRequest. Data given to storeData is written back through the same shared queue,
 * and the progress methods combine cache, loaded and the loader's own figures.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSJagNetThread;

public class Cache extends Archive2 implements RSArchive
{
    /**
     * Expected CRC-32 of the archive-level record, stored by requestArchive as the given value
     * times 1222334825; every read in this class multiplies it by -396704039, both for the
     * comparison and for the value sent to the loader when the record is requested again.
     */
    int crc;
    /**
     * Disk holding the single record keyed by this archive's id, the table handed to commitData;
     * when null, requestArchive goes straight to the loader and storeData skips the write-back.
     */
    SectorArchive dataDisk;
    static final int MAX_PENDING = 200;
    /**
     * Version the archive-level record must carry; it is set in requestArchive and compared, after
     * multiplying by 163935605, with the revision read from format-6 data or with 0 for format 5.
     */
    int expectedVersion;
    /**
     * Volatile, so a write is visible to other threads without locking; isErrorState and the
     * guards in storeData and processData test whether state times 490261697 equals 1.
     */
    volatile int state = 0;
    static final int MAX_PENDING_LOADS = 200;
    static final int NO_FLAGS = 0;
    /**
     * Disk holding one record per file index, each ending in a two-byte footer; when null, the
     * request methods skip local reads and resetState sets state at once.
     */
    SectorArchive indexDisk;
    /**
     * One CRC32 shared by every Cache instance; each use calls reset first so no earlier bytes
     * enter the checksum, and the long result is cast to int, keeping the low 32 bits for
     * comparison with the int fields and tables.
     */
    static CRC32 crcCalc = new CRC32();
    public static final int VERSION = 1011;
    /**
     * Holds a value derived from the index of the last file resetState queued; processData and the
     * applyBlock methods compare an incoming non-cached index with it to decide when to set state.
     */
    int lastPending = 1149065751;
    /**
     * Worker used for everything the disks cannot supply: enqueueRequest for missing or mismatched
     * records, getProgressFor for progress figures and cancelRequest from the requestPrefetch
     * methods.
     */
    JagNetWorker loader;
    /**
     * Stored as the constructor argument times 1191437029; every use multiplies it by -171832595,
     * and that product is the group id given to the loader and the key of the dataDisk record.
     */
    int archiveId;

    /**
     * Returns the same product of archiveId and -171832595 that every loader call and dataDisk key
     * in this class uses.
     */
    @Override
    public int getIndex() {
        return -171832595 * archiveId;
    }

    /**
     * When true, a file that fails its check is sent back to the loader even if the caller did not
     * ask to cache it; when false, a failed file with cacheData false is only marked not loaded.
     */
    boolean prefetch = false;

    /**
     * One flag per file index, set when a record passes its CRC and footer check or is queued for
     * writing to indexDisk. Within this class only resetState allocates it, so isLoaded and its
     * siblings throw before then, while the request methods test for null and use the loader. It
     * is a separate field from the super.loaded that the constructor assigns.
     */
    volatile boolean[] loaded;

    /**
     * Empties every table and sets state; arrays of length zero are used rather than null, so
     * loops bounded by cache.length run zero times and null checks on cache see the tables as
     * present.
     */
    void clearTablesDefault() {
        state = 498828930;
        ids = new int[0];
        crcs = new int[0];
        footers = new int[0];
        sizes = new int[0];
        children = new int[0][];
        cache = new Object[0];
        extras = new Object[0][];
    }

    /**
     * Same steps as clearTablesDefault.
     */
    void clearTablesAlt() {
        state = 498828930;
        ids = new int[0];
        crcs = new int[0];
        footers = new int[0];
        sizes = new int[0];
        children = new int[0][];
        cache = new Object[0];
        extras = new Object[0][];
    }

    /**
     * Same steps as clearTablesDefault, with any RuntimeException wrapped by ErrorReporter under a
     * fixed tag.
     */
    void clearTablesIndexed(int idx) {
        try {
            state = 498828930;
            ids = new int[0];
            crcs = new int[0];
            footers = new int[0];
            sizes = new int[0];
            children = new int[0][];
            cache = new Object[0];
            extras = new Object[0][];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.aq(").append(')').toString());
        }
    }

    /**
     * True when getGroupFileIds, called with a fixed byte argument, returns a non-null array for
     * entryName. On that found path entryDiscriminator must differ from -1141437345, or
     * IllegalStateException is thrown and then wrapped by ErrorReporter.
     */
    public boolean hasEntry(int entryName, int entryDiscriminator) {
        try {
            boolean found;
            if (getGroupFileIds(entryName, (byte) 102) != null) {
                if (entryDiscriminator == -1141437345) {
                    throw new IllegalStateException();
                }
                found = true;
            } else {
                found = false;
            }

            return found;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.an(").append(')').toString());
        }
    }

    /**
     * Same test as hasEntry without the discriminator check; hasEntryB, hasEntryC and hasEntryD
     * differ only in the byte passed to getGroupFileIds.
     */
    public boolean hasEntryAlt(int entryName) {
        boolean found;
        if (getGroupFileIds(entryName, (byte) 116) != null) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    public boolean hasEntryB(int entryName) {
        boolean found;
        if (getGroupFileIds(entryName, (byte) 100) != null) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    public boolean hasEntryC(int entryName) {
        boolean found;
        if (getGroupFileIds(entryName, (byte) 95) != null) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    public boolean hasEntryD(int entryName) {
        boolean found;
        if (getGroupFileIds(entryName, (byte) 96) != null) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    /**
     * Reads the flag directly with no bounds or null check, so an index outside loaded, or a call
     * before resetState has allocated it, throws; isReady, isValid and isCached return the same
     * flag.
     */
    public boolean isLoaded(int fileId) {
        return this.loaded[fileId];
    }

    public boolean isReady(int fileId) {
        return this.loaded[fileId];
    }

    /**
     * The array read is wrapped so a bad index is reported through ErrorReporter.
     */
    public boolean isValid(int fileId, int entryName) {
        try {
            return this.loaded[fileId];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.au(").append(')').toString());
        }
    }

    public boolean isCached(int fileId) {
        return this.loaded[fileId];
    }


    boolean compressed = false;
    boolean preload = false;

    /**
     * Stores the disks, worker and flags, then calls loader.requestResource with this archive's
     * group id, and finally rl$init. Every field is assigned before that call because the loader
     * is handed this.
     */
    public Cache(SectorArchive indexDisk, SectorArchive dataDisk, JagNetWorker loader, int archiveId, boolean padding, boolean isSorted, boolean prefetch, boolean compressed, boolean preload) {
        super(padding, isSorted);
        this.indexDisk = indexDisk;
        this.dataDisk = dataDisk;
        this.archiveId = 1191437029 * archiveId;
        this.prefetch = prefetch;
        // The compressed argument is stored in optional, and preload in the superclass field
        // reached through super.
        this.optional = compressed;
        super.loaded = preload;
        this.loader = loader;

        this.loader.requestResource(this, -171832595 * this.archiveId, -664243707);

        // Receives the raw archiveId argument, not the stored product.
        rl$init(indexDisk, dataDisk, loader, archiveId, padding, isSorted, prefetch, compressed, preload);
    }

    /**
     * Same test as isErrorState, with any RuntimeException wrapped by ErrorReporter.
     */
    public boolean checkErrorState(int guard) {
        try {
            return state * 490261697 == 1;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.am(").append(')').toString());
        }
    }

    public int getLoadPercentSafe() {
        if (1 == -1866004842 * state) {
            return 2134445121;
        } else if (optional && 2 == state * 1950592059) {
            return 2134445121;
        } else if (null != cache) {
            return 99;
        } else {
            int pct = loader.getProgressFor(255, -171832595 * archiveId, 1592392003);
            if (pct >= 100) {
                pct = 718137930;
            }

            return pct;
        }
    }

    /**
     * Gives the same result as getLoadPercentCapped. guard is checked on the optional, cache and
     * capped branches and must exceed 2130150836 there, or IllegalStateException is thrown and
     * wrapped by ErrorReporter.
     */
    public int getLoadPercent(int guard) {
        try {
            if (1 == 490261697 * state) {
                return 100;
            } else {
                if (optional) {
                    if (guard <= 2130150836) {
                        throw new IllegalStateException();
                    }

                    if (2 == state * 490261697) {
                        if (guard <= 2130150836) {
                            throw new IllegalStateException();
                        }

                        return 100;
                    }
                }

                if (null != cache) {
                    if (guard <= 2130150836) {
                        throw new IllegalStateException();
                    }

                    return 99;
                }

                int pct = this.loader.getProgressFor(255, -171832595 * this.archiveId, 986043639);
                if (pct >= 100) {
                    if (guard <= 2130150836) {
                        throw new IllegalStateException();
                    }

                    pct = 99;
                }

                return pct;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ap(").append(')').toString());
        }
    }

    public int getLoadPercentAlt() {
        if (1 == 490261697 * state) {
            return 1616928250;
        } else if (optional && 2 == state * 2029155914) {
            return 1616928250;
        } else if (null != cache) {
            return -1411542588;
        } else {
            int pct = this.loader.getProgressFor(1191423997, -171832595 * this.archiveId, -1204646938);
            if (pct >= 100) {
                pct = -1460212701;
            }

            return pct;
        }
    }

    /**
     * Returns 100 once state times 490261697 equals 1, or, with optional set, equals 2. It returns
     * 99 while cache is non-null, and otherwise the loader's figure for group 255 and this
     * archive, capped at 99 so that 100 comes only from state: a loader figure of 100 or 120
     * becomes 99, while 40 stays 40.
     */
    public int getLoadPercentCapped() {
        if (1 == 490261697 * state) {
            return 100;
        } else if (optional && 2 == state * 490261697) {
            return 100;
        } else if (null != cache) {
            return 99;
        } else {
            int pct = loader.getProgressFor(255, -171832595 * archiveId, -693528129);
            if (pct >= 100) {
                pct = 99;
            }

            return pct;
        }
    }

    /**
     * Per-file progress: 100 when the file is held in cache or flagged loaded, otherwise the
     * loader's figure for this group and file. On the two 100 paths entryId must stay below
     * 29777022, or IllegalStateException is thrown and wrapped.
     */
    @Override
    int getFileProgress(int fileId, int entryId) {
        try {
            if (cache[fileId] != null) {
                if (entryId >= 29777022) {
                    throw new IllegalStateException();
                } else {
                    return 100;
                }
            } else if (loaded[fileId]) {
                if (entryId >= 29777022) {
                    throw new IllegalStateException();
                } else {
                    return 100;
                }
            } else {
                return loader.getProgressFor(archiveId * -171832595, fileId, 1977219696);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.aa(").append(')').toString());
        }
    }

    /**
     * Same result as getFileProgress without the entryId check.
     */
    @Override
    int getFileProgressAlt(int fileId) {
        if (cache[fileId] != null) {
            return 100;
        } else if (loaded[fileId]) {
            return 100;
        } else {
            return this.loader.getProgressFor(archiveId * -171832595, fileId, -2006466083);
        }
    }

    /**
     * Serves a file locally when indexDisk and loaded exist and the file is flagged loaded. A
     * write for it still waiting in ArchiveDiskWorker.pendingQueue is preferred over a disk read,
     * so a record just stored is not read back from the older copy on disk. Otherwise it asks
     * loader.enqueueRequest for the file with its expected CRC. callerHash must equal -1009267633;
     * other values throw, or return early at the two points before processData.
     */
    @Override
    void requestFile(int fileId, int callerHash) {
        try {
            if (null != indexDisk) {
                if (callerHash != -1009267633)
                    throw new IllegalStateException();
                if (loaded != null) {
                    if (callerHash != -1009267633)
                        throw new IllegalStateException();
                    if (loaded[fileId]) {
                        if (callerHash != -1009267633)
                            throw new IllegalStateException();
                        SectorArchive indexDisk = this.indexDisk;
                        byte[] index = null;
                        // The walk holds the queue's lock because storeData and resetState push
                        // onto the same queue under it.
                        synchronized (ArchiveDiskWorker.pendingQueue) {
                            for (ArchiveDiskAction request = (ArchiveDiskAction) ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction) ArchiveDiskWorker.pendingQueue.next())
                            {
                                if (callerHash != -1009267633)
                                    throw new IllegalStateException();
                                if (request.hash == fileId) {
                                    if (callerHash != -1009267633)
                                        throw new IllegalStateException();
                                    if (indexDisk == request.handler) {
                                        if (callerHash != -1009267633)
                                            throw new IllegalStateException();
                                        // Only entries whose scaled state is zero match, which
                                        // covers the writes storeData queues with state 0 and data
                                        // set; the first match from the head is taken.
                                        if (request.state * -1539402633 == 0) {
                                            if (callerHash != -1009267633)
                                                return;
                                            index = request.data;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Pending data goes in with cacheData true, so a passing record is also
                        // placed in cache.
                        if (null != index) {
                            if (callerHash != -1009267633)
                                return;
                            this.processData(indexDisk, fileId, index, true, -702664386);
                            return;
                        }

                        // With no pending write, the stored record is read; processData asks the
                        // loader again if it is null or fails its check.
                        byte[] data = indexDisk.readRecord(fileId, (byte) -117);
                        this.processData(indexDisk, fileId, data, true, -702664386);
                        return;
                    }
                }
            }

            // Reached when there is no indexDisk, no loaded array yet, or the file is not flagged
            // loaded; the expected CRC from crcs goes with the request.
            this.loader.enqueueRequest(this, archiveId * -171832595, fileId, crcs[fileId], (byte) 2, true, (byte) 70);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.aj(").append(')').toString());
        }
    }

    /**
     * Passes this group and file to loader.cancelRequest; requestPrefetchCheck and
     * requestPrefetchAlt do the same with other short arguments, and the first wraps exceptions
     * through ErrorReporter.
     */
    @Override
    void requestPrefetch(int fileId) {
        loader.cancelRequest(archiveId * -171832595, fileId, (short) 17707);
    }

    @Override
    void requestPrefetchCheck(int index, int callerHash) {
        try {
            this.loader.cancelRequest(this.archiveId * -171832595, index, (short) 18001);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.af(").append(')').toString());
        }
    }

    @Override
    void requestPrefetchAlt(int fileId) {
        this.loader.cancelRequest(this.archiveId * -171832595, fileId, (short) 31485);
    }

    /**
     * Same flow as requestFile without the callerHash checks: a pending zero-state write for this
     * file on indexDisk is preferred, then a disk read, and the loader is used only when the file
     * cannot be read locally.
     */
    @Override
    void requestFileNow(int fileId)
    {
        if (null != this.indexDisk && null != this.loaded && this.loaded[fileId])
        {
            SectorArchive indexDisk = this.indexDisk;
            byte[] index = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    // All three must hold: the same file index, the same disk object and a scaled
                    // state of zero.
                    if (request.hash == fileId && indexDisk == request.handler && 0 == request.state * -1121910299)
                    {
                        index = request.data;
                        break;
                    }
                }
            }

            if (null != index)
            {
                this.processData(indexDisk, fileId, index, true, -702664386);
            }
            else
            {
                byte[] data = indexDisk.readRecord(fileId, (byte) 0);
                this.processData(indexDisk, fileId, data, true, -702664386);
            }
        }
        else
        {
            this.loader.enqueueRequest(this, this.archiveId * -171832595, fileId, this.crcs[fileId], (byte)2, true, (byte) 74);
        }

    }

    /**
     * Same flow as requestFileNow; only the byte arguments differ.
     */
    @Override
    void requestFileUrgent(int fileId)
    {
        if (null != this.indexDisk && null != this.loaded && this.loaded[fileId])
        {
            SectorArchive indexDisk = this.indexDisk;
            byte[] index = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    if (request.hash == fileId && indexDisk == request.handler && 0 == request.state * -1539402633)
                    {
                        index = request.data;
                        break;
                    }
                }
            }

            if (null != index)
            {
                this.processData(indexDisk, fileId, index, true, -702664386);
            }
            else
            {
                byte[] data = indexDisk.readRecord(fileId, (byte) -28);
                this.processData(indexDisk, fileId, data, true, -702664386);
            }
        }
        else
        {
            this.loader.enqueueRequest(this, this.archiveId * -171832595, fileId, this.crcs[fileId], (byte)2, true, (byte) -29);
        }

    }

    /**
     * Same flow as requestFileNow; only the byte arguments differ.
     */
    @Override
    void requestFileLater(int fileId) {
        if (null != this.indexDisk && null != this.loaded && this.loaded[fileId]) {
            SectorArchive disk = this.indexDisk;
            byte[] pending = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    if (request.hash == fileId && disk == request.handler && 0 == -1539402633 * request.state)
                    {
                        pending = request.data;
                        break;
                    }
                }
            }


            if (null != pending)
            {
                this.processData(disk, fileId, pending, true, -702664386);
            }
            else
            {
                byte[] record = disk.readRecord(fileId, (byte) -89);
                this.processData(disk, fileId, record, true, -702664386);
            }
        } else {
            this.loader.enqueueRequest(this, -171832595 * this.archiveId, fileId, this.crcs[fileId], (byte) 2, true, (byte) -48);
        }

    }

    /**
     * Same flow as requestFileNow; only the byte arguments differ.
     */
    @Override
    void requestFileDeferred(int fileId) {
        if (null != indexDisk && null != loaded && loaded[fileId]) {
            SectorArchive indexDisk = this.indexDisk;
            byte[] index = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    if (request.hash == fileId && indexDisk == request.handler && 0 == -1539402633 * request.state)
                    {
                        index = request.data;
                        break;
                    }
                }
            }

            if (null != index)
            {
                this.processData(indexDisk, fileId, index, true, -702664386);
            }
            else
            {
                byte[] data = indexDisk.readRecord(fileId, (byte) -88);
                this.processData(indexDisk, fileId, data, true, -702664386);
            }
        }
        else
        {
            this.loader.enqueueRequest(this, -171832595 * this.archiveId, fileId, this.crcs[fileId], (byte)2, true, (byte) -11);
        }

    }

    /**
     * Same flow as requestFileNow; only the byte arguments differ.
     */
    @Override
    void requestFileAsync(int fileId) {
        if (null != indexDisk && null != loaded && loaded[fileId]) {
            SectorArchive indexDisk = this.indexDisk;
            byte[] index = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    if (request.hash == fileId && indexDisk == request.handler && 0 == -1539402633 * request.state)
                    {
                        index = request.data;
                        break;
                    }
                }
            }

            if (null != index)
            {
                this.processData(indexDisk, fileId, index, true, -702664386);
            }
            else
            {
                byte[] data = indexDisk.readRecord(fileId, (byte) -95);
                this.processData(indexDisk, fileId, data, true, -702664386);
            }
        }
        else
        {
            this.loader.enqueueRequest(this, this.archiveId * -171832595, fileId, this.crcs[fileId], (byte)2, true, (byte) 53);
        }

    }

    /**
     * Averages getFileProgress over files with a positive size, each weighted 100: files at 100,
     * 50 and 0 give 100 * 150 / 300 = 50. With no such file it returns 100. guard must be below
     * -350490195, or IllegalStateException is thrown and wrapped.
     */
    public int getTotalProgress(int guard) {
        try {
            int total = 0;
            int progress = 0;

            // The loop is bounded by cache.length but reads sizes, so sizes must be at least as
            // long as cache.
            for (int fileId = 0; fileId < cache.length; ++fileId) {
                if (guard >= -350490195) {
                    throw new IllegalStateException();
                }

                if (sizes[fileId] > 0) {
                    if (guard >= -350490195) {
                        throw new IllegalStateException();
                    }

                    total += 100;
                    progress += getFileProgress(fileId, -1305673050);
                }
            }

            if (total == 0) {
                if (guard >= -350490195) {
                    throw new IllegalStateException();
                }

                return 100;
            } else {
                // Integer division truncates, so 2 of 3 files done gives 66; 100 * progress stays
                // within int only while progress is below 21,474,837.
                return 100 * progress / total;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ad(").append(')').toString());
        }
    }

    /**
     * Same average as getTotalProgress without the guard; getAverageProgressAlt repeats it.
     */
    public int getAverageProgress() {
        int total = 0;
        int progress = 0;

        for (int fileId = 0; fileId < cache.length; ++fileId) {
            if (sizes[fileId] > 0) {
                total += 100;
                progress += getFileProgress(fileId, -311544163);
            }
        }

        if (total == 0) {
            return 100;
        } else {
            return 100 * progress / total;
        }
    }

    public int getAverageProgressAlt() {
        int total = 0;
        int progress = 0;

        for (int fileId = 0; fileId < cache.length; ++fileId) {
            if (sizes[fileId] > 0) {
                total += 100;
                progress += getFileProgress(fileId, -1467312196);
            }
        }

        if (total == 0) {
            return 100;
        } else {
            return 100 * progress / total;
        }
    }

    /**
     * Stores data given for either the archive table or one file. With isIndex set, the payload is
     * queued as a write to dataDisk under this group id and committed as the table, and resetState
     * then queues the file requests. Otherwise footers[index] is stamped into the payload's last
     * two bytes, the payload is queued as a write to indexDisk, the file is flagged loaded and, if
     * asked, cached.
     */
    void storeData(int index, byte[] payload, boolean isIndex, boolean cacheData, int guard) {
        try {
            if (isIndex) {
                // guard must be below -1892355727: at or above it the table path returns without
                // storing anything, and the file path throws once it reaches the indexDisk or
                // cacheData step.
                if (guard >= -1892355727) {
                    return;
                }

                // The table is not replaced while state times 490261697 equals 1; the
                // RuntimeException is wrapped by ErrorReporter.
                if (1 == state * 490261697) {
                    throw new RuntimeException();
                }

                if (this.dataDisk != null) {
                    if (guard >= -1892355727) {
                        return;
                    }

                    int group = this.archiveId * -171832595;
                    SectorArchive disk = this.dataDisk;
                    final ArchiveDiskAction request = new ArchiveDiskAction();
                    // State 0 with data set is what requestArchive and the requestFile methods
                    // look for in the queue, so this payload is found there before the disk write
                    // is done.
                    request.state = 0;
                    request.hash = group;
                    // The request keeps the payload array itself, not a copy, so later changes to
                    // the array reach the pending write.
                    request.data = payload;
                    request.handler = disk;
                    synchronized (ArchiveDiskWorker.pendingQueue) {
                        ArchiveDiskWorker.pendingQueue.push(request);
                    }
                    ArchiveDiskWorker.ensureWorkerStarted();
                }

                // resetState reads cache.length and sizes, so it runs only after commitData has
                // been given the new table.
                commitData(payload, -462018134);
                resetState(-1164117195);
            } else {
                // Big-endian footer: footers[index] = 300 gives bytes 1 and 44. Only the low 16
                // bits are kept, matching the 16-bit footer processData rebuilds, and its CRC
                // skips these two bytes, so stamping them never changes the checksum. A payload
                // shorter than 2 bytes throws here.
                payload[payload.length - 2] = (byte) (footers[index] >> 8);
                payload[payload.length - 1] = (byte) footers[index];
                if (indexDisk != null) {
                    if (guard >= -1892355727) {
                        throw new IllegalStateException();
                    }

                    SectorArchive disk = this.indexDisk;
                    ArchiveDiskAction request = new ArchiveDiskAction();
                    request.state = 0;
                    request.hash = index;
                    request.data = payload;
                    request.handler = disk;
                    synchronized (ArchiveDiskWorker.pendingQueue) {
                        ArchiveDiskWorker.pendingQueue.push(request);
                    }
                    ArchiveDiskWorker.ensureWorkerStarted();
                    // The flag is set once the write is queued, so the requestFile methods take
                    // the file from the queue or the disk instead of the loader.
                    loaded[index] = true;
                }

                if (cacheData) {
                    if (guard >= -1892355727) {
                        throw new IllegalStateException();
                    }

                    // The group is kept as its container, footer stamped as the record is read
                    // back later; its files are deciphered and opened when they are taken.
                    cache[index] = ByteArrayWrapper.wrapOrCopyMedium(payload, false);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ag(").append(')').toString());
        }

    }

    /**
     * Same steps as storeData without the guard; storeBlockAlt repeats them.
     */
    void storeBlock(int index, byte[] payload, boolean isIndex, boolean cacheData) {
        if (isIndex) {
            if (1 == state * 490261697) {
                throw new RuntimeException();
            }

            if (dataDisk != null) {
                int group = archiveId * -171832595;
                SectorArchive disk = this.dataDisk;
                final ArchiveDiskAction request = new ArchiveDiskAction();
                request.state = 0;
                request.hash = group;
                request.data = payload;
                request.handler = disk;
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    ArchiveDiskWorker.pendingQueue.push(request);
                }
                ArchiveDiskWorker.ensureWorkerStarted();
            }

            commitData(payload, 431785923);
            resetState(-1164117195);
        } else {
            payload[payload.length - 2] = (byte) (footers[index] >> 8);
            payload[payload.length - 1] = (byte) footers[index];
            if (indexDisk != null) {
                SectorArchive disk = this.indexDisk;
                ArchiveDiskAction request = new ArchiveDiskAction();
                request.state = 0;
                request.hash = index;
                request.data = payload;
                request.handler = disk;
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    ArchiveDiskWorker.pendingQueue.push(request);
                }
                ArchiveDiskWorker.ensureWorkerStarted();
                loaded[index] = true;
            }

            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(payload, false);
            }
        }
    }

    void storeBlockAlt(int index, byte[] payload, boolean isIndex, boolean cacheData) {
        if (isIndex) {
            if (1 == state * 490261697) {
                throw new RuntimeException();
            }

            if (dataDisk != null) {
                int group = archiveId * -171832595;
                SectorArchive disk = this.dataDisk;
                final ArchiveDiskAction request = new ArchiveDiskAction();
                request.state = 0;
                request.hash = group;
                request.data = payload;
                request.handler = disk;
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    ArchiveDiskWorker.pendingQueue.push(request);
                }
                ArchiveDiskWorker.ensureWorkerStarted();
            }

            commitData(payload, -191717212);
            resetState(-1164117195);
        } else {
            payload[payload.length - 2] = (byte) (footers[index] >> 8);
            payload[payload.length - 1] = (byte) footers[index];
            if (indexDisk != null) {
                SectorArchive disk = this.indexDisk;
                ArchiveDiskAction request = new ArchiveDiskAction();
                request.state = 0;
                request.hash = index;
                request.data = payload;
                request.handler = disk;
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    ArchiveDiskWorker.pendingQueue.push(request);
                }
                ArchiveDiskWorker.ensureWorkerStarted();
                loaded[index] = true;
            }

            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(payload, false);
            }
        }
    }

    /**
     * Checks a record read for this archive and either accepts it or asks the loader again. The
     * disk argument picks the kind: dataDisk means the archive table, and any other disk means a
     * single file. method must equal -702664386, since other values return or throw at several
     * points, and every call in this class passes that value.
     */
    void processData(SectorArchive disk, int index, byte[] bytes, boolean cacheData, int method) {
        try {
            if (disk == dataDisk) {
                if (method != -702664386) {
                    return;
                }

                if (state * 490261697 == 1) {
                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                // A missing table is requested from the loader under group 255 with the expected
                // CRC, rather than treated as an error.
                if (null == bytes) {
                    loader.enqueueRequest(this, 255, this.archiveId * -171832595, this.crc * -396704039, (byte) 0, true, (byte) 86);
                    return;
                }

                // The CRC covers the whole table record, while file records below leave out their
                // last two bytes.
                crcCalc.reset();
                crcCalc.update(bytes, 0, bytes.length);
                int crc = (int) crcCalc.getValue();
                if (this.crc * -396704039 != crc) {
                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }

                    loader.enqueueRequest(this, 255, this.archiveId * -171832595, this.crc * -396704039, (byte) 0, true, (byte) 13);
                    return;
                }

                // The CRC is taken over the bytes as stored, before IntStackPointer.unwrap
                // produces what ByteBuffer2 reads.
                ByteBuffer2 buf = new ByteBuffer2(IntStackPointer.unwrap(bytes, 1306902939));
                // Only formats 5 and 6 are accepted; any other value throws with format, group id
                // and index in the message, so format 7 for group 12 read through requestArchive
                // gives "7,12,12".
                int format = buf.readFormat(1825510820);
                if (5 != format) {
                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }

                    if (format != 6) {
                        if (method != -702664386) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException(format + "," + this.archiveId * -171832595 + "," + index);
                    }
                }

                int version = 0;
                // Format 5 has no revision, so version stays 0 and such a table is accepted only
                // when expectedVersion times 163935605 is 0.
                if (format >= 6) {
                    version = buf.readRevision((byte) -94);
                }

                // A version mismatch asks the loader for the table again instead of committing it.
                if (version != this.expectedVersion * 163935605) {
                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }

                    loader.enqueueRequest(this, 255, this.archiveId * -171832595, this.crc * -396704039, (byte) 0, true, (byte) 26);
                    return;
                }

                // Same order as storeData: the table is committed first, then resetState runs.
                commitData(bytes, 1274631732);
                resetState(-1164117195);
            } else {
                if (!cacheData) {
                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }

                    // A non-cached file whose index matches lastPending sets state to the same
                    // value resetState uses when it has no files to queue.
                    if (607421017 * lastPending == index) {
                        if (method != -702664386) {
                            throw new IllegalStateException();
                        }

                        state = 249414465;
                    }
                }

                if (null != bytes) {
                    // A record of two bytes or fewer cannot hold data plus footer and takes the
                    // failure path below.
                    if (bytes.length > 2) {
                        crcCalc.reset();
                        // The footer is left out, so the data alone must match crcs[index].
                        crcCalc.update(bytes, 0, bytes.length - 2);
                        int crc = (int) crcCalc.getValue();
                        // the last two bytes hold the file's version
                        int footer = ((bytes[bytes.length - 2] & 255) << 8) + (bytes[bytes.length - 1] & 255);
                        if (crc == crcs[index]) {
                            if (method != -702664386) {
                                throw new IllegalStateException();
                            }

                            // Both checks must pass: a record with the right CRC but footer 299,
                            // where footers[index] is 300, is still rejected.
                            if (footers[index] == footer) {
                                loaded[index] = true;
                                if (cacheData) {
                                    if (method != -702664386) {
                                        return;
                                    }

                                    cache[index] = ByteArrayWrapper.wrapOrCopyMedium(bytes, false);
                                }

                                return;
                            }

                            if (method != -702664386) {
                                throw new IllegalStateException();
                            }
                        }

                        // Failure path: clearing the flag makes the requestFile methods stop
                        // reading this file locally.
                        loaded[index] = false;
                        // With prefetch off, a failed file goes back to the loader only when the
                        // caller wants it cached.
                        if (!prefetch) {
                            if (method != -702664386) {
                                return;
                            }

                            if (!cacheData) {
                                return;
                            }

                            if (method != -702664386) {
                                throw new IllegalStateException();
                            }
                        }

                        // The request carries the expected CRC and the caller's cacheData flag.
                        loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -43);
                        return;
                    }

                    if (method != -702664386) {
                        throw new IllegalStateException();
                    }
                }

                // Null or too-short records reach here and are handled like a failed check.
                loaded[index] = false;
                if (!prefetch) {
                    if (!cacheData) {
                        return;
                    }

                    if (method != -702664386) {
                        return;
                    }
                }

                loader.enqueueRequest(this, archiveId * -171832595, index, crcs[index], (byte) 2, cacheData, (byte) -21);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ao(").append(')').toString());
        }

    }

    /**
     * Same test as checkErrorState, without the guard argument or the wrapping.
     */
    public boolean isErrorState() {
        return state * 490261697 == 1;
    }

    /**
     * Same checks as processData without the method argument, written with early returns. A table
     * record from dataDisk is checked for CRC, format and version before commitData and
     * resetState. A file record must match both crcs[index] and footers[index]; otherwise loaded
     * is cleared and, when prefetch or cacheData is set, the loader is asked again.
     */
    void applyBlockLast(SectorArchive disk, int index, byte[] bytes, boolean cacheData) {
        if (disk == dataDisk) {
            if (state * 490261697 == 1) {
                throw new RuntimeException();
            }

            if (null == bytes) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * crc, (byte) 0, true, (byte) -13);
                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length);
            int crc = (int) crcCalc.getValue();
            if (this.crc * -396704039 != crc) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) 35);
                return;
            }

            ByteBuffer2 buf = new ByteBuffer2(IntStackPointer.unwrap(bytes, 1773239428));
            int format = buf.readFormat(2136166849);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + -171832595 * archiveId + "," + index);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buf.readRevision((byte) -90);
            }

            if (revision != expectedVersion * 163935605) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) -46);
                return;
            }

            commitData(bytes, 1706303113);
            resetState(-1164117195);
        } else {
            if (!cacheData && 607421017 * lastPending == index) {
                state = 249414465;
            }

            // Null and short records share the handling of a checksum or footer mismatch below.
            if (null == bytes || bytes.length <= 2) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -13);
                }

                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length - 2);
            int crc = (int) crcCalc.getValue();
            int footer = ((bytes[bytes.length - 2] & 255) << 8) + (bytes[bytes.length - 1] & 255);
            if (crc != crcs[index] || footers[index] != footer) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -11);
                }

                return;
            }

            loaded[index] = true;
            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(bytes, false);
            }
        }

    }

    /**
     * Follows the steps of applyBlockLast; only the byte arguments differ.
     */
    void applyBlock(SectorArchive disk, int index, byte[] bytes, boolean cacheData) {
        if (disk == dataDisk) {
            if (state * 490261697 == 1) {
                throw new RuntimeException();
            }

            if (null == bytes) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * crc, (byte) 0, true, (byte) 68);
                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length);
            int crc = (int) crcCalc.getValue();
            if (this.crc * -396704039 != crc) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) -29);
                return;
            }

            ByteBuffer2 buf = new ByteBuffer2(IntStackPointer.unwrap(bytes, 1501567483));
            int format = buf.readFormat(1977941043);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + -171832595 * archiveId + "," + index);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buf.readRevision((byte) -98);
            }

            if (revision != expectedVersion * 163935605) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) 61);
                return;
            }

            commitData(bytes, 1536073160);
            resetState(-1164117195);
        } else {
            if (!cacheData && 607421017 * lastPending == index) {
                state = 249414465;
            }

            if (null == bytes || bytes.length <= 2) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -7);
                }

                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length - 2);
            int crc = (int) crcCalc.getValue();
            int footer = ((bytes[bytes.length - 2] & 255) << 8) + (bytes[bytes.length - 1] & 255);
            if (crc != crcs[index]|| footers[index] != footer) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -35);
                }

                return;
            }

            loaded[index] = true;
            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(bytes, false);
            }
        }

    }

    /**
     * Follows the steps of applyBlockLast.
     */
    void applyBlockAlt(SectorArchive disk, int index, byte[] bytes, boolean cacheData) {
        if (disk == dataDisk) {
            if (state * 750497325 == 1) {
                throw new RuntimeException();
            }

            if (null == bytes) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * crc, (byte) 0, true, (byte) -6);
                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length);
            int crc = (int) crcCalc.getValue();
            if (this.crc * -396704039 != crc) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) 53);
                return;
            }

            ByteBuffer2 buf = new ByteBuffer2(IntStackPointer.unwrap(bytes, 1929379472));
            int format = buf.readFormat(1866549545);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + -171832595 * archiveId + "," + index);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buf.readRevision((byte) -84);
            }

            if (revision != expectedVersion * 163935605) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) 26);
                return;
            }

            commitData(bytes, -92797865);
            resetState(-1164117195);
        } else {
            if (!cacheData && -828070888 * lastPending == index) {
                state = 249414465;
            }

            if (null == bytes || bytes.length <= 2) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) 28);
                }

                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length - 2);
            int crc = (int) crcCalc.getValue();
            int footer = ((bytes[bytes.length - 2] & 255) << 8) + (bytes[bytes.length - 1] & 255);
            if (crc != crcs[index] || footers[index] != footer) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, -171832595 * archiveId, index, crcs[index], (byte) 2, cacheData, (byte) -81);
                }

                return;
            }

            loaded[index] = true;
            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(bytes, false);
            }
        }

    }

    /**
     * Follows the steps of applyBlockLast.
     */
    void applyBlockOther(SectorArchive disk, int index, byte[] bytes, boolean cacheData) {
        if (disk == dataDisk) {
            if (state * 1767275207 == 1) {
                throw new RuntimeException();
            }

            if (null == bytes) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * crc, (byte) 0, true, (byte) 92);
                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length);
            int crc = (int) crcCalc.getValue();
            if (this.crc * -396704039 != crc) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) -57);
                return;
            }

            ByteBuffer2 buf = new ByteBuffer2(IntStackPointer.unwrap(bytes, 1460485089));
            int format = buf.readFormat(1678391077);
            if (5 != format && 6 != format) {
                throw new RuntimeException(format + "," + -171832595 * archiveId + "," + index);
            }

            int revision = 0;
            if (format >= 6) {
                revision = buf.readRevision((byte) -81);
            }

            if (revision != expectedVersion * 163935605) {
                loader.enqueueRequest(this, 255, -171832595 * archiveId, -396704039 * this.crc, (byte) 0, true, (byte) 5);
                return;
            }

            commitData(bytes, -584482198);
            resetState(-1164117195);
        } else {
            if (!cacheData && 607421017 * lastPending == index) {
                state = -2068584655;
            }

            if (null == bytes || bytes.length <= 2) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, archiveId * -171832595, index, crcs[index], (byte) 2, cacheData, (byte) -21);
                }

                return;
            }

            crcCalc.reset();
            crcCalc.update(bytes, 0, bytes.length - 2);
            int crc = (int) crcCalc.getValue();
            int footer = ((bytes[bytes.length - 2] & 255) << 8) + (bytes[bytes.length - 1] & 255);
            if (crc != crcs[index] || footers[index] != footer) {
                loaded[index] = false;
                if (prefetch || cacheData) {
                    loader.enqueueRequest(this, archiveId * -171832595, index, crcs[index], (byte) 2, cacheData, (byte) -68);
                }

                return;
            }

            loaded[index] = true;
            if (cacheData) {
                cache[index] = ByteArrayWrapper.wrapOrCopyMedium(bytes, false);
            }
        }

    }

    /**
     * Rebuilds the loaded flags for the current table and starts the local file checks. Every flag
     * starts false. Without indexDisk there is nothing to check and state is set at once.
     * Otherwise each file with a positive size gets a request on indexDisk that names this archive
     * as owner, and lastPending is rewritten from that file's index so processData can match it.
     * method must equal -1164117195.
     */
    void resetState(int method) {
        try {
            // Sized from cache.length, so the table must already be in place, and sizes must be at
            // least that long.
            loaded = new boolean[cache.length];

            int progress;
            for (progress = 0; progress < loaded.length; ++progress) {
                if (method != -1164117195) {
                    throw new IllegalStateException();
                }

                loaded[progress] = false;
            }

            if (null == indexDisk) {
                if (method != -1164117195) {
                    throw new IllegalStateException();
                }

                state = 249414465;
            } else {
                // Reset before the loop; if no file has a positive size it keeps this value for
                // the -1 comparison that follows.
                lastPending = 1149065751;

                for (progress = 0; progress < loaded.length; ++progress) {
                    if (sizes[progress] > 0) {
                        if (method != -1164117195) {
                            throw new IllegalStateException();
                        }

                        SectorArchive disk = indexDisk;
                        // Unlike the writes from storeData, these requests set owner and a state
                        // other than 0 and leave data unset, so the lookup loops in the
                        // requestFile methods and requestArchive do not take them.
                        ArchiveDiskAction request = new ArchiveDiskAction();
                        request.state = 2085979463;
                        request.hash = progress;
                        request.handler = disk;
                        request.owner = this;
                        synchronized (ArchiveDiskWorker.pendingQueue) {
                            ArchiveDiskWorker.pendingQueue.push(request);
                        }
                        ArchiveDiskWorker.ensureWorkerStarted();
                        lastPending = -1149065751 * progress;
                    }
                }

                // When this test holds, state is set here directly, as in the branch with no
                // indexDisk.
                if (-1 == 607421017 * lastPending) {
                    if (method != -1164117195) {
                        throw new IllegalStateException();
                    }

                    state = 249414465;
                }

            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ae(").append(')').toString());
        }
    }

    /**
     * Records the expected CRC and version of the table, then loads it through processData: from a
     * pending write for this group on dataDisk if one is queued, otherwise from a dataDisk read.
     * With no dataDisk it asks the loader directly under group 255. guard is checked only inside
     * the queue loop, so with an empty queue any value passes; with entries it must be below
     * -1330679071.
     */
    void requestArchive(int crcValue, int version, int guard) {
        try {
            // Both must be set before processData runs, since it compares the record against them.
            this.crc = 1222334825 * crcValue;
            this.expectedVersion = -866258211 * version;

            if (this.dataDisk != null) {
                int group = -171832595 * this.archiveId;
                SectorArchive disk = this.dataDisk;
                byte[] dataArr = null;
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                    {
                        if (guard >= -1330679071) {
                            throw new IllegalStateException();
                        }

                        if (group == request.hash) {
                            if (guard >= -1330679071) {
                                throw new IllegalStateException();
                            }

                            if (request.handler == disk && 0 == -1539402633 * request.state) {
                                if (guard >= -1330679071) {
                                    throw new IllegalStateException();
                                }

                                dataArr = request.data;
                                break;
                            }
                        }
                    }
                }


                if (null != dataArr) {
                    this.processData(disk, group, dataArr, true, -702664386);
                } else {
                    byte[] data = disk.readRecord(group, (byte) -26);
                    this.processData(disk, group, data, true, -702664386);
                }
            } else {
                // The loader gets group 255, this archive's id and the expected CRC, the same
                // request processData makes after a failed check.
                this.loader.enqueueRequest(this, 255, -171832595 * this.archiveId, -396704039 * this.crc, (byte) 0, true, (byte) -29);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("oz.ar(").append(')').toString());
        }

    }

    /**
     * Same steps as requestArchive without the guard.
     */
    void requestArchiveAlt(int crcValue, int version) {
        this.crc = 1222334825 * crcValue;
        this.expectedVersion = -866258211 * version;

        if (this.dataDisk != null) {
            int group = -171832595 * this.archiveId;
            SectorArchive disk = this.dataDisk;
            byte[] dataArr = null;
            synchronized (ArchiveDiskWorker.pendingQueue) {
                for (ArchiveDiskAction request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.first(); request != null; request = (ArchiveDiskAction)ArchiveDiskWorker.pendingQueue.next())
                {
                    // A state of zero times any factor is still zero, so the match is the same as
                    // in requestArchive.
                    if (group == request.hash && request.handler == disk && 0 == 470807847 * request.state) {
                        dataArr = request.data;
                        break;
                    }
                }
            }


            if (null != dataArr) {
                this.processData(disk, group, dataArr, true, -702664386);
            } else {
                byte[] data = disk.readRecord(group, (byte) -11);
                this.processData(disk, group, data, true, -702664386);
            }
        } else {
            this.loader.enqueueRequest(this, 255, this.archiveId * -171832595, -396704039 * this.crc, (byte) 0, true, (byte) -55);
        }

    }

    /**
     * Follows the steps of clearTablesDefault.
     */
    void clearTables() {
        state = 498828930;
        ids = new int[0];
        crcs = new int[0];
        footers = new int[0];
        sizes = new int[0];
        children = new int[0][];
        cache = new Object[0];
        extras = new Object[0][];
    }

    /**
     * Puts this archive into client.archives at its raw constructor id, but only for ids 0 through
     * 20; any other id leaves that array untouched, and nothing else is set here.
     */
    public void rl$init(RSArchiveDisk indexDisk, RSArchiveDisk dataDisk, RSJagNetThread thread, int archiveId, boolean padding, boolean isSorted, boolean prefetch, boolean compressed, boolean preload) {
		if (archiveId >= 0 && archiveId < 21) {
			client.archives[archiveId] = this;
		}
	}

}
