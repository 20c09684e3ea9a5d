/*
 * Holds a float quaternion (x, y, z, w) used as a rotation. It starts as the identity, can be set
 * from an axis and an angle, and is composed in place with another quaternion. Equality, hashing
 * and text form all work on the four components, and several methods are exact copies of one
 * another. Instances can be handed back to a shared static pool array that doubles as the lock.
 * The class also holds applyWorldInfo, which switches client state to a chosen world and ends by
 * calling client.postChangeWorld.
 */
package unnamed;

public final class Quaternion {

   public static int poolSize = 0;

   public static int poolCapacity;

   /**
    * Every release method synchronizes on this array object itself.
    */
   public static Quaternion[] pool;

   public static IndexedSprite scratch;

   /** The login box's check box, unchecked, under the mouse. */
   static IndexedSprite uncheckedHoverSprite;

   float w;

   float x;

   float y;

   float z;

   static {
      // The empty array is replaced at once, leaving a 100-slot pool; release compares the scaled
      // size against the scaled capacity set here.
      pool = new Quaternion[0];
      poolCapacity = 440252628;
      pool = new Quaternion[100];
      new Quaternion();
   }

   /**
    * Components are written in the order x, y, z, w, comma-separated with no spaces, so the
    * identity gives 0.0,0.0,0.0,1.0; toString, toTextCopy and toTextAlt produce the same text.
    */
   public String toText() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * New instances start as the identity rotation (0,0,0,1).
    */
   public Quaternion() {
      this.setIdentity(108412511);
   }

   void setValues(float x, float y, float z, float w, int guard) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
         this.w = w;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.ap(" + ')');
      }
   }

   /**
    * The angle is in radians, as Math.sin and Math.cos take it, and the result is a unit
    * quaternion only if the axis has length 1. Example: axis (0,0,1) with angle π gives sinHalf 1
    * and cosHalf near 0, so roughly (0,0,1,0).
    */
   public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, short guard) {
      try {
         float sinHalf = (float)Math.sin((double)(0.5F * angle));
         float cosHalf = (float)Math.cos((double)(0.5F * angle));
         this.x = axisX * sinHalf;
         this.y = axisY * sinHalf;
         this.z = axisZ * sinHalf;
         this.w = cosHalf;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.af(" + ')');
      }
   }

   public final void setIdentity(int guard) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
         this.w = 1.0F;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.aj(" + ')');
      }
   }

   /**
    * Components are compared with ==, so 0.0 equals -0.0 and a NaN component makes a quaternion
    * unequal even to itself; isSameAs, sameValues, equalsQuat and equals give the same result.
    */
   public boolean isEqualTo(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quaternion = (Quaternion)other;
         return this.x == quaternion.x && this.y == quaternion.y && quaternion.z == this.z && quaternion.w == this.w;
      } else {
         return false;
      }
   }

   public final void multiplyInPlace(Quaternion other) {
      // Replaces this with other × this, with other on the left in Hamilton order. All four
      // arguments are computed from the old components before setValues writes any field. Example:
      // this = i (1,0,0,0 as x,y,z,w) and other = j gives j×i = -k, stored as (0,0,-1,0).
      this.setValues(other.y * this.z + (this.x * other.w + other.x * this.w) - other.z * this.y, other.z * this.x + (this.w * other.y + (this.y * other.w - this.z * other.x)), other.z * this.w + (other.x * this.y + this.z * other.w - other.y * this.x), this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, -1249868913);
   }

   @Override
   public int hashCode() {
      try {
         // Folds the components as floats, h = 31h + c, then truncates to int. The identity gives
         // 31, 961, 29791, then 31·29791 + 1 = 923522; hashValue and hashValueCopy compute the
         // same.
         short prime = 31;
         float hash = 1.0F;
         hash = 31.0F * hash + this.x;
         hash = 31.0F * hash + this.y;
         hash = 31.0F * hash + this.z;
         hash = 31.0F * hash + this.w;
         return (int)hash;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.hashCode(" + ')');
      }
   }

   /**
    * Same as setAxisAngle, without the guard and error wrapping; setAxisAngleAlt matches too.
    */
   public void setAxisAngleFloat(float axisX, float axisY, float axisZ, float angle) {
      float sinHalf = (float)Math.sin((double)(0.5F * angle));
      float cosHalf = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * sinHalf;
      this.y = axisY * sinHalf;
      this.z = axisZ * sinHalf;
      this.w = cosHalf;
   }

   /**
    * The instance goes back to the pool only while the scaled size is below the scaled capacity
    * minus one; otherwise it is dropped. The counter is updated first, and the slot written is one
    * below the new scaled count. releaseToPool, recycle, returnToPool, giveBack and releaseSlot
    * run this same code, and none of them resets the components.
    */
   public void release() {
      synchronized(pool) {
         if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
            pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
         }
      }
   }

   public boolean isSameAs(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quaternion = (Quaternion)other;
         return this.x == quaternion.x && this.y == quaternion.y && quaternion.z == this.z && quaternion.w == this.w;
      } else {
         return false;
      }
   }

   public boolean sameValues(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quaternion = (Quaternion)other;
         return this.x == quaternion.x && this.y == quaternion.y && quaternion.z == this.z && quaternion.w == this.w;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      try {
         return this.x + "," + this.y + "," + this.z + "," + this.w;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.toString(" + ')');
      }
   }

   public int hashValue() {
      short prime = 31;
      float hash = 1.0F;
      hash = 31.0F * hash + this.x;
      hash = 31.0F * hash + this.y;
      hash = 31.0F * hash + this.z;
      hash = 31.0F * hash + this.w;
      return (int)hash;
   }

   public int hashValueCopy() {
      short prime = 31;
      float hash = 1.0F;
      hash = 31.0F * hash + this.x;
      hash = 31.0F * hash + this.y;
      hash = 31.0F * hash + this.z;
      hash = 31.0F * hash + this.w;
      return (int)hash;
   }

   /**
    * Item definition, model and sprite caches are cleared only when the member flag differs from
    * the one last loaded, so later lookups rebuild them. A guard at or above -134908819 makes a
    * needed cache clear throw IllegalStateException. Otherwise, at the first kind-change or
    * build-0 branch it reaches, that guard makes the method call postChangeWorld and return early,
    * skipping the later assignments.
    */
   static void applyWorldInfo(BezierBuilder world, int guard) {
      try {
         if(world.isMembers(1798612743) != client.isMembersWorld) {
            client.isMembersWorld = world.isMembers(1754692722);
            boolean members = world.isMembers(1766930742);
            if(members != VersionFileConfig.versionLoaded) {
               if(guard >= -134908819) {
                  throw new IllegalStateException();
               }

               ItemDef.cache.clear();
               ItemDef.modelCache.clear();
               ItemDef.spriteCache.clear();
               VersionFileConfig.versionLoaded = members;
            }
         }

         // The title logo is reloaded only when the world kind differs from the stored properties.
         if(-1830395405 * client.worldProperties != -857776505 * world.kind) {
            if(guard >= -134908819) {
               client.postChangeWorld(world);
               return;
            }

            Archive2 archive = RestQueryCallable.spriteArchive;
            int properties = -857776505 * world.kind;
            // Flags are tested in the order deadman, seasonal, speedrunning, so a kind with
            // several bits set gets the first match; with none set the plain logo is loaded.
            if((properties & LogoFlags.deadman.getMask(-884190501)) != 0) {
               if(guard >= -134908819) {
                  throw new IllegalStateException();
               }

               ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_deadman_mode", "", (byte)62);
            } else if((properties & LogoFlags.seasonal.getMask(-884190501)) != 0) {
               if(guard >= -134908819) {
                  throw new IllegalStateException();
               }

               ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_seasonal_mode", "", (byte)61);
            } else if((properties & LogoFlags.speedrunning.getMask(-884190501)) != 0) {
               ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_speedrunning", "", (byte)38);
            } else {
               ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo", "", (byte)-44);
            }
         }

         // currentWorld is assigned before onWorldHopped is called, so that call can read the new
         // value.
         SocketCallbackHolder.host = world.label;
         client.currentWorld = -1288972065 * world.id;
         client.onWorldHopped(-1);
         client.worldProperties = world.kind * -567533027;
         WorldMapCacheName.lastName = world.text;
         // the port depends on the build type and the world id
         int port;
         if(0 == client.gameBuild * -1962887721) {
            if(guard >= -134908819) {
               client.postChangeWorld(world);
               return;
            }

            port = 43594;
         } else {
            // Example: if world.id * 949505101 is 301, the port is 40301; build 0 uses the fixed
            // 43594 instead.
            port = 949505101 * world.id + 40000;
         }

         ScriptHandler.gamePort = port * -1921786663;
         int alternatePort;
         if(-1962887721 * client.gameBuild == 0) {
            if(guard >= -134908819) {
               client.postChangeWorld(world);
               return;
            }

            alternatePort = 443;
         } else {
            // The char constant adds as 50000, so the same world gets 50301; build 0 uses 443.
            alternatePort = world.id * 949505101 + '\uc350';
         }

         WorldPorts.alternatePort = -2107625295 * alternatePort;
         // currentPort is derived from the game port just stored, not from alternatePort.
         OfferWorldComparator.currentPort = ScriptHandler.gamePort * -520546885;
         client.postChangeWorld(world);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.ay(" + ')');
      }
   }

   public void releaseToPool() {
      synchronized(pool) {
         if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
            pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
         }
      }
   }

   public String toTextCopy() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(other instanceof Quaternion) {
            Quaternion quaternion = (Quaternion)other;
            return this.x == quaternion.x && this.y == quaternion.y && quaternion.z == this.z && quaternion.w == this.w;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.equals(" + ')');
      }
   }

   public void recycle() {
      synchronized(pool) {
         if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
            pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
         }
      }
   }

   public void returnToPool() {
      synchronized(pool) {
         if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
            pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
         }
      }
   }

   public String toTextAlt() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   public void giveBack() {
      synchronized(pool) {
         if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
            pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
         }
      }
   }

   /**
    * Same product as multiplyInPlace, wrapped against RuntimeException.
    */
   public final void multiplyWith(Quaternion other, int guard) {
      try {
         this.setValues(other.y * this.z + (this.x * other.w + other.x * this.w) - other.z * this.y, other.z * this.x + (this.w * other.y + (this.y * other.w - this.z * other.x)), other.z * this.w + (other.x * this.y + this.z * other.w - other.y * this.x), this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, -850756611);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.aq(" + ')');
      }
   }

   /**
    * Matches setValues without guard or wrapping; storeValues does the same.
    */
   void assignValues(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   /**
    * Same pooling as release; a RuntimeException inside is wrapped with this method's label.
    */
   public void releaseSlot(int guard) {
      try {
         synchronized(pool) {
            if(-1786022381 * poolSize < -1215965483 * poolCapacity - 1) {
               pool[(poolSize -= 921910245) * -1786022381 - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ro.am(" + ')');
      }
   }

   public void setAxisAngleAlt(float axisX, float axisY, float axisZ, float angle) {
      float sinHalf = (float)Math.sin((double)(0.5F * angle));
      float cosHalf = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * sinHalf;
      this.y = axisY * sinHalf;
      this.z = axisZ * sinHalf;
      this.w = cosHalf;
   }

   /**
    * resetIdentity, clearRotation and loadIdentity all match setIdentity.
    */
   public final void resetIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   public final void clearRotation() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   public final void loadIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   void storeValues(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   /**
    * Same product as multiplyInPlace.
    */
   public final void multiplyBy(Quaternion other) {
      this.setValues(other.y * this.z + (this.x * other.w + other.x * this.w) - other.z * this.y, other.z * this.x + (this.w * other.y + (this.y * other.w - this.z * other.x)), other.z * this.w + (other.x * this.y + this.z * other.w - other.y * this.x), this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, 1970598178);
   }

   /**
    * Same component test as isEqualTo.
    */
   public boolean equalsQuat(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quaternion = (Quaternion)other;
         return this.x == quaternion.x && this.y == quaternion.y && quaternion.z == this.z && quaternion.w == this.w;
      } else {
         return false;
      }
   }
}
