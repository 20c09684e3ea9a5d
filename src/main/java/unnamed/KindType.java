/*
 * Fourteen fixed KindType instances with codes 0 to 13, created once in the static initializer.
 * Each instance keeps only its code field, and that field holds the code multiplied by a constant
 * rather than the raw number.
 */
package unnamed;

public class KindType {
   static final KindType KIND_5;
   static final KindType DEFAULT;
   static final int DEFAULT_INDEX = 3;
   static final KindType KIND_3;
   public static final KindType KIND_4;
   static final KindType KIND_12;
   public static final KindType KIND_6;
   public static final KindType KIND_7;
   public static final KindType KIND_8;
   public static final KindType KIND_10;
   public static final KindType KIND_11;
   static final KindType KIND_2;
   public final int code;
   static final KindType KIND_13;
   public static final KindType KIND_9;
   static final KindType KIND_1;

   static {
      // Instances are built in code order. KIND_4 and KIND_6 through KIND_11 pass the
      // HitSplatDefinitions variant with the matching number; the rest use the one-argument
      // constructor, which passes null.
      DEFAULT = new KindType(0);
      KIND_1 = new KindType(1);
      KIND_2 = new KindType(2);
      KIND_3 = new KindType(3);
      KIND_4 = new KindType(4, HitSplatDefinitions.VARIANT_4);
      KIND_5 = new KindType(5);
      KIND_6 = new KindType(6, HitSplatDefinitions.VARIANT_6);
      KIND_7 = new KindType(7, HitSplatDefinitions.VARIANT_7);
      KIND_8 = new KindType(8, HitSplatDefinitions.VARIANT_8);
      KIND_9 = new KindType(9, HitSplatDefinitions.VARIANT_9);
      KIND_10 = new KindType(10, HitSplatDefinitions.VARIANT_10);
      KIND_11 = new KindType(11, HitSplatDefinitions.VARIANT_11);
      KIND_12 = new KindType(12);
      KIND_13 = new KindType(13);
   }

   KindType(int code) {
      this(code, null);
   }

   /**
    * The field holds code × -847671361 with int wrap-around, so code 1 is stored as -847671361 and
    * anything reading it sees the multiplied value.
    */
   KindType(int code, HitSplatDefinitions definitions) {
      this.code = -847671361 * code;
   }
}
