/*
 * Keeps one 4x4 frame per bone, read from a PacketBuffer, and derives transforms from those
 * frames, optionally chained to a parent set. Construction reads each frame and its three base
 * floats, then recomputeAll fills per-frame tables of inverse-frame Euler angles, translations and
 * scales. localCache holds each frame multiplied by the parent's frame of the same index, and
 * worldCache holds the inverse of that. composedTransform holds rootTransform multiplied by the
 * parent's composed root, and tempMatrix holds a worldCache entry multiplied by composedTransform.
 * The flags needsRecompute and dirty gate those last two, and every root setter raises both flags.
 */
package unnamed;

public class AnimationFrameSet {

   public final int parentIndex;
   public AnimationFrameSet parent;
   /**
    * Three floats per bone, read right after each frame in the constructor; no method in this
    * class reads them back.
    */
   float[][] baseTransforms;
   /**
    * When true, the next bone lookup rebuilds tempMatrix; the lookup clears it, and every root
    * setter sets it again.
    */
   boolean dirty;
   /**
    * Filled lazily per bone. No method here clears an entry, so once built it stays, even if the
    * parent changes later.
    */
   Matrix4[] localCache;
   /**
    * Written only by copying from a caller's matrix in the setters; getRootFrame hands out this
    * object itself.
    */
   Matrix4 rootTransform = new Matrix4();
   /**
    * Filled lazily with the inverse of the matching localCache entry.
    */
   Matrix4[] worldCache;
   /**
    * Starts true so that the first composed-root call builds composedTransform; that call clears
    * it.
    */
   boolean needsRecompute = true;
   /**
    * Cached result of rootTransform times the parent's composed root, returned directly, so every
    * caller shares this one object.
    */
   Matrix4 composedTransform = new Matrix4();
   float[][] translations;
   /**
    * Single shared result for the bone lookups; it holds the value for whichever bone index was
    * passed when dirty was last cleared.
    */
   Matrix4 tempMatrix;
   /**
    * Each entry is the Euler angles of an inverted frame, filled in by recomputeAll.
    */
   float[][] localMatrices;
   /**
    * Bone frames as read; index i lines up with every per-bone array and cache.
    */
   final Matrix4[] frames;
   float[][] scales;
   public static final int MAX_SEGMENTS = 103;
   static final int DEFAULT_PRIORITY = 171;

   /**
    * Returns worldCache[boneIndex], building it on first use from getFrameCopy's result inverted
    * in place. On that first build b must be below -554982885, or an IllegalStateException is
    * thrown. Any RuntimeException, including a bad index, is rethrown through
    * RenderOrderComparator.wrapError.
    */
   Matrix4 getCachedFrame(int boneIndex, int b) {
      try {
         if(this.worldCache[boneIndex] == null) {
            if(b >= -554982885) {
               throw new IllegalStateException();
            }

            // Copying first keeps the inversion from altering the shared localCache entry.
            this.worldCache[boneIndex] = new Matrix4(this.getFrameCopy(boneIndex, -2050887165));
            this.worldCache[boneIndex].invertChecked(-195513925);
         }

         return this.worldCache[boneIndex];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.aj(" + ')');
      }
   }

   /**
    * Same steps and caching as getRootTransform, without its parameter check.
    */
   Matrix4 getCombinedTransform() {
      if(this.needsRecompute) {
         this.composedTransform.copyFrom(this.getRootFrame(1401916186), -193052945);
         if(null != this.parent) {
            this.composedTransform.multiplyInPlace(this.parent.getRootTransform((byte)8), 1696333177);
         }

         this.needsRecompute = false;
      }

      return this.composedTransform;
   }

   /**
    * Returns the stored frame itself, so changes made by a caller alter the bone's data.
    */
   Matrix4 getFrameRaw(int frameIndex, int b) {
      try {
         return this.frames[frameIndex];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ap(" + ')');
      }
   }

   float[] getLocalMatrix(int frameIndex) {
      return this.localMatrices[frameIndex];
   }

   Matrix4 getWorldTransform() {
      if(this.needsRecompute) {
         this.composedTransform.copyFrom(this.getRootFrame(2117429409), -542990820);
         if(null != this.parent) {
            this.composedTransform.multiplyInPlace(this.parent.getRootTransform((byte)8), 651216621);
         }

         this.needsRecompute = false;
      }

      return this.composedTransform;
   }

   float[] getTranslation(int frameIndex) {
      return this.translations[frameIndex];
   }

   /**
    * Reads parentIndex, then, for each of boneCount bones, a matrix and three floats, in that
    * order. boneCount comes from the caller, not the buffer.
    */
   public AnimationFrameSet(int boneCount, PacketBuffer buf, boolean hasExtended) {
      // dirty starts true so that the first bone lookup builds tempMatrix.
      this.dirty = true;
      this.tempMatrix = new Matrix4();
      // Only the index is read here; the public parent field stays null in this constructor.
      this.parentIndex = buf.readInt((byte)1) * 641110341;
      this.frames = new Matrix4[boneCount];
      // Both caches match the frame count and start with every entry null.
      this.localCache = new Matrix4[this.frames.length];
      this.worldCache = new Matrix4[this.frames.length];
      this.baseTransforms = new float[this.frames.length][3];

      // Each bone takes one matrix and then three floats, so this order must match the buffer
      // layout; with boneCount 0 nothing after the first int is read.
      for(int i = 0; i < this.frames.length; ++i) {
         this.frames[i] = new Matrix4(buf, hasExtended);
         this.baseTransforms[i][0] = buf.readFloat(-1073818184);
         this.baseTransforms[i][1] = buf.readFloat(721401205);
         this.baseTransforms[i][2] = buf.readFloat(1220890901);
      }

      // Runs only after every frame is read, because it reads all of them. The value passed
      // differs from 1144590812, the value that makes recomputeAll throw.
      this.recomputeAll(392360057);
   }

   /**
    * Copies rootTransform into composedTransform and, if there is a parent, multiplies it in place
    * by the parent's own composed root, which recurses up the chain. The result is reused until a
    * root setter on this object raises needsRecompute again. b must be 8 when a parent exists.
    */
   Matrix4 getRootTransform(byte b) {
      try {
         if(this.needsRecompute) {
            this.composedTransform.copyFrom(this.getRootFrame(1188417619), -1033231748);
            if(null != this.parent) {
               if(b != 8) {
                  throw new IllegalStateException();
               }

               this.composedTransform.multiplyInPlace(this.parent.getRootTransform((byte)8), 1385116698);
            }

            this.needsRecompute = false;
         }

         return this.composedTransform;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ag(" + ')');
      }
   }

   /**
    * When dirty, sets tempMatrix to the inverted cached frame of boneIndex multiplied by the
    * composed root, and clears dirty. i must be below -1261475078. While dirty stays false, every
    * boneIndex gets back the same matrix.
    */
   public Matrix4 getBoneTransform(int boneIndex, int i) {
      try {
         if(this.dirty) {
            if(i >= -1261475078) {
               throw new IllegalStateException();
            }

            // The bone frame is copied in first and the composed root is multiplied into it, so
            // the order of these two steps sets the product.
            this.tempMatrix.copyFrom(this.getCachedFrame(boneIndex, -2052086319), -1226327166);
            this.tempMatrix.multiplyInPlace(this.getRootTransform((byte)8), 1751152725);
            this.dirty = false;
         }

         return this.tempMatrix;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ao(" + ')');
      }
   }

   /**
    * Builds localCache[index] once: a copy of frames[index] multiplied in place by the parent's
    * getFrameCopy for the same index, which recurses through each ancestor. Without a parent, the
    * copy is multiplied by Matrix4.IDENTITY. The parent must have at least index + 1 frames, and b
    * must be below 1649481542.
    */
   Matrix4 getFrameCopy(int index, int b) {
      try {
         if(this.localCache[index] == null) {
            if(b >= 1649481542) {
               throw new IllegalStateException();
            }

            // The copy lets the multiply leave frames itself untouched.
            this.localCache[index] = new Matrix4(this.getFrameRaw(index, -571332280));
            if(this.parent != null) {
               if(b >= 1649481542) {
                  throw new IllegalStateException();
               }

               this.localCache[index].multiplyInPlace(this.parent.getFrameCopy(index, -1170363187), 691559738);
            } else {
               this.localCache[index].multiplyInPlace(Matrix4.IDENTITY, 819786527);
            }
         }

         return this.localCache[index];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.af(" + ')');
      }
   }

   /**
    * Same table rebuild as recomputeAll, without its guard or error wrapping; each call replaces
    * all three arrays with fresh ones.
    */
   void rebuildMatrices() {
      this.localMatrices = new float[this.frames.length][3];
      this.translations = new float[this.frames.length][3];
      this.scales = new float[this.frames.length][3];
      Matrix4 temp = PackedIds.acquire(1872841012);

      for(int i = 0; i < this.frames.length; ++i) {
         Matrix4 frame = this.getFrameRaw(i, -1738090529);
         temp.copyFrom(frame, 1348389171);
         temp.invertChecked(-125512812);
         this.localMatrices[i] = temp.getEulerAngles(-1905629028);
         this.translations[i][0] = frame.elements[12];
         this.translations[i][1] = frame.elements[13];
         this.translations[i][2] = frame.elements[14];
         this.scales[i] = frame.getScale((byte)61);
      }

      temp.release(-821436494);
   }

   float[] getScale(int frameIndex, byte b) {
      try {
         return this.scales[frameIndex];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.au(" + ')');
      }
   }

   float[] getScaleAt(int frameIndex) {
      return this.scales[frameIndex];
   }

   /**
    * Same rebuild as rebuildMatrices.
    */
   void rebuildTranslations() {
      this.localMatrices = new float[this.frames.length][3];
      this.translations = new float[this.frames.length][3];
      this.scales = new float[this.frames.length][3];
      Matrix4 temp = PackedIds.acquire(1992038464);

      for(int i = 0; i < this.frames.length; ++i) {
         Matrix4 frame = this.getFrameRaw(i, -874487374);
         temp.copyFrom(frame, -1166442374);
         temp.invertChecked(1578670620);
         this.localMatrices[i] = temp.getEulerAngles(-2098284439);
         this.translations[i][0] = frame.elements[12];
         this.translations[i][1] = frame.elements[13];
         this.translations[i][2] = frame.elements[14];
         this.scales[i] = frame.getScale((byte)73);
      }

      temp.release(1451067074);
   }

   Matrix4 getFrameDirect(int frameIndex) {
      return this.frames[frameIndex];
   }

   /**
    * Same lazy build as getFrameCopy, without the guard or error wrapping.
    */
   Matrix4 getLinkedFrame(int index) {
      if(this.localCache[index] == null) {
         this.localCache[index] = new Matrix4(this.getFrameRaw(index, -948539663));
         if(this.parent != null) {
            this.localCache[index].multiplyInPlace(this.parent.getFrameCopy(index, 160016606), 1739475140);
         } else {
            this.localCache[index].multiplyInPlace(Matrix4.IDENTITY, 1027531688);
         }
      }

      return this.localCache[index];
   }

   /**
    * Same lazy build as getFrameCopy, without the guard or error wrapping.
    */
   Matrix4 getPivotFrame(int index) {
      if(this.localCache[index] == null) {
         this.localCache[index] = new Matrix4(this.getFrameRaw(index, -1236541335));
         if(this.parent != null) {
            this.localCache[index].multiplyInPlace(this.parent.getFrameCopy(index, -995915372), 1202556173);
         } else {
            this.localCache[index].multiplyInPlace(Matrix4.IDENTITY, 257350490);
         }
      }

      return this.localCache[index];
   }

   /**
    * Same as getCachedFrame, without the guard or error wrapping.
    */
   Matrix4 getCachedFrameAlt(int index) {
      if(this.worldCache[index] == null) {
         this.worldCache[index] = new Matrix4(this.getFrameCopy(index, -1719762996));
         this.worldCache[index].invertChecked(239386138);
      }

      return this.worldCache[index];
   }

   Matrix4 getCachedFrameB(int index) {
      if(this.worldCache[index] == null) {
         this.worldCache[index] = new Matrix4(this.getFrameCopy(index, -428246249));
         this.worldCache[index].invertChecked(1369210909);
      }

      return this.worldCache[index];
   }

   Matrix4 getCachedFrameC(int index) {
      if(this.worldCache[index] == null) {
         this.worldCache[index] = new Matrix4(this.getFrameCopy(index, -1994390256));
         this.worldCache[index].invertChecked(1967495080);
      }

      return this.worldCache[index];
   }

   /**
    * Copies the matrix into rootTransform instead of keeping the caller's reference, then raises
    * both flags so that composedTransform and tempMatrix are rebuilt on next use.
    * setBaseTransform, updateTransform, applyTransform, setRootFrame and setBaseFrame do the same.
    */
   void setRootTransform(Matrix4 transform) {
      this.rootTransform.copyFrom(transform, 1420979547);
      this.needsRecompute = true;
      this.dirty = true;
   }

   void setBaseTransform(Matrix4 transform) {
      this.rootTransform.copyFrom(transform, -1571490766);
      this.needsRecompute = true;
      this.dirty = true;
   }

   /**
    * Returns a row of localMatrices, so the result is Euler angles, not a translation.
    */
   float[] getLocalTranslation(int frameIndex, int b) {
      try {
         return this.localMatrices[frameIndex];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ae(" + ')');
      }
   }

   void updateTransform(Matrix4 transform) {
      this.rootTransform.copyFrom(transform, 1637504837);
      this.needsRecompute = true;
      this.dirty = true;
   }

   void applyTransform(Matrix4 transform, int b) {
      try {
         this.rootTransform.copyFrom(transform, -1987960514);
         this.needsRecompute = true;
         this.dirty = true;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.aq(" + ')');
      }
   }

   float[] getTranslationAt(int frameIndex, byte b) {
      try {
         return this.translations[frameIndex];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.aa(" + ')');
      }
   }

   Matrix4 getCombinedCopy() {
      if(this.needsRecompute) {
         this.composedTransform.copyFrom(this.getRootFrame(1370217553), -1086337055);
         if(null != this.parent) {
            this.composedTransform.multiplyInPlace(this.parent.getRootTransform((byte)8), 1507429735);
         }

         this.needsRecompute = false;
      }

      return this.composedTransform;
   }

   float[] getLocalMatrixCopy(int frameIndex) {
      return this.localMatrices[frameIndex];
   }

   Matrix4 getWorldCopy() {
      if(this.needsRecompute) {
         this.composedTransform.copyFrom(this.getRootFrame(1892945368), 1460685270);
         if(null != this.parent) {
            this.composedTransform.multiplyInPlace(this.parent.getRootTransform((byte)8), -551898873);
         }

         this.needsRecompute = false;
      }

      return this.composedTransform;
   }

   public Matrix4 getFrameForBone(int boneIndex) {
      if(this.dirty) {
         this.tempMatrix.copyFrom(this.getCachedFrame(boneIndex, -1922707262), -1373810819);
         this.tempMatrix.multiplyInPlace(this.getRootTransform((byte)8), -545991307);
         this.dirty = false;
      }

      return this.tempMatrix;
   }

   public Matrix4 getFrameForJoint(int jointIndex) {
      if(this.dirty) {
         this.tempMatrix.copyFrom(this.getCachedFrame(jointIndex, -596566572), -1477259688);
         this.tempMatrix.multiplyInPlace(this.getRootTransform((byte)8), 1756852538);
         this.dirty = false;
      }

      return this.tempMatrix;
   }

   public Matrix4 getFrameForSlot(int slotIndex) {
      if(this.dirty) {
         this.tempMatrix.copyFrom(this.getCachedFrame(slotIndex, -1382004506), -404541299);
         this.tempMatrix.multiplyInPlace(this.getRootTransform((byte)8), 38676000);
         this.dirty = false;
      }

      return this.tempMatrix;
   }

   float[] getLocalMatrixAt(int frameIndex) {
      return this.localMatrices[frameIndex];
   }

   /**
    * Returns the live rootTransform, not a copy; i is not used.
    */
   Matrix4 getRootFrame(int i) {
      try {
         return this.rootTransform;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ar(" + ')');
      }
   }

   void setRootFrame(Matrix4 transform) {
      this.rootTransform.copyFrom(transform, 1471060914);
      this.needsRecompute = true;
      this.dirty = true;
   }

   float[] getTranslationCopy(int frameIndex) {
      return this.translations[frameIndex];
   }

   /**
    * Replaces all three tables, then for each frame inverts a copy in a temporary matrix and
    * stores its Euler angles. It also takes elements 12 to 14 of the frame as the translation and
    * stores getScale's array as the scale. b equal to 1144590812 throws inside the loop, so only
    * when frames is non-empty.
    */
   void recomputeAll(int b) {
      try {
         this.localMatrices = new float[this.frames.length][3];
         this.translations = new float[this.frames.length][3];
         this.scales = new float[this.frames.length][3];
         Matrix4 temp = PackedIds.acquire(-163160714);

         for(int i = 0; i < this.frames.length; ++i) {
            if(b == 1144590812) {
               throw new IllegalStateException();
            }

            Matrix4 frame = this.getFrameRaw(i, -808461038);
            temp.copyFrom(frame, 237221980);
            temp.invertChecked(2130575828);
            // The array from getEulerAngles replaces the row that was just allocated.
            this.localMatrices[i] = temp.getEulerAngles(-1921857177);
            this.translations[i][0] = frame.elements[12];
            this.translations[i][1] = frame.elements[13];
            this.translations[i][2] = frame.elements[14];
            this.scales[i] = frame.getScale((byte)71);
         }

         // The temporary matrix from PackedIds.acquire is handed back with release once the loop
         // ends.
         temp.release(1815141661);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.am(" + ')');
      }
   }

   float[] getScaleCopy(int frameIndex) {
      return this.scales[frameIndex];
   }

   void setBaseFrame(Matrix4 transform) {
      this.rootTransform.copyFrom(transform, -1787174285);
      this.needsRecompute = true;
      this.dirty = true;
   }

   float[] getScaleAlt(int frameIndex) {
      return this.scales[frameIndex];
   }

   /**
    * Returns the cached definition for id, or else reads file id of group 16 from
    * VarpDefinition.archive and parses it with readAll if data is present. The definition is
    * cached even without data, so a missing file yields the same unparsed object on later calls. a
    * must be negative when data exists.
    */
   public static VarpDefinition loadVarpDefinition(int id, byte a) {
      try {
         VarpDefinition def = (VarpDefinition)VarpDefinition.cache.get(id);
         if(null != def) {
            return def;
         } else {
            byte[] data = VarpDefinition.archive.getFile(16, id, (byte)116);
            def = new VarpDefinition();
            if(null != data) {
               if(a >= 0) {
                  throw new IllegalStateException();
               }

               def.readAll(new PacketBuffer(data), (byte)20);
            }

            VarpDefinition.cache.put(def, id);
            return def;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.ap(" + ')');
      }
   }

   /**
    * Writes value into the layout's colour slot, then calls updateHash so the layout takes the
    * change into account.
    */
   public static void setEntityValue(ScriptEvent ctx, int slot, int value, byte b) {
      try {
         ctx.layout.colors[slot] = value;
         ctx.layout.updateHash(1718369552);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ez.bb(" + ')');
      }
   }
}
