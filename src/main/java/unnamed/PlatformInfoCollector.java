/*
 * Gathers the host's OS family, architecture, OS version, JVM vendor and Java version, heap limit
 * and processor count into a FriendSystemHolder. The three getters compute the same holder, and
 * getPlatformInfoChecked adds check-based throws and wraps runtime exceptions. Each getter parses
 * java.version through parseVersionChecked into the major, minor and build fields, stored
 * multiplied by constants and read back through other constants, so the latest parse is the state
 * the getter uses. A static check also compares the client's Discord id and username against fixed
 * lists.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDesktopPlatformInfoProvider;

public class PlatformInfoCollector implements PlatformInfoProvider, RSDesktopPlatformInfoProvider {
   /**
    * Holds the parsed Java major version multiplied by a constant, and the getters multiply it by
    * another constant before use. Every parse writes here, so the value left by the latest parse
    * is what the next getter reads.
    */
   int major;
   static final String UNDERSCORE = "_";
   int build;
   static final String DOT_PATTERN = "\\.";
   int minor;
   static final int DEFAULT_LEVEL = 0;

   /**
    * Reads versions of the form 1.M.m_b. For "1.8.0_292" the parts are "1", "8" and "0_292",
    * giving major 8, minor 0 and build 292 before scaling. The fields are set one at a time, so a
    * parse that fails midway, such as "1.8.0" with no underscore, keeps the fields already set,
    * leaves the rest unchanged and swallows the exception.
    */
   void parseBuildTag(String version) {
      // The split is outside the try, so a null version throws out of this method.
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[1]);
         String[] buildParts = parts[2].split("_");
         this.minor = Integer.parseInt(buildParts[0]) * 643950659;
         this.build = 2020417207 * Integer.parseInt(buildParts[1]);
      } catch (Exception e) {
      }

   }

   /**
    * Reads versions of the form M.m.b, so "17.0.2" gives major 17, minor 0 and build 2. A bare
    * "21" sets major and then fails on parts[1], which leaves minor and build as they were.
    */
   void parseDotVersion(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[0]);
         this.minor = 643950659 * Integer.parseInt(parts[1]);
         this.build = Integer.parseInt(parts[2]) * 2020417207;
      } catch (Exception e) {
      }

   }

   void parseBuildTagQuiet(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[1]);
         String[] buildParts = parts[2].split("_");
         this.minor = Integer.parseInt(buildParts[0]) * 643950659;
         this.build = Integer.parseInt(buildParts[1]) * 2020417207;
      } catch (Exception e) {
      }

   }

   /**
    * Uses the same parse as parseBuildTag, but a runtime exception outside the inner try, such as
    * the split of a null version, is rethrown through wrapError.
    */
   void parseBuildTagChecked(String version, int check) {
      try {
         String[] parts = version.split("\\.");

         try {
            this.major = -905482577 * Integer.parseInt(parts[1]);
            String[] buildParts = parts[2].split("_");
            this.minor = 643950659 * Integer.parseInt(buildParts[0]);
            this.build = 2020417207 * Integer.parseInt(buildParts[1]);
         } catch (Exception e) {
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sm.af(" + ')');
      }
   }

   /**
    * Uses the dot-form parse, with failures outside the inner try rethrown through wrapError.
    */
   void parseDotVersionChecked(String version, int check) {
      try {
         String[] parts = version.split("\\.");

         try {
            this.major = Integer.parseInt(parts[0]) * -905482577;
            this.minor = Integer.parseInt(parts[1]) * 643950659;
            this.build = Integer.parseInt(parts[2]) * 2020417207;
         } catch (Exception e) {
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sm.aj(" + ')');
      }
   }

   /**
    * Each call reads the properties afresh and reparses the Java version into major, minor and
    * build, so the returned numbers match the latest parse. A failure reading os.arch or
    * os.version falls back to an empty string rather than propagating.
    */
   @Override
   public FriendSystemHolder getPlatformInfo() {
      int osType;
      // The OS family comes from the prefix of ScriptOps.osName: 1 for win, 2 for mac, 3 for
      // linux, 4 for anything else.
      if(ScriptOps.osName.startsWith("win")) {
         osType = 1;
      } else if(ScriptOps.osName.startsWith("mac")) {
         osType = 2;
      } else if(ScriptOps.osName.startsWith("linux")) {
         osType = 3;
      } else {
         osType = 4;
      }

      // A missing property makes getProperty return null and toLowerCase throw. That failure, like
      // a security exception, falls back to an empty string, which then matches no architecture or
      // version.
      String arch;
      try {
         arch = System.getProperty("os.arch").toLowerCase();
      } catch (Exception e) {
         arch = "";
      }

      String osVersion;
      try {
         osVersion = System.getProperty("os.version").toLowerCase();
      } catch (Exception e) {
         osVersion = "";
      }

      // These defaults remain only when reading throws; an absent property yields null here
      // instead.
      String javaVendor = "Unknown";
      String javaVersion = "1.1";

      try {
         javaVendor = System.getProperty("java.vendor");
         javaVersion = System.getProperty("java.version");
      } catch (Exception e) {
      }

      // Only the amd64 and x86_64 prefixes count as 64-bit, so any other architecture, including
      // an empty one, reports false.
      boolean is64Bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
      // osVersionId takes the first match, in the listed order, found as a substring of
      // os.version. Windows "6.1" gives 7 and macOS "10.9" gives 25, while unmatched versions and
      // other OS families stay 0. The Windows table is not in numeric order: "5.2" maps to 8,
      // between 5 and 6.
      int osVersionId = 0;
      if(1 == osType) {
         if(osVersion.indexOf("4.0") != -1) {
            osVersionId = 1;
         } else if(osVersion.indexOf("4.1") != -1) {
            osVersionId = 2;
         } else if(osVersion.indexOf("4.9") != -1) {
            osVersionId = 3;
         } else if(osVersion.indexOf("5.0") != -1) {
            osVersionId = 4;
         } else if(osVersion.indexOf("5.1") != -1) {
            osVersionId = 5;
         } else if(osVersion.indexOf("5.2") != -1) {
            osVersionId = 8;
         } else if(osVersion.indexOf("6.0") != -1) {
            osVersionId = 6;
         } else if(osVersion.indexOf("6.1") != -1) {
            osVersionId = 7;
         } else if(osVersion.indexOf("6.2") != -1) {
            osVersionId = 9;
         } else if(osVersion.indexOf("6.3") != -1) {
            osVersionId = 10;
         } else if(osVersion.indexOf("10.0") != -1) {
            osVersionId = 11;
         }
      } else if(osType == 2) {
         if(osVersion.indexOf("10.4") != -1) {
            osVersionId = 20;
         } else if(osVersion.indexOf("10.5") != -1) {
            osVersionId = 21;
         } else if(osVersion.indexOf("10.6") != -1) {
            osVersionId = 22;
         } else if(osVersion.indexOf("10.7") != -1) {
            osVersionId = 23;
         } else if(osVersion.indexOf("10.8") != -1) {
            osVersionId = 24;
         } else if(osVersion.indexOf("10.9") != -1) {
            osVersionId = 25;
         } else if(osVersion.indexOf("10.10") != -1) {
            osVersionId = 26;
         } else if(osVersion.indexOf("10.11") != -1) {
            osVersionId = 27;
         } else if(osVersion.indexOf("10.12") != -1) {
            osVersionId = 28;
         } else if(osVersion.indexOf("10.13") != -1) {
            osVersionId = 29;
         }
      }

      int vendorId;
      // Matching is a case-insensitive substring test, so "Oracle Corporation" gives 5, and a
      // vendor containing none of the four words gives 4.
      if(javaVendor.toLowerCase().indexOf("sun") != -1) {
         vendorId = 1;
      } else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
         vendorId = 2;
      } else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
         vendorId = 3;
      } else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
         vendorId = 5;
      } else {
         vendorId = 4;
      }

      // This parse writes major, minor and build, which feed the processor test and the returned
      // holder. The constant argument passes the check inside parseVersionChecked on the "1."
      // path.
      this.parseVersionChecked(javaVersion, 337452018);
      int skippedValue = 0;
      // This is the max heap in whole MiB plus one, so a 512 MiB limit (536870912 bytes) gives
      // 513.
      int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
      int processorCount;
      // Processors are counted only when the unscaled major version exceeds 3. Java 1.8 parses to
      // 8 and reports them, while a "1.3" runtime gives 0.
      if(3 < this.major * 1049536591) {
         processorCount = Runtime.getRuntime().availableProcessors();
      } else {
         processorCount = 0;
      }

      int extraValue = 0;
      String firstBlank = "";
      String secondBlank = "";
      String thirdBlank = "";
      String fourthBlank = "";
      String fifthBlank = "";
      String sixthBlank = "";
      int firstZero = 0;
      int secondZero = 0;
      int thirdZero = 0;
      int fourthZero = 0;
      int[] zeroTriple = new int[3];
      int fifthZero = 0;
      String seventhBlank = "";
      String eighthBlank = "";
      String ninthBlank = "";
      int sixthZero = 0;
      // Apart from the measured values, every argument is the constant false, 0, an empty string
      // or a new zero-filled three-element array.
      return new FriendSystemHolder(osType, is64Bit, osVersionId, vendorId, this.major * 1049536591, this.minor * -159144853, this.build * -1475076345, false, maxMemoryMb, processorCount, extraValue, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, zeroTriple, 0, "", "", ninthBlank);
   }

   /**
    * Computes the same holder by the same steps as getPlatformInfo, without wrapping exceptions.
    */
   @Override
   public FriendSystemHolder getPlatformInfoAlt() {
      int osType;
      if(ScriptOps.osName.startsWith("win")) {
         osType = 1;
      } else if(ScriptOps.osName.startsWith("mac")) {
         osType = 2;
      } else if(ScriptOps.osName.startsWith("linux")) {
         osType = 3;
      } else {
         osType = 4;
      }

      String arch;
      try {
         arch = System.getProperty("os.arch").toLowerCase();
      } catch (Exception e) {
         arch = "";
      }

      String osVersion;
      try {
         osVersion = System.getProperty("os.version").toLowerCase();
      } catch (Exception e) {
         osVersion = "";
      }

      String javaVendor = "Unknown";
      String javaVersion = "1.1";

      try {
         javaVendor = System.getProperty("java.vendor");
         javaVersion = System.getProperty("java.version");
      } catch (Exception e) {
      }

      boolean is64Bit = arch.startsWith("amd64") || arch.startsWith("x86_64");
      int osVersionId = 0;
      if(1 == osType) {
         if(osVersion.indexOf("4.0") != -1) {
            osVersionId = 1;
         } else if(osVersion.indexOf("4.1") != -1) {
            osVersionId = 2;
         } else if(osVersion.indexOf("4.9") != -1) {
            osVersionId = 3;
         } else if(osVersion.indexOf("5.0") != -1) {
            osVersionId = 4;
         } else if(osVersion.indexOf("5.1") != -1) {
            osVersionId = 5;
         } else if(osVersion.indexOf("5.2") != -1) {
            osVersionId = 8;
         } else if(osVersion.indexOf("6.0") != -1) {
            osVersionId = 6;
         } else if(osVersion.indexOf("6.1") != -1) {
            osVersionId = 7;
         } else if(osVersion.indexOf("6.2") != -1) {
            osVersionId = 9;
         } else if(osVersion.indexOf("6.3") != -1) {
            osVersionId = 10;
         } else if(osVersion.indexOf("10.0") != -1) {
            osVersionId = 11;
         }
      } else if(osType == 2) {
         if(osVersion.indexOf("10.4") != -1) {
            osVersionId = 20;
         } else if(osVersion.indexOf("10.5") != -1) {
            osVersionId = 21;
         } else if(osVersion.indexOf("10.6") != -1) {
            osVersionId = 22;
         } else if(osVersion.indexOf("10.7") != -1) {
            osVersionId = 23;
         } else if(osVersion.indexOf("10.8") != -1) {
            osVersionId = 24;
         } else if(osVersion.indexOf("10.9") != -1) {
            osVersionId = 25;
         } else if(osVersion.indexOf("10.10") != -1) {
            osVersionId = 26;
         } else if(osVersion.indexOf("10.11") != -1) {
            osVersionId = 27;
         } else if(osVersion.indexOf("10.12") != -1) {
            osVersionId = 28;
         } else if(osVersion.indexOf("10.13") != -1) {
            osVersionId = 29;
         }
      }

      int vendorId;
      if(javaVendor.toLowerCase().indexOf("sun") != -1) {
         vendorId = 1;
      } else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
         vendorId = 2;
      } else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
         vendorId = 3;
      } else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
         vendorId = 5;
      } else {
         vendorId = 4;
      }

      this.parseVersionChecked(javaVersion, 337452018);
      int skippedValue = 0;
      int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
      int processorCount;
      if(3 < this.major * 1049536591) {
         processorCount = Runtime.getRuntime().availableProcessors();
      } else {
         processorCount = 0;
      }

      int extraValue = 0;
      String firstBlank = "";
      String secondBlank = "";
      String thirdBlank = "";
      String fourthBlank = "";
      String fifthBlank = "";
      String sixthBlank = "";
      int firstZero = 0;
      int secondZero = 0;
      int thirdZero = 0;
      int fourthZero = 0;
      int[] zeroTriple = new int[3];
      int fifthZero = 0;
      String seventhBlank = "";
      String eighthBlank = "";
      String ninthBlank = "";
      int sixthZero = 0;
      return new FriendSystemHolder(osType, is64Bit, osVersionId, vendorId, this.major * 1049536591, this.minor * -159144853, this.build * -1475076345, false, maxMemoryMb, processorCount, extraValue, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, zeroTriple, 0, "", "", ninthBlank);
   }

   /**
    * Chooses the parse by prefix: versions starting "1." use the build-tag form and anything else
    * the dot form. The same dispatch appears in parseVersionStringAlt, parseVersionStringQuiet and
    * parseVersionChecked.
    */
   void parseVersionString(String version) {
      if(version.startsWith("1.")) {
         this.parseBuildTagChecked(version, 1515973998);
      } else {
         this.parseDotVersionChecked(version, -819136306);
      }

   }

   void parseVersionStringAlt(String version) {
      if(version.startsWith("1.")) {
         this.parseBuildTagChecked(version, 1515973998);
      } else {
         this.parseDotVersionChecked(version, -819136306);
      }

   }

   void parseDotVersionQuiet(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[0]);
         this.minor = 643950659 * Integer.parseInt(parts[1]);
         this.build = Integer.parseInt(parts[2]) * 2020417207;
      } catch (Exception e) {
      }

   }

   void parseBuildTagMajor(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[1]);
         String[] buildParts = parts[2].split("_");
         this.minor = 643950659 * Integer.parseInt(buildParts[0]);
         this.build = Integer.parseInt(buildParts[1]) * 2020417207;
      } catch (Exception e) {
      }

   }

   /**
    * Gives the same result as getPlatformInfo for any check other than 6. With 6 it throws
    * IllegalStateException on many branches but not all, since an unrecognised OS family on amd64
    * with an unlisted vendor passes through. Any runtime exception, including those, leaves as
    * whatever wrapError returns.
    */
   @Override
   public FriendSystemHolder getPlatformInfoChecked(byte check) {
      try {
         int osType;
         if(ScriptOps.osName.startsWith("win")) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            osType = 1;
         } else if(ScriptOps.osName.startsWith("mac")) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            osType = 2;
         } else if(ScriptOps.osName.startsWith("linux")) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            osType = 3;
         } else {
            osType = 4;
         }

         String arch;
         try {
            arch = System.getProperty("os.arch").toLowerCase();
         } catch (Exception e) {
            arch = "";
         }

         String osVersion;
         try {
            osVersion = System.getProperty("os.version").toLowerCase();
         } catch (Exception e) {
            osVersion = "";
         }

         String javaVendor = "Unknown";
         String javaVersion = "1.1";

         try {
            javaVendor = System.getProperty("java.vendor");
            javaVersion = System.getProperty("java.version");
         } catch (Exception e) {
         }

         boolean is64Bit;
         // Gives the same result as the one-line test in getPlatformInfo, split into branches so
         // that check 6 can throw on the non-amd64 paths.
         if(!arch.startsWith("amd64")) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            if(!arch.startsWith("x86_64")) {
               is64Bit = false;
            } else {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               is64Bit = true;
            }
         } else {
            is64Bit = true;
         }

         int osVersionId = 0;
         if(1 == osType) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            if(osVersion.indexOf("4.0") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 1;
            } else if(osVersion.indexOf("4.1") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 2;
            } else if(osVersion.indexOf("4.9") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 3;
            } else if(osVersion.indexOf("5.0") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 4;
            } else if(osVersion.indexOf("5.1") != -1) {
               osVersionId = 5;
            } else if(osVersion.indexOf("5.2") != -1) {
               osVersionId = 8;
            } else if(osVersion.indexOf("6.0") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 6;
            } else if(osVersion.indexOf("6.1") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 7;
            } else if(osVersion.indexOf("6.2") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 9;
            } else if(osVersion.indexOf("6.3") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 10;
            } else if(osVersion.indexOf("10.0") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 11;
            }
         } else if(osType == 2) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            if(osVersion.indexOf("10.4") != -1) {
               osVersionId = 20;
            } else if(osVersion.indexOf("10.5") != -1) {
               osVersionId = 21;
            } else if(osVersion.indexOf("10.6") != -1) {
               osVersionId = 22;
            } else if(osVersion.indexOf("10.7") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 23;
            } else if(osVersion.indexOf("10.8") != -1) {
               osVersionId = 24;
            } else if(osVersion.indexOf("10.9") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 25;
            } else if(osVersion.indexOf("10.10") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 26;
            } else if(osVersion.indexOf("10.11") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 27;
            } else if(osVersion.indexOf("10.12") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 28;
            } else if(osVersion.indexOf("10.13") != -1) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               osVersionId = 29;
            }
         }

         int vendorId;
         if(javaVendor.toLowerCase().indexOf("sun") != -1) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            vendorId = 1;
         } else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            vendorId = 2;
         } else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            vendorId = 3;
         } else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            vendorId = 5;
         } else {
            vendorId = 4;
         }

         this.parseVersionChecked(javaVersion, 337452018);
         int skippedValue = 0;
         int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
         int processorCount;
         if(3 < this.major * 1049536591) {
            processorCount = Runtime.getRuntime().availableProcessors();
         } else {
            processorCount = 0;
         }

         int extraValue = 0;
         String firstBlank = "";
         String secondBlank = "";
         String thirdBlank = "";
         String fourthBlank = "";
         String fifthBlank = "";
         String sixthBlank = "";
         int firstZero = 0;
         int secondZero = 0;
         int thirdZero = 0;
         int fourthZero = 0;
         int[] zeroTriple = new int[3];
         int fifthZero = 0;
         String seventhBlank = "";
         String eighthBlank = "";
         String ninthBlank = "";
         int sixthZero = 0;
         return new FriendSystemHolder(osType, is64Bit, osVersionId, vendorId, this.major * 1049536591, this.minor * -159144853, this.build * -1475076345, false, maxMemoryMb, processorCount, extraValue, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, 0, 0, 0, 0, fifthBlank, sixthBlank, zeroTriple, 0, "", "", ninthBlank);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sm.am(" + ')');
      }
   }

   void parseBuildTagMinor(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -87921223 * Integer.parseInt(parts[1]);
         String[] buildParts = parts[2].split("_");
         this.minor = Integer.parseInt(buildParts[0]) * 643950659;
         this.build = Integer.parseInt(buildParts[1]) * 2020417207;
      } catch (Exception e) {
      }

   }

   void parseBuildTagBuild(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[1]);
         String[] buildParts = parts[2].split("_");
         this.minor = Integer.parseInt(buildParts[0]) * 643950659;
         this.build = Integer.parseInt(buildParts[1]) * 2020417207;
      } catch (Exception e) {
      }

   }

   void parseDotVersionAlt(String version) {
      String[] parts = version.split("\\.");

      try {
         this.major = -905482577 * Integer.parseInt(parts[0]);
         this.minor = 643950659 * Integer.parseInt(parts[1]);
         this.build = Integer.parseInt(parts[2]) * 2020417207;
      } catch (Exception e) {
      }

   }

   void parseVersionStringQuiet(String version) {
      if(version.startsWith("1.")) {
         this.parseBuildTagChecked(version, 1515973998);
      } else {
         this.parseDotVersionChecked(version, -819136306);
      }

   }

   /**
    * Dispatches like parseVersionString, but on the "1." path any check value other than 337452018
    * throws IllegalStateException. That exception, and a null version failing in startsWith, is
    * rethrown through wrapError.
    */
   void parseVersionChecked(String version, int check) {
      try {
         if(version.startsWith("1.")) {
            if(check != 337452018) {
               throw new IllegalStateException();
            }

            this.parseBuildTagChecked(version, 1515973998);
         } else {
            this.parseDotVersionChecked(version, -819136306);
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sm.ap(" + ')');
      }
   }

   // Passes only for the listed Discord accounts.
   public static boolean platformValidate() {
      // Both values come from the shared client instance, cast to RSClient.
      String discordId = ((RSClient)ClientHolder.instance).getDiscordId();
      String discordUsername = ((RSClient)ClientHolder.instance).getDiscordUsername();
      // With neither value present nothing can match, so the lists are skipped.
      if(discordUsername == null && discordId == null) {
         return false;
      } else {
         String[] allowedIds = new String[]{"100000000000000001", "100000000000000002", "100000000000000003", "100000000000000004"};
         String[] allowedNames = new String[]{"user_alpha", "user_beta", "user_gamma"};
         String[] list = allowedIds;
         int count = allowedIds.length;

         for(int i = 0; i < count; ++i) {
            String id = list[i];
            // equalsIgnoreCase returns false for a null argument, so a missing id simply fails
            // this loop and the username loop still runs. The first match in either list returns
            // true.
            if(id.equalsIgnoreCase(discordId)) {
               return true;
            }
         }

         list = allowedNames;
         count = allowedNames.length;

         for(int j = 0; j < count; ++j) {
            String name = list[j];
            if(name.equalsIgnoreCase(discordUsername)) {
               return true;
            }
         }

         return false;
      }
   }
}
