/*
 * Holds a player name as given, plus a cleaned form that every comparison uses. Both constructors
 * trim padding characters from each end and reject a trimmed length outside 1 to the limit for the
 * login mode. They keep only valid characters, normalize them and drop any that normalize to '\0';
 * if nothing remains, cleanName stays null. Equality, hashing and ordering read only cleanName,
 * while toString and getName return the raw name.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {
   /**
    * Null when the raw name is null, when its trimmed length is out of range, or when no character
    * survives cleaning. Most methods branch on this.
    */
   String cleanName;
   static final int FLAG_COUNT = 6;
   String rawName;

   public int cleanNameHash() {
      if (this.cleanName == null) {
         return 0;
      } else {
         return this.cleanName.hashCode();
      }
   }

   public Username(String name) {
      this.rawName = name;
      // This constructor always takes its length limit from modeZero. The two-argument constructor
      // takes the mode from the caller instead.
      LoginMode mode = LoginMode.modeZero;
      String cleaned;
      if (name == null) {
         cleaned = null;
      } else {
         // trim padding characters from both ends
         int start = 0;
         int end = name.length();
         for (; start < end && CharPadding.isPadding(name.charAt(start), 1578787770); start++) {
         }

         for (; end > start && CharPadding.isPadding(name.charAt(end - 1), 1584649075); end--) {
         }

         // Length is measured after trimming but before invalid characters are dropped, so a name
         // within the limit can still clean to nothing and leave cleanName null.
         int length = end - start;
         if (length >= 1 && length <= NameLengthLimit.forMode(mode, (byte)7)) {
            StringBuilder builder = new StringBuilder(length);
            for (int index = start; index < end; index++) {
               char c = name.charAt(index);
               if (MessageCache.isValidChar(c, 1560346455)) {
                  char normalized = NameCharNormalizer.normalize(c, 1264334945);
                  // Characters whose normalized form is '\0' are discarded rather than appended.
                  if (normalized != '\0') {
                     builder.append(normalized);
                  }
               }
            }

            if (builder.length() == 0) {
               cleaned = null;
            } else {
               cleaned = builder.toString();
            }
         } else {
            cleaned = null;
         }
      }

      this.cleanName = cleaned;
   }

   public boolean hasCleanName() {
      return this.cleanName != null;
   }

   public String rawNameCopy() {
      return this.getRawName(1794179494);
   }

   @Override
   public boolean equals(Object o) {
      try {
         if (o instanceof Username) {
            Username other = (Username)o;
            // Two names without a clean form equal each other and nothing else.
            if (this.cleanName == null) {
               return other.cleanName == null;
            } else if (null == other.cleanName) {
               return false;
            } else if (this.hashCode() != other.hashCode()) {
               return false;
            } else {
               return this.cleanName.equals(other.cleanName);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.equals(" + ')');
      }
   }

   public boolean sameNameAs(Object o) {
      if (o instanceof Username) {
         Username other = (Username) o;
         if (this.cleanName == null) {
            return other.cleanName == null;
         } else if (null == other.cleanName) {
            return false;
         } else if (this.hashCode() != other.hashCode()) {
            return false;
         } else {
            return this.cleanName.equals(other.cleanName);
         }
      }
      return false;
   }

   @Override
   public int hashCode() {
      try {
         if (this.cleanName == null) {
            // Returns zero for a missing clean name, which matches equals treating all such names
            // as equal.
            return 0;
         } else {
            return this.cleanName.hashCode();
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.hashCode(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return this.getRawName(1794179494);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.toString(" + ')');
      }
   }

   public int compareCleanName(Username other, int salt) {
      try {
         if (null == this.cleanName) {
            // A salt at or above 734589831 throws when this name has no clean form. compareTo and
            // the compareToName, compareToUser and compareToKey helpers all pass smaller values,
            // so for them this check never fires.
            if (salt >= 734589831) {
               throw new IllegalStateException();
            }
            if (null == other.cleanName) {
               if (salt >= 734589831) {
                  throw new IllegalStateException();
               }
               return 0;
            }
            // Names without a clean form sort after all others: null against "bob" gives 1, "bob"
            // against null gives -1, and two nulls give 0.
            return 1;
         }
         if (other.cleanName == null) {
            return -1;
         }
         // Otherwise this uses plain String ordering of the clean names, which agrees with equals.
         return this.cleanName.compareTo(other.cleanName);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.ag(" + ')');
      }
   }

   /**
    * Cleans the name the same way as the one-argument constructor, but the caller's mode picks the
    * length limit.
    */
   public Username(String name, LoginMode mode) {
      this.rawName = name;
      String cleaned;
      if (null == name) {
         cleaned = null;
      } else {
         // trim padding characters from both ends
         int start = 0;
         int end = name.length();
         for (; start < end && CharPadding.isPadding(name.charAt(start), 1037743110); start++) {
         }

         for (; end > start && CharPadding.isPadding(name.charAt(end - 1), 1176379502); end--) {
         }

         int length = end - start;
         if (length >= 1 && length <= NameLengthLimit.forMode(mode, (byte)7)) {
            StringBuilder builder = new StringBuilder(length);
            for (int index = start; index < end; index++) {
               char c = name.charAt(index);
               if (MessageCache.isValidChar(c, 1347462958)) {
                  char normalized = NameCharNormalizer.normalize(c, 1264334945);
                  if (normalized != '\0') {
                     builder.append(normalized);
                  }
               }
            }

            if (builder.length() == 0) {
               cleaned = null;
            } else {
               cleaned = builder.toString();
            }
         } else {
            cleaned = null;
         }
      }

      this.cleanName = cleaned;
   }

   public boolean matchesName(Object o) {
      if (o instanceof Username) {
         Username other = (Username) o;
         if (this.cleanName == null) {
            return other.cleanName == null;
         } else if (null == other.cleanName) {
            return false;
         } else if (this.hashCode() != other.hashCode()) {
            return false;
         } else {
            return this.cleanName.equals(other.cleanName);
         }
      }
      return false;
   }

   public String getCleanName(int flag) {
      try {
         return this.cleanName;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.ap(" + ')');
      }
   }

   public boolean isSameName(Object o) {
      if (o instanceof Username) {
         Username other = (Username) o;
         if (this.cleanName == null) {
            return other.cleanName == null;
         } else if (null == other.cleanName) {
            return false;
         } else if (this.hashCode() != other.hashCode()) {
            return false;
         } else {
            return this.cleanName.equals(other.cleanName);
         }
      }
      return false;
   }

   public boolean equalsCleaned(Object o) {
      if (o instanceof Username) {
         Username other = (Username) o;
         if (this.cleanName == null) {
            return other.cleanName == null;
         } else if (null == other.cleanName) {
            return false;
         } else if (this.hashCode() != other.hashCode()) {
            return false;
         } else {
            return this.cleanName.equals(other.cleanName);
         }
      }
      return false;
   }

   public String getRawName(int flag) {
      try {
         return this.rawName;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.am(" + ')');
      }
   }

   public int cleanNameHashCode() {
      if (this.cleanName == null) {
         return 0;
      } else {
         return this.cleanName.hashCode();
      }
   }

   public String rawNameText() {
      return this.getRawName(1794179494);
   }

   public String rawNameString() {
      return this.getRawName(1794179494);
   }

   public boolean hasCleanNameChecked(byte check) {
      try {
         boolean present;
         if (this.cleanName != null) {
            // A zero check byte throws when a clean name is present. Otherwise this only reports
            // whether one is present.
            if (check == 0) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.af(" + ')');
      }
   }

   /**
    * Casts the argument and delegates with a salt below the threshold, so a null clean name sorts
    * last instead of throwing.
    */
   public int compareToName(Object o) {
      return this.compareCleanName((Username)o, -1739742511);
   }

   public int compareToUser(Object o) {
      return this.compareCleanName((Username)o, -1870725065);
   }

   public int compareToKey(Object o) {
      return this.compareCleanName((Username)o, 324544203);
   }

   public String getRawNameOriginal() {
      return this.rawName;
   }

   public String getRawNameValue() {
      return this.rawName;
   }

   public String getCleanNameA() {
      return this.cleanName;
   }

   public String getCleanNameB() {
      return this.cleanName;
   }

   public String getCleanNameC() {
      return this.cleanName;
   }

   public boolean isCleanNamePresent() {
      return this.cleanName != null;
   }

   /**
    * Gives the same ordering as compareCleanName, without the salt check or error wrapping. A null
    * other causes a NullPointerException.
    */
   public int compareCleanTo(Username other) {
      if (null == this.cleanName) {
         return null == other.cleanName ? 0 : 1;
      } else if (other.cleanName == null) {
         return -1;
      } else {
         return this.cleanName.compareTo(other.cleanName);
      }
   }

   public int compareCleanOther(Username other) {
      if (null == this.cleanName) {
         return null == other.cleanName ? 0 : 1;
      } else if (other.cleanName == null) {
         return -1;
      } else {
         return this.cleanName.compareTo(other.cleanName);
      }
   }

   @Override
   public int compareTo(Object o) {
      try {
         // The cast throws ClassCastException for a non-Username. Like any runtime exception here,
         // it goes through wrapError, and the result is rethrown.
         return this.compareCleanName((Username) o, 162874778);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vs.compareTo(" + ')');
      }
   }

   /**
    * Reports the raw, uncleaned name.
    */
   @Override
   public String getName() {
      return this.getRawName(1794179494);
   }
}
