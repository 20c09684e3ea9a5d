/*
 * Graphic-effect definitions decoded from group 13 of a definition archive and turned into
 * renderable models. getDefinition and its variants cache each decoded definition by id in a
 * 64-entry LRU cache. Decoding reads opcode/value records until a zero opcode. loadBaseModel and
 * its variants fetch the model from GlobalsB.secondArchive, apply colour and texture swaps, light
 * it and cache it in a shared 30-entry cache. buildModel then animates a copy or the base, scales
 * it and rotates it. The static archives must be set through one of the init methods before any
 * definition or model is loaded.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public class SpotAnimation extends LinkedDualNode implements RSSpotAnimationDefinition {
   /**
    * Read back with ×859860569 and added to 64 to form the first lighting argument of
    * Model2.build.
    */
   int ambient;
   /**
    * Decoded definitions keyed by the raw id passed to getDefinition; shared by every getter
    * variant.
    */
   public static LruCache cache = new LruCache(64);
   /**
    * Model loaders multiply this by 40174983 to get the entry id within GlobalsB.secondArchive.
    */
   int modelId;
   static final int QUARTER_TURNS = 4;
   /**
    * Built base models keyed by definitionId × 216273167; one static cache is shared by all
    * definitions and all model getters.
    */
   public static LruCache modelCache = new LruCache(30);
   /**
    * Model builders multiply this by 1626267687 and compare it with -1 to decide whether to run a
    * sequence.
    */
   public int animationId;
   /**
    * Parallel with recolorTo: loaders loop over recolorFrom.length and index recolorTo with it, so
    * recolorTo must be at least as long.
    */
   short[] recolorFrom;
   short[] recolorTo;
   /**
    * Parallel with textureTo under the same length rule as the recolor pair.
    */
   short[] textureFrom;
   short[] textureTo;
   /**
    * Used for both the x and z scale arguments; scaling is skipped only when both scaleX and
    * scaleY read back as 128.
    */
   int scaleX;
   int scaleY;
   /**
    * Read back with ×-1037110477; only 90, 180 and 270 cause rotation.
    */
   int orientation;
   /**
    * Set by the getDefinition methods from the requested id and used to key modelCache.
    */
   int definitionId;
   int contrast;
   static final int ATTRIBUTE_LIMIT = 20;
   /**
    * Definition archive read at group 13 by the getDefinition methods; null until an init method
    * runs, so a lookup before that fails on archive.getData.
    */
   static Archive archive;

   /**
    * Sets both static archives. GlobalsB.secondArchive is static shared state, so the last call to
    * any of the three init methods wins for every definition.
    */
   public static void initArchives(Archive definitionArchive, Archive modelArchive) {
      archive = definitionArchive;
      GlobalsB.secondArchive = modelArchive;
   }

   /**
    * Reads one unsigned byte per record: 0 ends decoding, and any other value is passed to
    * decodeOpcode with its payload. Example: bytes 1, a, b, 0 set modelId and then stop. Unknown
    * opcodes consume no payload, so the next byte is taken as an opcode. A guard of 1 or more
    * throws at the terminator; the getDefinition callers pass negative guards.
    */
   void decodeAll(PacketBuffer buffer, byte guard) {
      try {
         while(true) {
            int opcode = buffer.readUByte(1598137134);
            if(0 == opcode) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buffer, opcode, 1911696940);
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hq.af(" + ')');
      }
   }

   /**
    * Opcodes 1, 2, 4, 5 and 6 read a short into modelId, animationId, scaleX, scaleY and
    * orientation. Opcodes 7 and 8 read a byte into ambient and contrast. Opcodes 40 and 41 read a
    * byte count and then that many from/to short pairs. Each value is stored multiplied by a
    * per-field constant. With guard -865979531, opcodes 6, 40 and 41 return without reading and
    * the others throw.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, int guard) {
      try {
         if(opcode == 1) {
            if(guard == -865979531) {
               throw new IllegalStateException();
            }

            this.modelId = buffer.readShort(-737635298) * 592031799;
         } else if(opcode == 2) {
            if(guard == -865979531) {
               throw new IllegalStateException();
            }

            this.animationId = buffer.readShort(-251960895) * 1199345559;
         } else if(opcode == 4) {
            if(guard == -865979531) {
               throw new IllegalStateException();
            }

            this.scaleX = buffer.readShort(-1253449455) * 1554142061;
         } else if(5 == opcode) {
            this.scaleY = buffer.readShort(-1202465230) * 205261593;
         } else if(6 == opcode) {
            if(guard == -865979531) {
               return;
            }

            this.orientation = buffer.readShort(-1115559928) * 963264507;
         } else if(opcode == 7) {
            if(guard == -865979531) {
               throw new IllegalStateException();
            }

            this.ambient = buffer.readUByte(1858969871) * 476051945;
         } else if(8 == opcode) {
            this.contrast = buffer.readUByte(2114474596) * -1359470275;
         } else if(40 == opcode) {
            if(guard == -865979531) {
               return;
            }

            // Fresh arrays are allocated, so a repeated opcode 40 replaces earlier pairs instead
            // of appending. A count of 0 leaves non-null empty arrays, which loaders then skip.
            int count = buffer.readUByte(2030958733);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int index = 0; index < count; ++index) {
               if(guard == -865979531) {
                  throw new IllegalStateException();
               }

               this.recolorFrom[index] = (short)buffer.readShort(-421322848);
               this.recolorTo[index] = (short)buffer.readShort(439385477);
            }
         } else if(opcode == 41) {
            if(guard == -865979531) {
               return;
            }

            int count = buffer.readUByte(1725276910);
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for(int index = 0; index < count; ++index) {
               if(guard == -865979531) {
                  throw new IllegalStateException();
               }

               this.textureFrom[index] = (short)buffer.readShort(-1811254889);
               this.textureTo[index] = (short)buffer.readShort(1968005897);
            }
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hq.aj(" + ')');
      }
   }

   /**
    * The sequence is applied only when the definition has one and frame is not -1; otherwise
    * baseModel.copy(true) is used. If loadBaseModel returns null because model data is missing,
    * the copy call throws NullPointerException, which is rethrown through wrapError. Any non-zero
    * guard throws on the animation, scaling and rotation paths.
    */
   public final Model3 buildModel(int frame, byte guard) {
      try {
         Model3 baseModel = this.loadBaseModel(2136947186);
         Model3 model;
         if(this.animationId * 1626267687 != -1) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            if(frame != -1) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               model = HttpMethod.getSequence(this.animationId * 1626267687, (byte)15).animate(baseModel, frame, -2038269298);
            } else {
               model = baseModel.copy(true);
            }
         } else {
            model = baseModel.copy(true);
         }

         // Scaling runs whenever either axis differs from 128. For example, scaleX 128 and scaleY
         // 256 calls scale(128, 256, 128).
         if(-2103071131 * this.scaleX == 128) {
            if(128 != this.scaleY * -954982103) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               model.scale(this.scaleX * -2103071131, this.scaleY * -954982103, -2103071131 * this.scaleX);
            }
         } else {
            model.scale(this.scaleX * -2103071131, this.scaleY * -954982103, -2103071131 * this.scaleX);
         }

         // Orientation is applied in quarter turns of 90 degrees
         if(this.orientation * -1037110477 != 0) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            if(-1037110477 * this.orientation == 90) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               model.rotateQuarter();
            }

            if(-1037110477 * this.orientation == 180) {
               model.rotateQuarter();
               model.rotateQuarter();
            }

            if(-1037110477 * this.orientation == 270) {
               if(guard != 0) {
                  throw new IllegalStateException();
               }

               model.rotateQuarter();
               model.rotateQuarter();
               model.rotateQuarter();
            }
         }

         return model;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hq.aq(" + ')');
      }
   }

   /**
    * On a cache miss, loads model data, applies the colour swaps and then the texture swaps, and
    * builds it with lighting ambient+64 and contrast+850 before caching it. A missing model
    * returns null without caching, so the load is retried on every call. The guard must exceed
    * 1756159282, and the callers here pass values above that.
    */
   public final Model3 loadBaseModel(int guard) {
      try {
         Model3 model = (Model3)modelCache.get(216273167 * this.definitionId);
         if(null == model) {
            if(guard <= 1756159282) {
               throw new IllegalStateException();
            }

            Model2 modelData = Model2.load(GlobalsB.secondArchive, this.modelId * 40174983, 0);
            if(modelData == null) {
               if(guard <= 1756159282) {
                  throw new IllegalStateException();
               }

               return null;
            }

            if(null != this.recolorFrom) {
               if(guard <= 1756159282) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < this.recolorFrom.length; ++index) {
                  if(guard <= 1756159282) {
                     throw new IllegalStateException();
                  }

                  modelData.recolor(this.recolorFrom[index], this.recolorTo[index]);
               }
            }

            if(null != this.textureFrom) {
               if(guard <= 1756159282) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < this.textureFrom.length; ++index) {
                  modelData.retexture(this.textureFrom[index], this.textureTo[index]);
               }
            }

            model = modelData.build(this.ambient * 859860569 + 64, 850 + this.contrast * -863846891, -30, -50, -30);
            modelCache.put(model, this.definitionId * 216273167);
         }

         return model;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hq.ar(" + ')');
      }
   }

   /**
    * Same opcode handling as decodeOpcode without guard checks, except that texture pairs are read
    * under opcode 12780614 rather than 41. It also applies its own multipliers to scaleX, ambient
    * and contrast.
    */
   void decodeOpcodeShort(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.modelId = buffer.readShort(-1226729340) * 592031799;
      } else if(opcode == 2) {
         this.animationId = buffer.readShort(1137096767) * 1199345559;
      } else if(opcode == 4) {
         this.scaleX = buffer.readShort(-1900105388) * 915374349;
      } else if(5 == opcode) {
         this.scaleY = buffer.readShort(1220094749) * 205261593;
      } else if(6 == opcode) {
         this.orientation = buffer.readShort(-184872492) * 963264507;
      } else if(opcode == 7) {
         this.ambient = buffer.readUByte(1797222444) * -1357381706;
      } else if(8 == opcode) {
         this.contrast = buffer.readUByte(1965763406) * -278126110;
      } else if(40 == opcode) {
         int count = buffer.readUByte(1819779568);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readShort(1532577744);
            this.recolorTo[index] = (short)buffer.readShort(380094759);
         }
      } else if(opcode == 12780614) {
         int count = buffer.readUByte(1605595959);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readShort(-157048232);
            this.textureTo[index] = (short)buffer.readShort(-587490414);
         }
      }

   }

   /**
    * Same lookup-or-build path as loadBaseModel without the guard checks; it uses the same
    * modelCache key, so whichever method builds first serves both.
    */
   public final Model3 getBaseModel() {
      Model3 model = (Model3)modelCache.get(216273167 * this.definitionId);
      if(null == model) {
         Model2 modelData = Model2.load(GlobalsB.secondArchive, this.modelId * 40174983, 0);
         if(modelData == null) {
            return null;
         }

         if(null != this.recolorFrom) {
            for(int index = 0; index < this.recolorFrom.length; ++index) {
               modelData.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(null != this.textureFrom) {
            for(int index = 0; index < this.textureFrom.length; ++index) {
               modelData.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         model = modelData.build(this.ambient * 859860569 + 64, this.contrast * -863846891 + 850, -30, -50, -30);
         modelCache.put(model, this.definitionId * 216273167);
      }

      return model;
   }

   /**
    * Handles opcodes 1–8, 40 and 41 like decodeOpcode, but multiplies modelId, scaleY,
    * orientation, ambient and contrast by different constants.
    */
   void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.modelId = buffer.readShort(726077430) * 245882123;
      } else if(opcode == 2) {
         this.animationId = buffer.readShort(1312403142) * 1199345559;
      } else if(opcode == 4) {
         this.scaleX = buffer.readShort(375240040) * 1554142061;
      } else if(5 == opcode) {
         this.scaleY = buffer.readShort(1495517588) * -1944396894;
      } else if(6 == opcode) {
         this.orientation = buffer.readShort(-1001590580) * -966645384;
      } else if(opcode == 7) {
         this.ambient = buffer.readUByte(2093984107) * 873965626;
      } else if(8 == opcode) {
         this.contrast = buffer.readUByte(1704193654) * 1875989256;
      } else if(40 == opcode) {
         int count = buffer.readUByte(1616317119);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readShort(265631085);
            this.recolorTo[index] = (short)buffer.readShort(1544830444);
         }
      } else if(opcode == 41) {
         int count = buffer.readUByte(1996197147);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readShort(-353133357);
            this.textureTo[index] = (short)buffer.readShort(667259170);
         }
      }

   }

   /**
    * Same effect as initArchives.
    */
   public static void initLoaders(Archive definitionArchive, Archive modelArchive) {
      archive = definitionArchive;
      GlobalsB.secondArchive = modelArchive;
   }

   /**
    * A definition is cached even when the archive has no data for the id, so a missing id yields a
    * default-valued definition rather than null. Guard -77 keeps decodeAll from throwing at the
    * terminator.
    */
   public static SpotAnimation getDefinition(int id) {
      SpotAnimation definition = (SpotAnimation)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getData(13, id, (byte)114);
         definition = new SpotAnimation();
         definition.definitionId = 163888623 * id;
         if(data != null) {
            definition.decodeAll(new PacketBuffer(data), (byte)-77);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   /**
    * Stores definitionId with ×1715496850 instead of ×163888623. Because it shares cache with
    * getDefinition, whichever method loads an id first decides the stored definitionId.
    */
   public static SpotAnimation getDefinitionAlt(int id) {
      SpotAnimation definition = (SpotAnimation)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getData(13, id, (byte)78);
         definition = new SpotAnimation();
         definition.definitionId = 1715496850 * id;
         if(data != null) {
            definition.decodeAll(new PacketBuffer(data), (byte)-43);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   /**
    * Same lookup-or-build path and cache key as getBaseModel.
    */
   public final Model3 getPlainModel() {
      Model3 model = (Model3)modelCache.get(216273167 * this.definitionId);
      if(null == model) {
         Model2 modelData = Model2.load(GlobalsB.secondArchive, this.modelId * 40174983, 0);
         if(modelData == null) {
            return null;
         }

         if(null != this.recolorFrom) {
            for(int index = 0; index < this.recolorFrom.length; ++index) {
               modelData.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(null != this.textureFrom) {
            for(int index = 0; index < this.textureFrom.length; ++index) {
               modelData.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         model = modelData.build(this.ambient * 859860569 + 64, this.contrast * -863846891 + 850, -30, -50, -30);
         modelCache.put(model, this.definitionId * 216273167);
      }

      return model;
   }

   /**
    * Same effect as initArchives.
    */
   public static void initCaches(Archive definitionArchive, Archive modelArchive) {
      archive = definitionArchive;
      GlobalsB.secondArchive = modelArchive;
   }

   /**
    * Same record loop as decodeAll without the terminator guard. Its guard of -646781204 is not
    * -865979531, so decodeOpcode neither skips nor throws.
    */
   void readAllOpcodes(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUByte(1650047360);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, -646781204);
      }
   }

   /**
    * Same opcodes and multipliers as decodeOpcode, without guard checks.
    */
   void decodeOpcodeAlt2(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.modelId = buffer.readShort(670908179) * 592031799;
      } else if(opcode == 2) {
         this.animationId = buffer.readShort(1894151718) * 1199345559;
      } else if(opcode == 4) {
         this.scaleX = buffer.readShort(595142661) * 1554142061;
      } else if(5 == opcode) {
         this.scaleY = buffer.readShort(383238291) * 205261593;
      } else if(6 == opcode) {
         this.orientation = buffer.readShort(1759850469) * 963264507;
      } else if(opcode == 7) {
         this.ambient = buffer.readUByte(2085582906) * 476051945;
      } else if(8 == opcode) {
         this.contrast = buffer.readUByte(1738918680) * -1359470275;
      } else if(40 == opcode) {
         int count = buffer.readUByte(1690592333);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readShort(-994412238);
            this.recolorTo[index] = (short)buffer.readShort(-43791031);
         }
      } else if(opcode == 41) {
         int count = buffer.readUByte(1738562219);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readShort(652805676);
            this.textureTo[index] = (short)buffer.readShort(730620525);
         }
      }

   }

   /**
    * Same behaviour and definitionId multiplier as getDefinition.
    */
   public static SpotAnimation getDefinitionB(int id) {
      SpotAnimation definition = (SpotAnimation)cache.get(id);
      if(null != definition) {
         return definition;
      } else {
         byte[] data = archive.getData(13, id, (byte)45);
         definition = new SpotAnimation();
         definition.definitionId = 163888623 * id;
         if(data != null) {
            definition.decodeAll(new PacketBuffer(data), (byte)-58);
         }

         cache.put(definition, id);
         return definition;
      }
   }

   /**
    * Same loop as readAllOpcodes; guard 295634075 likewise passes decodeOpcode's checks.
    */
   void readAllOpcodesAlt(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUByte(1809165875);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 295634075);
      }
   }

   /**
    * Follows buildModel's order of animate, scale and rotate without guards. It tests animationId,
    * scale and orientation with other multipliers, and compares scale against -590196024 and
    * -1706979036 instead of 128.
    */
   public final Model3 getAnimatedModel(int frame) {
      Model3 baseModel = this.loadBaseModel(1876604224);
      Model3 model;
      if(this.animationId * -1947406092 != -1) {
         if(frame != -1) {
            model = HttpMethod.getSequence(this.animationId * 496190350, (byte)15).animate(baseModel, frame, -1958795070);
         } else {
            model = baseModel.copy(true);
         }
      } else {
         model = baseModel.copy(true);
      }

      if(-2103071131 * this.scaleX != -590196024 || -1706979036 != this.scaleY * -954982103) {
         model.scale(this.scaleX * -2103071131, this.scaleY * -954982103, -2103071131 * this.scaleX);
      }

      if(this.orientation * 905980783 != 0) {
         if(-1037110477 * this.orientation == 90) {
            model.rotateQuarter();
         }

         if(-1167186669 * this.orientation == 180) {
            model.rotateQuarter();
            model.rotateQuarter();
         }

         if(-1037110477 * this.orientation == 270) {
            model.rotateQuarter();
            model.rotateQuarter();
            model.rotateQuarter();
         }
      }

      return model;
   }

   /**
    * Matches buildModel step for step without guard checks: scale(192, 128, 192) runs for scaleX
    * 192, and orientation 270 gives three quarter turns.
    */
   public final Model3 getAnimatedModelB(int frame) {
      Model3 baseModel = this.loadBaseModel(2070262772);
      Model3 model;
      if(this.animationId * 1626267687 != -1) {
         if(frame != -1) {
            model = HttpMethod.getSequence(this.animationId * 1626267687, (byte)15).animate(baseModel, frame, 781019511);
         } else {
            model = baseModel.copy(true);
         }
      } else {
         model = baseModel.copy(true);
      }

      if(-2103071131 * this.scaleX != 128 || 128 != this.scaleY * -954982103) {
         model.scale(this.scaleX * -2103071131, this.scaleY * -954982103, -2103071131 * this.scaleX);
      }

      if(this.orientation * -1037110477 != 0) {
         if(-1037110477 * this.orientation == 90) {
            model.rotateQuarter();
         }

         if(-1037110477 * this.orientation == 180) {
            model.rotateQuarter();
            model.rotateQuarter();
         }

         if(-1037110477 * this.orientation == 270) {
            model.rotateQuarter();
            model.rotateQuarter();
            model.rotateQuarter();
         }
      }

      return model;
   }

   /**
    * Same animate, scale and rotate order, but with its own comparison constants and
    * scale-argument multipliers.
    */
   public final Model3 getAnimatedModelC(int frame) {
      Model3 baseModel = this.loadBaseModel(1916753111);
      Model3 model;
      if(this.animationId * 1626267687 != -1) {
         if(frame != -1) {
            model = HttpMethod.getSequence(this.animationId * 1626267687, (byte)15).animate(baseModel, frame, -1897248265);
         } else {
            model = baseModel.copy(true);
         }
      } else {
         model = baseModel.copy(true);
      }

      if(-2103071131 * this.scaleX != 418392785 || 1927994642 != this.scaleY * -954982103) {
         model.scale(this.scaleX * 13358760, this.scaleY * 689220901, -2103071131 * this.scaleX);
      }

      if(this.orientation * 1628510521 != 0) {
         if(-69153890 * this.orientation == 90) {
            model.rotateQuarter();
         }

         if(-1739059211 * this.orientation == 2015969349) {
            model.rotateQuarter();
            model.rotateQuarter();
         }

         if(-1121851454 * this.orientation == -1338785108) {
            model.rotateQuarter();
            model.rotateQuarter();
            model.rotateQuarter();
         }
      }

      return model;
   }

   /**
    * Handles opcodes 1–8, 40 and 41 with a different multiplier on most fields than decodeOpcode.
    */
   void decodeOpcodeAlt3(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.modelId = buffer.readShort(-1462908995) * 592031799;
      } else if(opcode == 2) {
         this.animationId = buffer.readShort(-1068060819) * -1915380770;
      } else if(opcode == 4) {
         this.scaleX = buffer.readShort(-1180083664) * 1554142061;
      } else if(5 == opcode) {
         this.scaleY = buffer.readShort(955643766) * 53417129;
      } else if(6 == opcode) {
         this.orientation = buffer.readShort(-77337656) * -796037826;
      } else if(opcode == 7) {
         this.ambient = buffer.readUByte(1690179956) * -1119657358;
      } else if(8 == opcode) {
         this.contrast = buffer.readUByte(2119740677) * -365097519;
      } else if(40 == opcode) {
         int count = buffer.readUByte(1596159944);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readShort(1963502510);
            this.recolorTo[index] = (short)buffer.readShort(-207353784);
         }
      } else if(opcode == 41) {
         int count = buffer.readUByte(2068067565);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readShort(1716112722);
            this.textureTo[index] = (short)buffer.readShort(-451958483);
         }
      }

   }

   /**
    * Same lookup-or-build path and cache key as getBaseModel.
    */
   public final Model3 getRawModel() {
      Model3 model = (Model3)modelCache.get(216273167 * this.definitionId);
      if(null == model) {
         Model2 modelData = Model2.load(GlobalsB.secondArchive, this.modelId * 40174983, 0);
         if(modelData == null) {
            return null;
         }

         if(null != this.recolorFrom) {
            for(int index = 0; index < this.recolorFrom.length; ++index) {
               modelData.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(null != this.textureFrom) {
            for(int index = 0; index < this.textureFrom.length; ++index) {
               modelData.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         model = modelData.build(this.ambient * 859860569 + 64, this.contrast * -863846891 + 850, -30, -50, -30);
         modelCache.put(model, this.definitionId * 216273167);
      }

      return model;
   }

   /**
    * Looks up by definitionId × 216273167 but builds with a different contrast multiplier and
    * other last three build arguments. It stores the result under definitionId × 382069630.
    */
   public final Model3 getScaledModel() {
      Model3 model = (Model3)modelCache.get(216273167 * this.definitionId);
      if(null == model) {
         Model2 modelData = Model2.load(GlobalsB.secondArchive, this.modelId * 40174983, 0);
         if(modelData == null) {
            return null;
         }

         if(null != this.recolorFrom) {
            for(int index = 0; index < this.recolorFrom.length; ++index) {
               modelData.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(null != this.textureFrom) {
            for(int index = 0; index < this.textureFrom.length; ++index) {
               modelData.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         model = modelData.build(this.ambient * 859860569 + 64, this.contrast * 2117522157 + 850, -1358487532, 1995567861, -1469202237);
         modelCache.put(model, this.definitionId * 382069630);
      }

      return model;
   }

   /**
    * Fields are set here before any decoding; opcodes then overwrite only the fields present in
    * the data.
    */
   SpotAnimation() {
      this.animationId = -1199345559;
      this.scaleX = 1361688192;
      this.scaleY = 503680128;
      this.orientation = 0;
      this.ambient = 0;
      this.contrast = 0;
   }

   /**
    * An out-of-range index raises ArrayIndexOutOfBoundsException, which, as a RuntimeException, is
    * rethrown through wrapError tagged "hq.am(".
    */
   public static int getTableValue(int index, int guard) {
      try {
         return BitUtils2.bitMasks[index];
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hq.am(" + ')');
      }
   }

   /**
    * Applies the same ×1626267687 conversion that buildModel uses before testing for -1.
    */
   public int getSequence() {
      return this.animationId * 1626267687;
   }

   /**
    * Stores the caller's array reference as given. Models already in modelCache are not rebuilt,
    * so the change only affects models built after it.
    */
   public void setRecolorFrom(short[] recolorFrom) {
      this.recolorFrom = recolorFrom;
   }

   public void setRecolorTo(short[] recolorTo) {
      this.recolorTo = recolorTo;
   }

   /**
    * Delegates with guard 0, which passes every guard check in buildModel.
    */
   public RSModel getModel(int frame) {
      return this.buildModel(frame, (byte)0);
   }
}
