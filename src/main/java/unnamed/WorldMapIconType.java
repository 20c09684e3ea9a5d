/*
 * A fixed set of icon types, each keeping an integer id in a scaled form, with static tests that
 * match an id against particular instances. getTypeId and typeIdAt multiply the stored typeId by
 * 1372693611 before returning it, and most static tests compare against that same product. A few
 * readers use other multipliers, so their results do not match getTypeId.
 */
package unnamed;

import net.runelite.rs.api.RSNetCache;
import net.runelite.rs.api.RSWorldMapDecorationType;

public class WorldMapIconType implements Identifiable, RSNetCache, RSWorldMapDecorationType {

    public static final WorldMapIconType TYPE_NINE 	 		 = new WorldMapIconType(9 , 2);
    static final WorldMapIconType TYPE_ONE 					 = new WorldMapIconType(1 , 0);
    public static final WorldMapIconType TYPE_TWO          = new WorldMapIconType(2 , 0);
    public static final WorldMapIconType TYPE_THREE			 = new WorldMapIconType(3 , 0);
    /**
     * Holds the constructor's id multiplied by -73144253. It is set once, and readers multiply it
     * back by a constant before use.
     */
    public final int typeId;
    public static final WorldMapIconType TYPE_FOUR          = new WorldMapIconType(4 , 1);
    static Cache scriptArchive;
    public static final WorldMapIconType TYPE_SIX           = new WorldMapIconType(6 , 1);
    public static final WorldMapIconType TYPE_SEVEN         = new WorldMapIconType(7 , 1);
    static final WorldMapIconType TYPE_FOURTEEN       		 = new WorldMapIconType(14, 2);
    static final WorldMapIconType TYPE_THIRTEEN 		  	 = new WorldMapIconType(13, 2);
    static final WorldMapIconType TYPE_EIGHTEEN       		= new WorldMapIconType(18, 2);
    static final WorldMapIconType TYPE_FIFTEEN        		= new WorldMapIconType(15, 2);
    static final WorldMapIconType TYPE_SIXTEEN        		= new WorldMapIconType(16, 2);
    public static final WorldMapIconType TYPE_EIGHT			 = new WorldMapIconType(8 , 1);
    static final WorldMapIconType TYPE_SEVENTEEN      		= new WorldMapIconType(17, 2);
    public static final WorldMapIconType TYPE_FIVE 		 = new WorldMapIconType(5 , 1);
    static final WorldMapIconType TYPE_NINETEEN       		= new WorldMapIconType(19, 2);
    static final WorldMapIconType TYPE_TWENTY         		= new WorldMapIconType(20, 2);
    static final WorldMapIconType TYPE_TWENTY_TWO 		 = new WorldMapIconType(22, 3);
    static final WorldMapIconType TYPE_TWENTY_ONE 		 = new WorldMapIconType(21, 2);
    public static final WorldMapIconType TYPE_ZERO = new WorldMapIconType(0, 0);
    public static final WorldMapIconType TYPE_TEN  		 = new WorldMapIconType(10, 2);
    public static final WorldMapIconType TYPE_ELEVEN 		 = new WorldMapIconType(11, 2);
    static final WorldMapIconType TYPE_TWELVE = new WorldMapIconType(12, 2);

    /**
     * True when id lies between the read-back values of TYPE_ZERO and TYPE_THREE inclusive, or
     * equals TYPE_NINE's read-back value. && binds tighter than ||, so the range and the single
     * value are separate alternatives.
     */
    public static boolean isInRange(int id) {
        return id >= 1372693611 * TYPE_ZERO.typeId && id <= TYPE_THREE.typeId * 1372693611 || 1372693611 * TYPE_NINE.typeId == id;
    }

    /**
     * The token is not used. Any runtime failure is rethrown wrapped with a label.
     */
    @Override
    public int typeIdAt(int token) {
        try {
            return this.typeId * 1372693611;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nx.ap(" + ')');
        }
    }

    @Override
    public int getTypeId() {
        return this.typeId * 1372693611;
    }

    WorldMapIconType(int id, int category) {
        typeId = id * -73144253;
    }

    /**
     * Multiplies by 1460890550 rather than the multiplier getTypeId uses, so the result is not the
     * read-back id.
     */
    @Override
    public int getScaledTypeId() {
        return typeId * 1460890550;
    }

    /**
     * This method and the next three each compare id with TYPE_TWENTY_TWO's typeId times
     * 1372693611, so all four give the same answer.
     */
    public static boolean isTypeTwentyTwo(int id) {
        return 1372693611 * TYPE_TWENTY_TWO.typeId == id;
    }

    public static boolean isTypeTwentyTwoAlt(int id) {
        return 1372693611 * TYPE_TWENTY_TWO.typeId == id;
    }

    public static boolean isTypeTwentyTwoOther(int id) {
        return 1372693611 * TYPE_TWENTY_TWO.typeId == id;
    }

    public static boolean isTypeTwentyTwoThird(int id) {
        return 1372693611 * TYPE_TWENTY_TWO.typeId == id;
    }

    /**
     * Compares against TYPE_TWENTY_TWO's typeId times -1577904104 instead of the multiplier the
     * other TYPE_TWENTY_TWO checks use.
     */
    public static boolean isTypeTwentyTwoMasked(int id) {
        return -1577904104 * TYPE_TWENTY_TWO.typeId == id;
    }

    /**
     * Has the same shape as isInRange, but the lower bound multiplies TYPE_ZERO's typeId by
     * -653681493, while the upper bound and the TYPE_NINE test use 1372693611.
     */
    public static boolean isInRangeOrNine(int id) {
        return id >= -653681493 * TYPE_ZERO.typeId && id <= TYPE_THREE.typeId * 1372693611 || 1372693611 * TYPE_NINE.typeId == id;
    }

}
