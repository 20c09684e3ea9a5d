/*
 * Downloads files from a remote file server over one BufferedSocket, tracking each request as a
 * CountFilter node keyed by file + (group << 16). enqueueRequest or addRequest files a node either
 * as urgent in readyTable or as low priority in waitingQueue plus requestMap. process then writes
 * 4-byte request packets until 200 of each kind are awaited, moving the nodes into urgentQueue or
 * lowPriorityMap, and reads the replies: an 8-byte header, then the payload in 512-byte blocks
 * each followed by a 0xFF marker byte, all XORed with xorKey when it is nonzero. A finished file
 * is CRC-checked and handed to its owning Archive2, except group 255 file 255, whose payload
 * becomes groupBuffer and feeds the index values of each registered resource slot. The
 * socket-attaching methods put in-flight nodes back into the send queues, so a new connection
 * repeats what the old one left unanswered. Counters are kept scaled: each is read by multiplying
 * by a fixed constant and changed by adding another.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

public class JagNetWorker implements RSJagNetThread {

    /**
     * Scaled count of low-priority nodes still waiting in waitingQueue to be sent; process stops
     * sending low requests when its reading reaches zero.
     */
    int pendingLowCount;

    /**
     * Scaled time accumulated since bytes were last ready on the socket; process resets it when
     * data arrives and drops the connection once its reading passes 30000.
     */
    int idleTicks = 0;

    /**
     * Current connection, or null after a failed write or read; the send methods and process check
     * for null before touching it.
     */
    BufferedSocket stream;

    /**
     * Raised on each CRC mismatch and reset to 0 once a file passes its check.
     */
    public int checksumFailures;

    /**
     * Scaled count of urgent nodes sitting in readyTable that have not been sent yet.
     */
    int urgentCount;

    /**
     * Urgent nodes whose request has been written and whose reply is awaited; searched first when
     * a reply header arrives.
     */
    NodeHashTable2 urgentQueue;

    /**
     * Time of the previous process call, stored scaled, used to compute the elapsed delta.
     */
    long lastTime;

    /**
     * Send order for low-priority nodes; process takes from the head, so addFirst puts a node next
     * in line.
     */
    RequestQueue2 waitingQueue;

    /**
     * Low-priority nodes not yet sent, keyed like every node, so repeats and urgent upgrades can
     * find them.
     */
    NodeHashTable2 requestMap;

    /**
     * Scaled upper mark of indexes registered for loaded or non-optional resources; unloaded
     * optional resources must use an index above it.
     */
    int maxPriority;

    /**
     * Low-priority nodes already sent whose reply is awaited; searched when urgentQueue has no
     * match for a reply header.
     */
    NodeHashTable2 lowPriorityMap;

    /**
     * Scaled count of awaited low-priority requests; process sends no more low requests while its
     * reading is 200 or more.
     */
    int waitingLowCount;

    /**
     * Whether the reply being read matched urgentQueue or lowPriorityMap; decides which awaited
     * counter drops on completion and is passed to storeData.
     */
    boolean fromUrgent;

    /**
     * Node whose payload is being received; null while the next 8-byte reply header is due.
     */
    CountFilter currentRequest;

    /**
     * Scaled count of payload bytes received in the current 512-byte block; a zero reading means
     * the next byte is a block marker.
     */
    int headerProgress;

    /**
     * Reply being assembled: compression byte, length int, then the bytes read from the stream,
     * followed by mode trailing bytes that reading never fills.
     */
    PacketBuffer currentBuffer;

    /**
     * Scaled count of urgent requests sent and still awaited; process sends no more urgent
     * requests while its reading is 200 or more.
     */
    int urgentRemaining;

    /**
     * Matches the 512-byte block length that process uses when splitting reply payloads.
     */
    static final int BLOCK_SIZE = 512;

    /**
     * Urgent nodes queued but not yet sent; process takes its first node each time it writes an
     * urgent request.
     */
    NodeHashTable2 readyTable = new NodeHashTable2(4096);

    /**
     * Payload of the group 255 file 255 reply once complete; while null, resources wait in
     * resources for it.
     */
    PacketBuffer groupBuffer;

    /**
     * One Archive2 per slot 0 to 255 waiting for groupBuffer; process serves each non-null slot
     * when that reply completes.
     */
    Archive2[] resources;

    /**
     * Eight-byte scratch space for a reply header or a one-byte block marker, filled across calls
     * as bytes arrive.
     */
    PacketBuffer headerBuffer;

    /**
     * Scaled lower mark of indexes registered for unloaded optional resources; every other
     * resource must use an index below it.
     */
    int minPriority;

    /**
     * When nonzero, each received byte is XORed with it and each new connection sends it in an
     * opcode 4 packet; a checksum failure picks a new random nonzero value.
     */
    byte xorKey;

    /**
     * Adjusted whenever a failure drops the connection and reset to 0 after a file passes its CRC
     * check.
     */
    public int errorCount;

    /**
     * Shared by every completed file; reset before each update so results do not carry over.
     */
    CRC32 crc;

    /**
     * Writes a 4-byte packet, opcode 2 when urgent and 3 otherwise, followed by a zero 3-byte
     * value. With no socket it does nothing; a failed write closes the socket, ignoring close
     * errors, and sets stream to null so later sends and process treat the connection as gone.
     */
    public void sendPriority(boolean urgent) {
        if (null == stream) {
            return;
        }

        try {
            PacketBuffer packet = new PacketBuffer(4);

            packet.writeByte(urgent ? 2 : 3, -202644955);
            packet.writeMedium(0, -655702597);

            stream.writeInternal(packet.array, 0, 4, -1023361335);
        } catch (IOException e) {
            try {
                stream.closeInternal(-1876408538);
            } catch (Exception e1) {
                // ignored
            }

            errorCount -= 1231803156;
            stream = null;
        }

    }

    /**
     * Registers resource at index, which must be 0 to 255 to fit resources. Unloaded optional
     * resources must take an index above maxPriority and may lower minPriority; every other
     * resource must take an index below minPriority and may raise maxPriority, so the two kinds
     * occupy separate bands and a violation throws. guard must exceed -1412828990 on the paths
     * that check it.
     */
    void requestResource(Archive2 resource, int index, int guard) {
        try {
            if (resource.optional) {
                if (guard <= -1412828990) throw new IllegalStateException();
                if (!resource.loaded) {
                    if (guard <= -1412828990) throw new IllegalStateException();
                    if (index <= -783422919 * maxPriority) throw new RuntimeException("");

                    if (index < 763904105 * minPriority) {
                        if (guard <= -1412828990) throw new IllegalStateException();
                        minPriority = index * 1517899737;
                    }
                } else {
                    if (index >= minPriority * 763904105) throw new RuntimeException("");

                    if (index > -783422919 * maxPriority) maxPriority = index * -588717047;
                }
            } else {
                if (index >= minPriority * 763904105) throw new RuntimeException("");

                if (index > -783422919 * maxPriority) maxPriority = index * -588717047;
            }

            // With groupBuffer already received the resource is served at once; otherwise one
            // urgent request for group 255 file 255 is queued, and repeat calls add nothing while
            // that key sits in readyTable or urgentQueue.
            if (null != groupBuffer) {
                if (guard <= -1412828990) throw new IllegalStateException();
                writeResource(resource, index, -6662946);
            } else {
                enqueueRequest(null, 255, 255, 0, (byte) 0, true, (byte) -77);
                resources[index] = resource;
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through RenderOrderComparator.wrapError with a label
            // naming this method, as in the other wrapped methods.
            throw RenderOrderComparator.wrapError(e, "or.aj(" + ')');
        }
    }

    /**
     * Same opcode 2 or 3 packet as sendPriority, but urgent with mode 107 throws before writing.
     * The socket-attaching methods call it first, so this packet precedes any xor-key or request
     * packet on a new connection.
     */
    public void sendStatus(boolean urgent, byte mode) {
        try {
            if (null == stream) {
                if (mode == 107) return;
            } else {
                try {
                    PacketBuffer packet = new PacketBuffer(4);
                    int i;

                    if (urgent) {
                        if (mode == 107) throw new IllegalStateException();
                        i = 2;
                    } else i = 3;

                    packet.writeByte(i, -202644955);
                    packet.writeMedium(0, -1134861372);

                    stream.writeInternal(packet.array, 0, 4, -320784665);
                } catch (IOException e) {
                    try {
                        stream.closeInternal(-888440014);
                    } catch (Exception e1) {
                        // ignored
                    }

                    errorCount -= 1913295953;
                    stream = null;
                }
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.ap(" + ')');
        }
    }

    /**
     * Attaches socket and rebuilds the send queues with the same steps as connect. A non-negative
     * mode throws if a socket was already attached, and otherwise stops right after the nodes are
     * moved back, skipping the xor-key packet and the timer reset.
     */
    public void setStream(BufferedSocket socket, boolean urgent, byte mode) {
        try {
            if (this.stream != null) {
                if (mode >= 0) throw new IllegalStateException();

                try {
                    this.stream.closeInternal(-1396880069);
                } catch (Exception e) {
                    // ignored
                }

                this.stream = null;
            }

            this.stream = socket;
            sendStatus(urgent, (byte) -115);

            // Parsing restarts at a fresh 8-byte header, so a half-read reply from the old socket
            // is discarded.
            headerBuffer.offset = 0;
            currentRequest = null;
            currentBuffer = null;
            headerProgress = 0;

            // Urgent nodes already sent go back into readyTable to be sent again. The loop ends
            // only when urgentQueue.firstNode returns null, so it relies on insertNode taking the
            // node out of urgentQueue.
            while (true) {
                // move any requests from the urgent queue back to the ready table
                CountFilter request = (CountFilter) urgentQueue.firstNode();
                if (request == null) {
                    while (true) {
                        // move any requests from the low-priority map back to the main request map
                        CountFilter queued = (CountFilter) lowPriorityMap.firstNode();
                        if (queued == null) {
                            if (mode >= 0) break;
                            // Opcode 4 packet carrying xorKey, then a zero short; skipped while
                            // the key is 0, when replies are read unmodified.
                            if (xorKey != 0) {
                                try {
                                    PacketBuffer packet = new PacketBuffer(4);
                                    packet.writeByte(4, -202644955);
                                    packet.writeByte(xorKey, -202644955);
                                    packet.writeShort(0, (short) -9993);

                                    this.stream.writeInternal(packet.array, 0, 4, -1165661332);
                                } catch (IOException e) {
                                    try {
                                        this.stream.closeInternal(156469602);
                                    } catch (Exception e1) {
                                        // ignored
                                    }

                                    errorCount -= 1913295953;
                                    this.stream = null;
                                }
                            }

                            // Restarting the idle clock keeps time spent disconnected from
                            // counting toward the 30000 timeout in process.
                            idleTicks = 0;
                            lastTime = UserComparator.currentTime(964558977) * 2016239009520524581L;
                            break;
                        }

                        // Each awaited low node returns to the head of waitingQueue and to
                        // requestMap, so it is sent again ahead of nodes that were never sent.
                        waitingQueue.addFirst(queued);
                        requestMap.insertNode(queued, queued.hash);

                        pendingLowCount -= 316088441;
                        waitingLowCount -= 1519162713;
                    }
                    break;
                }

                readyTable.insertNode(request, request.hash);
                urgentCount += 521493449;
                urgentRemaining -= 1299213129;
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.af(" + ')');
        }
    }

    /**
     * Files a request under key file + (group << 16); group 2, file 5 gives 131077. A key already
     * in readyTable or urgentQueue is left alone. A key waiting in requestMap moves to readyTable
     * when urgent and is otherwise left alone. A new node stores extra, scaled, as the CRC process
     * expects, and priority as mode, the number of trailing bytes added to its receive buffer.
     */
    void addRequest(Archive2 archive, int group, int file, int extra, byte priority, boolean urgent) {
        long key = file + (group << 16);

        if ((CountFilter) readyTable.findNode(key) != null) {
            return;
        }

        if (null != (CountFilter) urgentQueue.findNode(key)) {
            return;
        }

        CountFilter existing = (CountFilter) requestMap.findNode(key);
        if (null != existing) {
            if (urgent) {
                existing.unlink2();
                readyTable.insertNode(existing, key);
                pendingLowCount -= -316088441;
                urgentCount += 521493449;
            }
        } else {
            // A non-urgent repeat of a low request already sent is dropped; an urgent one falls
            // through and gets its own node, so the same key can then be awaited in both tables.
            if (!urgent && (CountFilter) lowPriorityMap.findNode(key) != null) {
                return;
            }

            CountFilter created = new CountFilter();
            created.owner = archive;
            created.count = extra * 1284161485;
            created.mode = priority;

            if (urgent) {
                readyTable.insertNode(created, key);
                urgentCount += 521493449;
            } else {
                waitingQueue.addLast(created);
                requestMap.insertNode(created, key);
                pendingLowCount -= 316088441;
            }
        }
    }

    /**
     * Reads two ints for slot from groupBuffer, at a position derived from slot, and passes them
     * to resource.requestArchive. When that position is at or past the end of the array, an
     * optional resource has its tables cleared and any other throws. guard must be -6662946.
     */
    void writeResource(Archive2 resource, int slot, int guard) {
        try {
            groupBuffer.offset = slot * 1994695048 + 1783555317;
            if (groupBuffer.offset * -1309784879 >= groupBuffer.array.length) {
                if (guard != -6662946) throw new IllegalStateException();

                if (resource.optional) {
                    if (guard != -6662946) throw new IllegalStateException();
                    resource.clearTablesIndexed(-758623741);
                } else throw new RuntimeException("");
            } else resource.requestArchive(groupBuffer.readInt((byte) -95), groupBuffer.readInt((byte) -102), -1742112587);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.aq(" + ')');
        }
    }

    /**
     * Moves a low-priority node still in requestMap to the head of waitingQueue so process sends
     * it next; keys not in requestMap, such as urgent or already-sent ones, are ignored.
     */
    void dropRequest(int group, int file) {
        CountFilter request = (CountFilter) requestMap.findNode(file + (group << 16));
        if (request == null) return;

        waitingQueue.addFirst(request);
    }

    /**
     * For the file being downloaded, returns 1 plus a scaled reading of currentBuffer.offset
     * divided, with integer division, by the buffer length minus mode; any other key, or no
     * download, gives 0.
     */
    int getProgress(int group, int file) {
        if (currentRequest != null && (group << 16) + file == currentRequest.hash) return 1 + -819684141 * currentBuffer.offset / (currentBuffer.array.length - currentRequest.mode);
        else return 0;
    }

    /**
     * Same result as getProgress with the key held as a long; guard -1345161311 throws whenever a
     * download is in progress.
     */
    int getProgressFor(int group, int file, int guard) {
        try {
            long key = (group << 16) + file;
            if (currentRequest != null) {
                if (guard == -1345161311) throw new IllegalStateException();

                if (key == currentRequest.hash) return 1 + -819684141 * currentBuffer.offset / (currentBuffer.array.length - currentRequest.mode);

                if (guard == -1345161311) throw new IllegalStateException();
            }

            return 0;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.ao(" + ')');
        }
    }

    /**
     * Same move to the head of waitingQueue as dropRequest, with runtime failures wrapped.
     */
    void cancelRequest(int group, int file, short guard) {
        try {
            CountFilter request = (CountFilter) requestMap.findNode(file + (group << 16));
            if (request == null) return;

            waitingQueue.addFirst(request);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.ag(" + ')');
        }
    }

    /**
     * Closes the socket but leaves stream set, so the null checks elsewhere still see a
     * connection. reason must exceed 180 when a socket is attached.
     */
    public void disconnect(short reason) {
        try {
            if (null != stream) {
                if (reason <= 180) throw new IllegalStateException();

                stream.closeInternal(-1009640267);
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.aa(" + ')');
        }
    }

    /**
     * Writes the same opcode 2 or 3 packet as sendPriority, chosen by online, with the same
     * failure handling.
     */
    public void sendOnlineState(boolean online) {
        if (null == stream) {
            return;
        }

        try {
            PacketBuffer packet = new PacketBuffer(4);

            packet.writeByte(online ? 2 : 3, -202644955);
            packet.writeMedium(0, 331716645);

            stream.writeInternal(packet.array, 0, 4, -660908035);
        } catch (IOException e) {
            try {
                stream.closeInternal(-67277194);
            } catch (Exception e1) {
                // ignored
            }

            errorCount -= 1913295953;
            stream = null;
        }

    }

    /**
     * Guarded form of addRequest with the same outcomes, except that guard 1 returns without
     * upgrading a node found in requestMap and throws on several other paths, such as a key
     * already in readyTable.
     */
    void enqueueRequest(Archive2 archive, int group, int file, int extra, byte priority, boolean urgent, byte guard) {
        try {
            long key = file + (group << 16);

            if ((CountFilter) readyTable.findNode(key) != null) {
                if (guard == 1) throw new IllegalStateException();
                return;
            }

            if (null != (CountFilter) urgentQueue.findNode(key)) return;

            CountFilter existing = (CountFilter) requestMap.findNode(key);
            if (null != existing) {
                if (guard == 1) return;

                if (urgent) {
                    if (guard == 1) throw new IllegalStateException();

                    existing.unlink2();
                    readyTable.insertNode(existing, key);
                    pendingLowCount -= -316088441;
                    urgentCount += 521493449;
                }
            } else {
                if (!urgent) {
                    if (guard == 1) throw new IllegalStateException();

                    if ((CountFilter) lowPriorityMap.findNode(key) != null) {
                        if (guard == 1) throw new IllegalStateException();
                        return;
                    }
                }

                CountFilter created = new CountFilter();
                created.owner = archive;
                created.count = extra * 1284161485;
                created.mode = priority;

                if (urgent) {
                    readyTable.insertNode(created, key);
                    urgentCount += 521493449;
                } else {
                    waitingQueue.addLast(created);
                    requestMap.insertNode(created, key);
                    pendingLowCount -= 316088441;
                }
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.ar(" + ')');
        }
    }

    /**
     * Another sender of the opcode 2 or 3 packet, chosen by urgent, that drops the socket on a
     * write failure.
     */
    public void sendUrgentState(boolean urgent) {
        if (null == stream) {
            return;
        }

        try {
            PacketBuffer urgentBuffer = new PacketBuffer(4);

            urgentBuffer.writeByte(urgent ? 2 : 3, -202644955);
            urgentBuffer.writeMedium(0, 1214147681);

            stream.writeInternal(urgentBuffer.array, 0, 4, -2106346636);
        } catch (IOException e) {
            try {
                stream.closeInternal(-929191543);
            } catch (Exception e1) {
                // ignored
            }

            errorCount -= 1913295953;
            stream = null;
        }

    }

    /**
     * Replaces the socket: closes any old one while ignoring close errors, sends the status
     * packet, resets reply parsing, requeues in-flight nodes and sends xorKey, as setStream does
     * with a negative mode.
     */
    public void connect(BufferedSocket socket, boolean urgent) {
        if (this.stream != null) {
            try {
                this.stream.closeInternal(-1124788402);
            } catch (Exception e) {
                // ignored
            }

            this.stream = null;
        }

        this.stream = socket;
        sendStatus(urgent, (byte) -2);

        headerBuffer.offset = 0;
        currentRequest = null;
        currentBuffer = null;
        headerProgress = 0;

        while (true) {
            // move any requests from the urgent queue back to the ready table
            CountFilter request = (CountFilter) urgentQueue.firstNode();
            if (request == null) {
                while (true) {
                    // move any requests from the low-priority map back to the main request map
                    CountFilter queued = (CountFilter) lowPriorityMap.firstNode();
                    if (queued == null) {
                        if (xorKey != 0) {
                            try {
                                PacketBuffer packet = new PacketBuffer(4);

                                packet.writeByte(4, -202644955);
                                packet.writeByte(xorKey, -202644955);
                                packet.writeShort(0, (short) -24637);

                                this.stream.writeInternal(packet.array, 0, 4, -554396748);
                            } catch (IOException e) {
                                try {
                                    this.stream.closeInternal(-801020926);
                                } catch (Exception e1) {
                                    // ignored
                                }

                                // A failed xor-key write drops the new socket at once; process
                                // then returns false while any work is pending.
                                errorCount += 1751596190;
                                this.stream = null;
                            }
                        }

                        idleTicks = 0;
                        lastTime = UserComparator.currentTime(-147709123) * 2016239009520524581L;
                        break;
                    }

                    waitingQueue.addFirst(queued);
                    requestMap.insertNode(queued, queued.hash);

                    pendingLowCount -= 316088441;
                    waitingLowCount -= 1519162713;
                }
                break;
            }

            readyTable.insertNode(request, request.hash);
            urgentCount += 521493449;
            urgentRemaining -= 1299213129;
        }
    }

    /**
     * Runs one tick of the transfer. Returns true when nothing is pending or no more bytes are
     * ready, and false when there is no socket, an IOException occurred or a checksum failed.
     * guard must be -1661624624; every checked path throws otherwise.
     */
    public boolean process(int guard) {
        try {
            // number of millis elapsed since last tick
            long now = UserComparator.currentTime(-1166990298);
            int delta = (int) (now - -2566440090942884179L * lastTime);
            lastTime = 2016239009520524581L * now;
            // The elapsed time is clamped to 200, so a 5-second stall between calls adds only 200
            // and cannot trip the 30000 timeout by itself.
            if (delta > 200) {
                if (guard != -1661624624) throw new IllegalStateException();

                delta = 200;
            }
            idleTicks += delta * -427466281;

            // exit early if nothing to do
            if (waitingLowCount * -270507287 == 0) {
                if (guard != -1661624624) throw new IllegalStateException();

                // Returns true only when nothing is queued or awaited in either class, so an idle
                // worker reports success even without a socket.
                if (0 == urgentRemaining * 647263993 && 0 == -540887497 * pendingLowCount) {
                    if (guard != -1661624624) throw new IllegalStateException();

                    if (517844601 * urgentCount == 0) {
                        if (guard != -1661624624) throw new IllegalStateException();

                        return true;
                    }
                }
            }

            // fail if no socket
            if (null == stream) {
                if (guard != -1661624624) throw new IllegalStateException();

                return false;
            }

            try {
                // we shouldn't be more than 30 seconds since last received data
                if (idleTicks * 590881255 > 30000) {
                    if (guard != -1661624624) throw new IllegalStateException();

                    // The IOException lands in the catch below, which closes and clears the socket
                    // like any read failure.
                    throw new IOException();
                }

                // queue up urgent requests
                while (647263993 * urgentRemaining < 200) {
                    if (guard != -1661624624) throw new IllegalStateException();

                    if (517844601 * urgentCount <= 0) break;

                    if (guard != -1661624624) throw new IllegalStateException();

                    // An urgent request is opcode 1 followed by the key as a 3-byte value, so
                    // group must fit in one byte; the node then waits in urgentQueue for its
                    // reply.
                    CountFilter urgent = (CountFilter) readyTable.firstNode();

                    PacketBuffer packet = new PacketBuffer(4);
                    packet.writeByte(1, -202644955);
                    packet.writeMedium((int) urgent.hash, 311967982);

                    stream.writeInternal(packet.array, 0, 4, -1202397561);
                    urgentQueue.insertNode(urgent, urgent.hash);
                    urgentCount -= 521493449;
                    urgentRemaining += 1299213129;
                }

                // queue up some low priority requests
                while (-270507287 * waitingLowCount < 200 && -540887497 * pendingLowCount > 0) {
                    if (guard != -1661624624) throw new IllegalStateException();

                    // Low requests use opcode 0; each node is unlinked and moved into
                    // lowPriorityMap, moving its count from pendingLowCount to waitingLowCount.
                    CountFilter request = (CountFilter) waitingQueue.removeFirst();

                    PacketBuffer packet = new PacketBuffer(4);
                    packet.writeByte(0, -202644955);
                    packet.writeMedium((int) request.hash, -1414670873);

                    stream.writeInternal(packet.array, 0, 4, -1907800542);
                    request.unlink2();
                    lowPriorityMap.insertNode(request, request.hash);

                    pendingLowCount -= -316088441;
                    waitingLowCount += 1519162713;
                }

                // Reads at most 100 times per call; each pass handles header bytes, a block marker
                // or a run of payload, so a large file completes over several calls.
                for (int attempt = 0; attempt < 100; ++attempt) {
                    if (guard != -1661624624) throw new IllegalStateException();

                    // readByteTimed gives the number of bytes ready: negative means the stream
                    // ended, and 0 ends this tick with success.
                    int available = stream.readByteTimed(-2107639425);

                    // fail if end of stream
                    if (available < 0) {
                        if (guard != -1661624624) throw new IllegalStateException();

                        throw new IOException();
                    } else if (0 == available) {
                        if (guard != -1661624624) throw new IllegalStateException();

                        return true;
                    }

                    // Any arriving data resets the idle timer.
                    idleTicks = 0;

                    // read as much as we can into the header buffer then parse it
                    int limit = 0;
                    // limit 8 means a reply header is due and limit 1 a block marker; limit 0
                    // sends the pass to the payload branch.
                    if (currentRequest == null) {
                        if (guard != -1661624624) throw new IllegalStateException();
                        limit = 8;
                    } else if (-50585685 * headerProgress == 0) {
                        if (guard != -1661624624) throw new IllegalStateException();
                        limit = 1;
                    }

                    if (limit > 0) {
                        if (guard != -1661624624) throw new IllegalStateException();

                        // Read only what completes the header or marker and what is ready; with 3
                        // of 8 header bytes held and 10 ready, chunk is 5.
                        int chunk = limit - headerBuffer.offset * -1309784879;
                        if (chunk > available) {
                            if (guard != -1661624624) throw new IllegalStateException();
                            chunk = available;
                        }

                        stream.readInternal(headerBuffer.array, headerBuffer.offset * -1309784879, chunk, -1928507892);

                        // XOR is undone only on the bytes just read, starting at the old offset,
                        // so bytes from earlier calls are not flipped twice.
                        if (0 != xorKey) {
                            for (int k = 0; k < chunk; ++k) {
                                if (guard != -1661624624) throw new IllegalStateException();
                                headerBuffer.array[k + headerBuffer.offset * -1309784879] ^= xorKey;
                            }
                        }

                        headerBuffer.offset += -1361275855 * chunk;
                        // A partial header waits for the next call with its bytes and offset kept.
                        if (headerBuffer.offset * -1309784879 < limit) return true;

                        if (currentRequest == null) {
                            if (guard != -1661624624) throw new IllegalStateException();

                            // read the header
                            headerBuffer.offset = 0;
                            // Header layout: group byte, file short, compression byte, payload
                            // length int.
                            int group = headerBuffer.readUnsignedByte(1681101937);
                            int file = headerBuffer.readUnsignedShort(-649796607);
                            int compression = headerBuffer.readUnsignedByte(1707884494);
                            int lengthBytes = headerBuffer.readInt((byte) -104);
                            long key = file + (group << 16);

                            // find source request
                            CountFilter pending = (CountFilter) urgentQueue.findNode(key);
                            fromUrgent = true;
                            if (pending == null) {
                                if (guard != -1661624624) throw new IllegalStateException();

                                pending = (CountFilter) lowPriorityMap.findNode(key);
                                fromUrgent = false;
                            }

                            // A reply for a key with no awaited node aborts the connection through
                            // the IOException path.
                            if (pending == null) {
                                if (guard != -1661624624) throw new IllegalStateException();

                                throw new IOException();
                            } else {
                                // allocate buffer for reading incoming data
                                int headerSize = 0 == compression ? 5 : 9;
                                long bufferSize = (long) pending.mode + lengthBytes + headerSize;
                                if (lengthBytes < 0 || bufferSize < 0 || bufferSize > Integer.MAX_VALUE) {
                                    throw new IOException();
                                }
                                currentRequest = pending;
                                currentBuffer = new PacketBuffer(currentRequest.mode + (lengthBytes + headerSize));

                                // write expected header data to buffer
                                currentBuffer.writeByte(compression, -202644955);
                                currentBuffer.writeInt(lengthBytes, (byte) 8);
                                // headerProgress is seeded with a fixed constant rather than zero;
                                // while its scaled reading is nonzero the next pass reads payload
                                // instead of a block marker.
                                headerProgress = 2133792792;

                                // reset header buffer
                                headerBuffer.offset = 0;
                            }
                        } else if (headerProgress * -50585685 == 0) {
                            if (guard != -1661624624) throw new IllegalStateException();

                            // The marker byte must be -1 (0xFF after XOR) to go on with the next
                            // block; any other value clears currentRequest, abandoning the
                            // transfer, and the next pass expects a new header.
                            if (-1 == headerBuffer.array[0]) {
                                if (guard != -1661624624) throw new IllegalStateException();

                                headerProgress = 1877336835;
                                headerBuffer.offset = 0;
                            } else currentRequest = null;
                        }
                    } else {
                        // read as much of the incoming data as we can into the current buffer
                        int total = currentBuffer.array.length - currentRequest.mode;
                        int size = 512 - headerProgress * -50585685;

                        if (size > total - -1309784879 * currentBuffer.offset) {
                            if (guard != -1661624624) throw new IllegalStateException();
                            size = total - -1309784879 * currentBuffer.offset;
                        }

                        if (size > available) {
                            if (guard != -1661624624) throw new IllegalStateException();
                            size = available;
                        }

                        stream.readInternal(currentBuffer.array, -1309784879 * currentBuffer.offset, size, 501419234);

                        if (xorKey != 0) {
                            for (int k = 0; k < size; ++k) {
                                currentBuffer.array[-1309784879 * currentBuffer.offset + k] ^= xorKey;
                            }
                        }

                        // Both offsets advance by the bytes read so the next pass continues the
                        // same block and file.
                        currentBuffer.offset += size * -1361275855;
                        headerProgress += 1877336835 * size;

                        // if we've read an entire file from the data stream...
                        if (currentBuffer.offset * -1309784879 == total) {
                            if (guard != -1661624624) throw new IllegalStateException();

                            // Key 16711935 is (255 << 16) + 255, group 255 file 255; its payload
                            // becomes groupBuffer without a CRC check and every non-null slot is
                            // served from it.
                            if (currentRequest.hash == 16711935L) {
                                groupBuffer = currentBuffer;

                                for (int slot = 0; slot < 256; ++slot) {
                                    if (guard != -1661624624) throw new IllegalStateException();

                                    Archive2 resource = resources[slot];
                                    if (resource != null) {
                                        if (guard != -1661624624) throw new IllegalStateException();

                                        writeResource(resource, slot, -6662946);
                                    }
                                }
                            } else {
                                // The CRC-32 of the first total bytes, prefix and payload without
                                // the trailing mode bytes, must equal the CRC stored from extra.
                                crc.reset();
                                crc.update(currentBuffer.array, 0, total);
                                int computedCrc = (int) crc.getValue();
                                if (-2114435835 * currentRequest.count != computedCrc) {
                                    if (guard != -1661624624) throw new IllegalStateException();

                                    try {
                                        this.stream.closeInternal(-1720234880);
                                    } catch (Exception e) {
                                    }
                                    checksumFailures += 1116649317;
                                    this.stream = null;
                                    // Math.random() * 255 + 1 lies in [1, 256), so the int is 1 to
                                    // 255 and the byte is never 0; values above 127 wrap negative.
                                    // The next socket-attaching call sends this key.
                                    xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                                    return false;
                                }
                                checksumFailures = 0;
                                errorCount = 0;
                                Archive2 archive = currentRequest.owner;
                                int fileId = (int) (currentRequest.hash & 0xFFFFL);
                                byte[] data = currentBuffer.array;
                                boolean highPriority;
                                // A 0xFF0000 high byte marks group 255 and sets the flag; the low
                                // 16 bits of the key give the file id.
                                if (16711680L == (currentRequest.hash & 0xFF0000L)) {
                                    if (guard != -1661624624) throw new IllegalStateException();
                                    highPriority = true;
                                } else highPriority = false;

                                archive.storeData(fileId, data, highPriority, fromUrgent, -2005152498);
                            }

                            currentRequest.unlinkNode();

                            // The awaited counter for the table that matched goes down, making
                            // room in process for another request.
                            if (fromUrgent) {
                                if (guard != -1661624624) throw new IllegalStateException();
                                urgentRemaining -= 1299213129;
                            } else waitingLowCount -= 1519162713;

                            // Clearing these makes the next pass expect a new 8-byte header. When
                            // the file is not done, a partly filled block returns true to wait,
                            // and a full 512-byte block resets headerProgress so the marker byte
                            // is read next.
                            headerProgress = 0;
                            currentRequest = null;
                            currentBuffer = null;
                        } else if (headerProgress * -50585685 != 512) return true;
                        else headerProgress = 0;
                    }
                }

                // Reached after 100 passes with data still flowing; the rest is read on the next
                // call.
                return true;
            } catch (IOException e) {
                try {
                    this.stream.closeInternal(1039102681);
                } catch (Exception e1) {
                    // ignored
                }

                // Every IOException, including the timeout and the unknown-key case, closes and
                // clears the socket and returns false.
                errorCount -= 1913295953;
                this.stream = null;
                return false;
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.am(" + ')');
        }
    }

    /**
     * Another socket-attaching method with the connect sequence: the status packet first, the
     * requeued nodes, then the xor-key packet and the timer reset.
     */
    public void restart(BufferedSocket socket, boolean urgent) {
        if (this.stream != null) {
            try {
                this.stream.closeInternal(-601957494);
            } catch (Exception e) {
                // ignored
            }

            this.stream = null;
        }

        this.stream = socket;
        sendStatus(urgent, (byte) -29);

        headerBuffer.offset = 0;
        currentRequest = null;
        currentBuffer = null;
        headerProgress = 0;

        while (true) {
            // move any requests from the urgent queue back to the ready table
            CountFilter request = (CountFilter) urgentQueue.firstNode();
            if (request == null) {
                while (true) {
                    // move any requests from the low-priority map back to the main request map
                    CountFilter queued = (CountFilter) lowPriorityMap.firstNode();
                    if (queued == null) {
                        if (xorKey != 0) {
                            try {
                                PacketBuffer packet = new PacketBuffer(4);
                                packet.writeByte(4, -202644955);
                                packet.writeByte(xorKey, -202644955);
                                packet.writeShort(0, (short) -5450);

                                this.stream.writeInternal(packet.array, 0, 4, -1738780795);
                            } catch (IOException e) {
                                try {
                                    this.stream.closeInternal(1537728145);
                                } catch (Exception e1) {
                                    // ignored
                                }

                                errorCount -= 1913295953;
                                this.stream = null;
                            }
                        }

                        idleTicks = 0;
                        lastTime = UserComparator.currentTime(-1272544854) * 2016239009520524581L;
                        break;
                    }

                    waitingQueue.addFirst(queued);
                    requestMap.insertNode(queued, queued.hash);

                    pendingLowCount -= 316088441;
                    waitingLowCount -= -66637815;
                }
                break;
            }

            readyTable.insertNode(request, request.hash);
            urgentCount += 1366432100;
            urgentRemaining -= 1299213129;
        }
    }

    /**
     * Follows requestResource's steps without guards or wrapping: checks index against the scaled
     * marks, updates one of them, then serves resource from groupBuffer or parks it in resources
     * after queueing an urgent request.
     */
    void requestUrgent(Archive2 resource, int index) {
        if (resource.optional && !resource.loaded) {
            if (index <= -1321539290 * maxPriority) throw new RuntimeException("");

            if (index < -1316980454 * minPriority) minPriority = index * 1339066510;
        } else {
            if (index >= minPriority * 763904105) throw new RuntimeException("");

            if (index > -783422919 * maxPriority) maxPriority = index * -2042051806;
        }

        if (null != groupBuffer) writeResource(resource, index, -6662946);
        else {
            enqueueRequest(null, 1191257701, 255, 0, (byte) 0, true, (byte) -24);
            resources[index] = resource;
        }
    }

    /**
     * Same steps as requestUrgent with its own scaled readings of the marks.
     */
    void requestNormal(Archive2 resource, int index) {
        if (resource.optional && !resource.loaded) {
            if (index <= 1461120140 * maxPriority) throw new RuntimeException("");

            if (index < 601633287 * minPriority) minPriority = index * 1517899737;
        } else {
            if (index >= minPriority * 763904105) throw new RuntimeException("");

            if (index > 2010152064 * maxPriority) maxPriority = index * -588717047;
        }

        if (null != groupBuffer) writeResource(resource, index, -6662946);
        else {
            enqueueRequest(null, 1521481121, 255, 0, (byte) 0, true, (byte) 8);
            resources[index] = resource;
        }
    }

    /**
     * Same steps as requestUrgent with its own scaled readings of the marks.
     */
    void requestLow(Archive2 resource, int index) {
        if (resource.optional && !resource.loaded) {
            if (index <= -783422919 * maxPriority) throw new RuntimeException("");

            if (index < 1377298883 * minPriority) minPriority = index * 1517899737;
        } else {
            if (index >= minPriority * 592828496) throw new RuntimeException("");

            if (index > 1102400825 * maxPriority) maxPriority = index * -588717047;
        }

        if (null != groupBuffer) writeResource(resource, index, -6662946);
        else {
            enqueueRequest(null, 2095428052, 255, 0, (byte) 0, true, (byte) 90);
            resources[index] = resource;
        }

    }

    /**
     * writeResource without the guard check or exception wrapping.
     */
    void writeResourceDirect(Archive2 resource, int slot) {
        groupBuffer.offset = slot * 1994695048 + 1783555317;
        if (groupBuffer.offset * -1309784879 >= groupBuffer.array.length) {
            if (resource.optional) resource.clearTablesIndexed(1480114242);
            else throw new RuntimeException("");
        } else resource.requestArchive(groupBuffer.readInt((byte) -118), groupBuffer.readInt((byte) -119), -1782362320);
    }

    /**
     * Same steps as writeResourceDirect, bounding the position with its own scaled reading of
     * offset.
     */
    void writeResourceAlt(Archive2 resource, int slot) {
        groupBuffer.offset = slot * 1994695048 + 1783555317;
        if (groupBuffer.offset * 1946832228 >= groupBuffer.array.length) {
            if (resource.optional) resource.clearTablesIndexed(35876778);
            else throw new RuntimeException("");
        } else resource.requestArchive(groupBuffer.readInt((byte) -57), groupBuffer.readInt((byte) -74), -2114523341);
    }

    /**
     * Sums scaled counters: urgent adds queued plus awaited urgent requests, low adds awaited plus
     * queued low ones, and both flags give the whole backlog. guard 8 throws when either flag is
     * set.
     */
    public int getPendingCount(boolean urgent, boolean low, byte guard) {
        try {
            int count = 0;

            if (urgent) {
                if (guard == 8) throw new IllegalStateException();
                count += 647263993 * urgentRemaining + 517844601 * urgentCount;
            }
            if (low) {
                if (guard == 8) throw new IllegalStateException();
                count += -270507287 * waitingLowCount + -540887497 * pendingLowCount;
            }

            return count;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "or.ae(" + ')');
        }
    }

    /**
     * Moves a low-priority node still in requestMap to the head of waitingQueue; other keys are
     * ignored.
     */
    void cancelLowRequest(int group, int file) {
        CountFilter request = (CountFilter) requestMap.findNode(file + (group << 16));
        if (request == null) return;

        waitingQueue.addFirst(request);
    }

    /**
     * Another socket-attaching method with the connect sequence, resending in-flight requests on
     * the new socket.
     */
    public void reconnect(BufferedSocket socket, boolean urgent) {
        if (this.stream != null) {
            try {
                this.stream.closeInternal(1072859615);
            } catch (Exception e) {
                // ignored
            }

            this.stream = null;
        }

        this.stream = socket;
        sendStatus(urgent, (byte) 100);

        headerBuffer.offset = 0;
        currentRequest = null;
        currentBuffer = null;
        headerProgress = 0;

        while (true) {
            // move any requests from the urgent queue back to the ready table
            CountFilter request = (CountFilter) urgentQueue.firstNode();
            if (request == null) {
                while (true) {
                    // move any requests from the low-priority map back to the main request map
                    CountFilter queued = (CountFilter) lowPriorityMap.firstNode();
                    if (queued == null) {
                        if (xorKey != 0) {
                            try {
                                PacketBuffer packet = new PacketBuffer(4);

                                packet.writeByte(4, -202644955);
                                packet.writeByte(xorKey, -202644955);
                                packet.writeShort(0, (short) -3485);

                                this.stream.writeInternal(packet.array, 0, 4, -862906806);
                            } catch (IOException e) {
                                try {
                                    this.stream.closeInternal(1639329058);
                                } catch (Exception e1) {
                                    // ignored
                                }

                                errorCount -= 1913295953;
                                this.stream = null;
                            }
                        }

                        idleTicks = 0;
                        lastTime = UserComparator.currentTime(-1689167502) * 2016239009520524581L;
                        break;
                    }

                    waitingQueue.addFirst(queued);
                    requestMap.insertNode(queued, queued.hash);

                    pendingLowCount -= 316088441;
                    waitingLowCount -= 1519162713;
                }
                break;
            }

            readyTable.insertNode(request, request.hash);
            urgentCount += 1262513359;
            urgentRemaining -= 1299213129;
        }
    }

    /**
     * Starts with no socket, empty request tables, an 8-byte header buffer and 256 resource slots.
     * xorKey 0 means replies are read unmodified until a checksum failure picks a key; maxPriority
     * and minPriority start from fixed scaled constants.
     */
    public JagNetWorker() {
        urgentCount = 0;
        urgentQueue = new NodeHashTable2(32);
        urgentRemaining = 0;
        waitingQueue = new RequestQueue2();
        requestMap = new NodeHashTable2(4096);
        pendingLowCount = 0;
        lowPriorityMap = new NodeHashTable2(4096);
        waitingLowCount = 0;
        headerBuffer = new PacketBuffer(8);
        headerProgress = 0;
        crc = new CRC32();
        resources = new Archive2[256];
        maxPriority = 588717047;
        minPriority = 517376295;
        xorKey = 0;
        checksumFailures = 0;
        errorCount = 0;
    }

    /**
     * Moves a low-priority node still in requestMap to the head of waitingQueue so it is sent
     * next.
     */
    void cancelRequestById(int group, int file) {
        CountFilter request = (CountFilter) requestMap.findNode(file + (group << 16));
        if (request == null) return;

        waitingQueue.addFirst(request);
    }

    /**
     * Same result as getProgress.
     */
    int getProgressOf(int group, int file) {
        if (currentRequest != null && (group << 16) + file == currentRequest.hash) return 1 + -819684141 * currentBuffer.offset / (currentBuffer.array.length - currentRequest.mode);
        else return 0;
    }

    /**
     * Closes the socket without clearing stream, unlike the failure paths that set it to null.
     */
    public void shutdown() {
        if (null != stream) {
            stream.closeInternal(-1058215918);
        }
    }

    /**
     * Closes the socket and keeps the reference, as shutdown does.
     */
    public void close() {
        if (null != stream) {
            stream.closeInternal(1093548528);
        }
    }

    /**
     * Closes the socket and keeps the reference, as shutdown does.
     */
    public void abort() {
        if (null != stream) {
            stream.closeInternal(-696161700);
        }
    }

    /**
     * Closes the socket and keeps the reference, as shutdown does.
     */
    public void stop() {
        if (null != stream) {
            stream.closeInternal(694996841);
        }
    }

}
