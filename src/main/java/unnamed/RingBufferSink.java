/*
 * Decouples writers from the OutputStream. Writers copy bytes into a circular byte array under
 * this object's monitor, and a daemon thread started by the constructor sends pending bytes to the
 * stream. Both sides share the write and read positions, the closed flag and the first recorded
 * IOException. All are guarded by synchronized(this), with wait/notifyAll waking the drainer. One
 * array slot is always kept empty, so equal positions mean empty. Once an error is recorded,
 * writes throw and drain loops return. Shutdown sets closed and joins the thread, which then
 * closes the stream and records a terminal error.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.rs.api.RSBufferedSink;

// Ring buffer whose contents a daemon thread writes out to the wrapped stream.
public class RingBufferSink implements Runnable, RSBufferedSink {
   /**
    * Slot that writers fill next. Every use multiplies it by a fixed constant, and that product is
    * the array index passed to arraycopy.
    */
   int writePos;
   Thread thread;
   /**
    * Slot that the drain loop sends next. Like writePos, it is only used after multiplying by its
    * own constant.
    */
   int readPos = 0;
   /**
    * Circular storage, allocated once in the constructor.
    */
   byte[] buffer;
   /**
    * Set by shutdown, terminate and awaitThread. Drain loops notice it through closeIfStopped.
    */
   boolean closed;
   /**
    * After its multiplier, this is the array length, one more than the size passed to the
    * constructor.
    */
   int capacity;
   /**
    * First failure seen. Once it is non-null, writers throw an IOException carrying its text, and
    * every drain loop returns.
    */
   IOException error;
   OutputStream out;

   /**
    * Copies length bytes starting at bytes[offset] into the ring without blocking. Every branch
    * also requires guard == 1, or it throws IllegalStateException. A negative length or offset, or
    * a range past the array end, falls through to the plain IOException at the bottom.
    */
   void writeChecked(byte[] bytes, int offset, int length, byte guard) throws IOException {
      try {
         if(length >= 0) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            if(offset >= 0) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               // The range check runs before taking the lock, so bad arguments never touch shared
               // state.
               if(length + offset <= bytes.length) {
                  synchronized(this) {
                     // A stored drain failure or close is reported to every later writer.
                     if(null != this.error) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        throw new IOException(this.error.toString());
                     }

                     int free;
                     // When the read position is at or before the write position, the free space
                     // wraps past the array end; otherwise it is the gap up to the read position.
                     // Both forms subtract 1 to keep one slot empty. Example: length 9, write 7,
                     // read 2 gives 9-7+2-1 = 3; write 2, read 7 gives 7-2-1 = 4.
                     if(this.readPos * -72662605 <= -1528143255 * this.writePos) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        free = this.capacity * -1476152249 - -1528143255 * this.writePos + -72662605 * this.readPos - 1;
                     } else {
                        free = -72662605 * this.readPos - -1528143255 * this.writePos - 1;
                     }

                     // The whole write is rejected instead of blocking or storing part of it.
                     if(free < length) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        throw new IOException("");
                     }

                     // Copies in one piece if the data fits before the array end; otherwise it
                     // splits. Example: length 9, write at 7, 4 bytes gives a first chunk of 2
                     // into slots 7-8 and the remaining 2 into slots 0-1.
                     if(this.writePos * -1528143255 + length <= this.capacity * -1476152249) {
                        if(guard != 1) {
                           throw new IllegalStateException();
                        }

                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, length);
                     } else {
                        int firstChunk = this.capacity * -1476152249 - -1528143255 * this.writePos;
                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, firstChunk);
                        System.arraycopy(bytes, offset + firstChunk, this.buffer, 0, length - firstChunk);
                     }

                     // The write position advances modulo the array length, e.g. 7+4 = 11 becomes
                     // 2. notifyAll then wakes the drain thread waiting in run.
                     this.writePos = (length + -1528143255 * this.writePos) % (-1476152249 * this.capacity) * -1362014759;
                     this.notifyAll();
                  }

                  return;
               }

               if(guard != 1) {
                  throw new IllegalStateException();
               }
            }
         }

         // Reached only by invalid offset or length arguments.
         throw new IOException();
      } catch (RuntimeException e) {
         // Runtime failures are wrapped with a tag naming this method.
         throw RenderOrderComparator.wrapError(e, "rf.ap(" + ')');
      }
   }

   /**
    * Same ring copy as writeChecked, without the guard. Invalid arguments throw IOException before
    * the lock is taken.
    */
   void writeBytes(byte[] bytes, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0) {
         if(length + offset > bytes.length) {
            throw new IOException();
         } else {
            synchronized(this) {
               if(null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  int free;
                  if(this.readPos * -72662605 <= -1528143255 * this.writePos) {
                     free = this.capacity * -1476152249 - -1528143255 * this.writePos + -72662605 * this.readPos - 1;
                  } else {
                     free = -72662605 * this.readPos - -1528143255 * this.writePos - 1;
                  }

                  if(free < length) {
                     throw new IOException("");
                  }

                  if(this.writePos * -1528143255 + length <= this.capacity * -1476152249) {
                     System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, length);
                  } else {
                     int firstChunk = this.capacity * -1476152249 - -1528143255 * this.writePos;
                     System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, firstChunk);
                     System.arraycopy(bytes, offset + firstChunk, this.buffer, 0, length - firstChunk);
                  }

                  this.writePos = (length + -1528143255 * this.writePos) % (this.capacity * -1476152249) * -1362014759;
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Drain loop for the daemon thread. Under the lock it computes the pending byte count. With
    * nothing pending it flushes, returns if closed, and otherwise waits for a writer's notifyAll.
    * Pending bytes are then written outside the lock, so writers can keep filling free slots while
    * the stream is slow.
    */
   @Override
   public void run() {
      try {
         int pending;
         do {
            synchronized(this) {
               while(true) {
                  if(this.error != null) {
                     return;
                  }

                  // In the contiguous case pending is write minus read. In the wrapped case it is
                  // the count from read to the array end plus the count up to write. Example:
                  // length 9, read 7, write 2 gives 2 + (9-7) = 4.
                  if(this.readPos * -72662605 <= this.writePos * -1528143255) {
                     pending = this.writePos * -1528143255 - this.readPos * -72662605;
                  } else {
                     pending = -1528143255 * this.writePos + (-1476152249 * this.capacity - -72662605 * this.readPos);
                  }

                  if(pending > 0) {
                     break;
                  }

                  // The stream is flushed only when the ring is empty, so buffered output reaches
                  // it before the thread sleeps. A flush failure becomes the stored error that
                  // writers will throw.
                  try {
                     this.out.flush();
                  } catch (IOException e) {
                     this.error = e;
                     return;
                  }

                  // Reached when woken with nothing pending. A close request ends the thread here
                  // after closeIfStopped closes the stream.
                  if(this.closeIfStopped(854013615)) {
                     return;
                  }

                  try {
                     // Interruption is ignored; the loop simply re-checks the error, pending and
                     // closed state.
                     this.wait();
                  } catch (InterruptedException e) {
                     ;
                  }
               }
            }

            // Runs without the monitor. A wrapped region goes out as two writes, the array tail
            // first and then the start.
            try {
               if(-72662605 * this.readPos + pending <= this.capacity * -1476152249) {
                  this.out.write(this.buffer, -72662605 * this.readPos, pending);
               } else {
                  int firstChunk = this.capacity * -1476152249 - this.readPos * -72662605;
                  this.out.write(this.buffer, this.readPos * -72662605, firstChunk);
                  this.out.write(this.buffer, 0, pending - firstChunk);
               }
            } catch (IOException e) {
               // The failure is stored under the lock so writers see it on their next call.
               synchronized(this) {
                  this.error = e;
                  return;
               }
            }

            synchronized(this) {
               // The read position advances only after the bytes are out, which frees those slots
               // for writers. Example: read 7, 4 sent, length 9 gives 11 mod 9 = 2.
               this.readPos = (pending + -72662605 * this.readPos) % (-1476152249 * this.capacity) * -1896000133;
            }
         } while(!this.closeIfStopped(854013615));

      } catch (RuntimeException e) {
         // Runtime failures on the drain thread are wrapped with a tag naming this method.
         throw RenderOrderComparator.wrapError(e, "rf.run(" + ')');
      }
   }

   /**
    * Loads the interface group key. If that succeeds, it zeroes both counters on every non-null
    * ScriptEvent in the group. If the load fails, nothing is reset. With guard 62412491, a failed
    * load throws IllegalStateException and a successful load resets nothing, because the loop
    * breaks before its first entry.
    */
   static final void clearNodeCounters(int key, int guard) {
      try {
         if(!OfferKeys.interfaces.loadGroup(key, -219412381)) {
            if(guard == 62412491) {
               throw new IllegalStateException();
            }

         } else {
            ScriptEvent[] events = OfferKeys.interfaces.entries[key];

            for(int i = 0; i < events.length; ++i) {
               if(guard == 62412491) {
                  break;
               }

               ScriptEvent event = events[i];
               if(event != null) {
                  event.firstCounter = 0;
                  event.secondCounter = 0;
               }
            }

         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rf.ng(" + ')');
      }
   }

   /**
    * Requests a stop and waits for the drain thread to exit. notifyAll is needed because the
    * thread may be blocked in wait on this monitor. If join is interrupted, the interruption is
    * swallowed and the method returns without waiting further.
    */
   void awaitThread(byte guard) {
      try {
         synchronized(this) {
            this.closed = true;
            this.notifyAll();
         }

         try {
            this.thread.join();
         } catch (InterruptedException e) {
            ;
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rf.af(" + ')');
      }
   }

   /**
    * Runs the same drain loop as run, on the calling thread. It returns on a stored error or once
    * closeIfStopped reports closed.
    */
   public void flushBuffer() {
      int pending;
      do {
         synchronized(this) {
            while(true) {
               if(this.error != null) {
                  return;
               }

               if(this.readPos * -72662605 <= this.writePos * -1528143255) {
                  pending = this.writePos * -1528143255 - this.readPos * -72662605;
               } else {
                  pending = -1528143255 * this.writePos + (-1476152249 * this.capacity - -72662605 * this.readPos);
               }

               if(pending > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if(this.closeIfStopped(854013615)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            if(-72662605 * this.readPos + pending <= this.capacity * -1476152249) {
               this.out.write(this.buffer, -72662605 * this.readPos, pending);
            } else {
               int firstChunk = this.capacity * -1476152249 - this.readPos * -72662605;
               this.out.write(this.buffer, this.readPos * -72662605, firstChunk);
               this.out.write(this.buffer, 0, pending - firstChunk);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            this.readPos = (pending + -72662605 * this.readPos) % (-1476152249 * this.capacity) * -1896000133;
         }
      } while(!this.closeIfStopped(854013615));

   }

   /**
    * Same drain loop as run, on the calling thread.
    */
   public void drainBuffer() {
      int pending;
      do {
         synchronized(this) {
            while(true) {
               if(this.error != null) {
                  return;
               }

               if(this.readPos * -72662605 <= this.writePos * -1528143255) {
                  pending = this.writePos * -1528143255 - this.readPos * -72662605;
               } else {
                  pending = -1528143255 * this.writePos + (-1476152249 * this.capacity - -72662605 * this.readPos);
               }

               if(pending > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if(this.closeIfStopped(854013615)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            if(-72662605 * this.readPos + pending <= this.capacity * -1476152249) {
               this.out.write(this.buffer, -72662605 * this.readPos, pending);
            } else {
               int firstChunk = this.capacity * -1476152249 - this.readPos * -72662605;
               this.out.write(this.buffer, this.readPos * -72662605, firstChunk);
               this.out.write(this.buffer, 0, pending - firstChunk);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            this.readPos = (pending + -72662605 * this.readPos) % (-1476152249 * this.capacity) * -1896000133;
         }
      } while(!this.closeIfStopped(854013615));

   }

   /**
    * Same drain loop as run, on the calling thread.
    */
   public void drainBufferAlt() {
      int pending;
      do {
         synchronized(this) {
            while(true) {
               if(this.error != null) {
                  return;
               }

               if(this.readPos * -72662605 <= this.writePos * -1528143255) {
                  pending = this.writePos * -1528143255 - this.readPos * -72662605;
               } else {
                  pending = -1528143255 * this.writePos + (-1476152249 * this.capacity - -72662605 * this.readPos);
               }

               if(pending > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if(this.closeIfStopped(854013615)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            if(-72662605 * this.readPos + pending <= this.capacity * -1476152249) {
               this.out.write(this.buffer, -72662605 * this.readPos, pending);
            } else {
               int firstChunk = this.capacity * -1476152249 - this.readPos * -72662605;
               this.out.write(this.buffer, this.readPos * -72662605, firstChunk);
               this.out.write(this.buffer, 0, pending - firstChunk);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            this.readPos = (pending + -72662605 * this.readPos) % (-1476152249 * this.capacity) * -1896000133;
         }
      } while(!this.closeIfStopped(854013615));

   }

   /**
    * Same drain loop as run, on the calling thread.
    */
   public void pumpBuffer() {
      int pending;
      do {
         synchronized(this) {
            while(true) {
               if(this.error != null) {
                  return;
               }

               if(this.readPos * -72662605 <= this.writePos * -1528143255) {
                  pending = this.writePos * -1528143255 - this.readPos * -72662605;
               } else {
                  pending = -1528143255 * this.writePos + (-1476152249 * this.capacity - -72662605 * this.readPos);
               }

               if(pending > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if(this.closeIfStopped(854013615)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }
         }

         try {
            if(-72662605 * this.readPos + pending <= this.capacity * -1476152249) {
               this.out.write(this.buffer, -72662605 * this.readPos, pending);
            } else {
               int firstChunk = this.capacity * -1476152249 - this.readPos * -72662605;
               this.out.write(this.buffer, this.readPos * -72662605, firstChunk);
               this.out.write(this.buffer, 0, pending - firstChunk);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            this.readPos = (pending + -72662605 * this.readPos) % (-1476152249 * this.capacity) * -1896000133;
         }
      } while(!this.closeIfStopped(854013615));

   }

   /**
    * Same bounds checks, capacity check and ring copy as writeBytes.
    */
   void writeBufferedBytes(byte[] bytes, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0) {
         if(length + offset > bytes.length) {
            throw new IOException();
         } else {
            synchronized(this) {
               if(null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  int free;
                  if(this.readPos * -72662605 <= -1528143255 * this.writePos) {
                     free = this.capacity * -1476152249 - -1528143255 * this.writePos + -72662605 * this.readPos - 1;
                  } else {
                     free = -72662605 * this.readPos - -1528143255 * this.writePos - 1;
                  }

                  if(free < length) {
                     throw new IOException("");
                  } else {
                     if(this.writePos * -1528143255 + length <= this.capacity * -1476152249) {
                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, length);
                     } else {
                        int firstChunk = this.capacity * -1476152249 - -1528143255 * this.writePos;
                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, firstChunk);
                        System.arraycopy(bytes, offset + firstChunk, this.buffer, 0, length - firstChunk);
                     }

                     this.writePos = (length + -1528143255 * this.writePos) % (this.capacity * -1476152249) * -1362014759;
                     this.notifyAll();
                  }
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same bounds checks, capacity check and ring copy as writeBytes.
    */
   void writeRaw(byte[] bytes, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0) {
         if(length + offset > bytes.length) {
            throw new IOException();
         } else {
            synchronized(this) {
               if(null != this.error) {
                  throw new IOException(this.error.toString());
               } else {
                  int free;
                  if(this.readPos * -72662605 <= -1528143255 * this.writePos) {
                     free = this.capacity * -1476152249 - -1528143255 * this.writePos + -72662605 * this.readPos - 1;
                  } else {
                     free = -72662605 * this.readPos - -1528143255 * this.writePos - 1;
                  }

                  if(free < length) {
                     throw new IOException("");
                  } else {
                     if(this.writePos * -1528143255 + length <= this.capacity * -1476152249) {
                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, length);
                     } else {
                        int firstChunk = this.capacity * -1476152249 - -1528143255 * this.writePos;
                        System.arraycopy(bytes, offset, this.buffer, -1528143255 * this.writePos, firstChunk);
                        System.arraycopy(bytes, offset + firstChunk, this.buffer, 0, length - firstChunk);
                     }

                     this.writePos = (length + -1528143255 * this.writePos) % (this.capacity * -1476152249) * -1362014759;
                     this.notifyAll();
                  }
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Allocates one slot more than size, so exactly size bytes can be buffered while one slot stays
    * empty. Example: size 8 gives a 9-byte array holding at most 8 pending bytes. The drainer is a
    * daemon thread, so it does not keep the JVM running.
    */
   RingBufferSink(OutputStream out, int size) {
      this.writePos = 0;
      this.out = out;
      this.capacity = (size + 1) * 656913783;
      this.buffer = new byte[this.capacity * -1476152249];
      this.thread = new Thread(this);
      this.thread.setDaemon(true);
      this.thread.start();
   }

   /**
    * Same stop-and-join sequence as awaitThread.
    */
   void shutdown() {
      synchronized(this) {
         this.closed = true;
         this.notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Same stop-and-join sequence as awaitThread.
    */
   void terminate() {
      synchronized(this) {
         this.closed = true;
         this.notifyAll();
      }

      try {
         this.thread.join();
      } catch (InterruptedException e) {
         ;
      }

   }

   /**
    * Returns false while open. Once closed, it closes the stream and returns true. The guard must
    * be 854013615, or a closed sink throws IllegalStateException.
    */
   boolean closeIfStopped(int guard) {
      try {
         if(this.closed) {
            if(guard != 854013615) {
               throw new IllegalStateException();
            } else {
               try {
                  this.out.close();
                  // Even a clean close records an IOException, so later writes fail and drain
                  // loops exit on their next check.
                  if(null == this.error) {
                     if(guard != 854013615) {
                        throw new IllegalStateException();
                     }

                     this.error = new IOException("");
                  }
               } catch (IOException e) {
                  // A close failure is kept only if no earlier error exists, which preserves the
                  // first cause.
                  if(this.error == null) {
                     if(guard != 854013615) {
                        throw new IllegalStateException();
                     }

                     this.error = new IOException(e);
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rf.am(" + ')');
      }
   }

   /**
    * Looks up the BitFlags for id and asks whether type data is loaded, after remapping data: 11
    * becomes 10, and 5 through 8 become 4. Other values pass through unchanged. Example: data 6
    * queries type 4, and data 11 queries 10. For data of 5 or more, including remapped 11, the
    * guard must exceed 1956844081, or IllegalStateException is thrown.
    */
   static final boolean readBitFlag(int id, int data, int guard) {
      try {
         BitFlags bf = ArchiveStore.lookup(id, -2120019112);
         if(11 == data) {
            if(guard <= 1956844081) {
               throw new IllegalStateException();
            }

            data = 10;
         }

         if(data >= 5) {
            if(guard <= 1956844081) {
               throw new IllegalStateException();
            }

            if(data <= 8) {
               if(guard <= 1956844081) {
                  throw new IllegalStateException();
               }

               data = 4;
            }
         }

         return bf.isTypeLoaded(data, (byte)4);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rf.as(" + ')');
      }
   }
}
