/*
 * Holds one Grand Exchange offer slot read from a packet buffer: a flags byte plus item id, price,
 * total quantity, quantity sold and amount spent. The four ints and the item id are stored
 * multiplied by a constant, and their getters apply another constant when reading them back. The
 * flags byte is shared by every state accessor: the getStateX and setStateX methods use its low
 * three bits, while the flag getters and the setX(int) setters use bit 8. getState combines bit 8,
 * bit 4, the whole byte and the two quantities into a GrandExchangeOfferState. The three
 * readOptional methods parse a block ended by the byte 255 that yields at most one int.
 */
package unnamed;

import net.runelite.api.GrandExchangeOfferState;
import net.runelite.rs.api.RSGrandExchangeOffer;

public class GrandExchangeOffer implements RSGrandExchangeOffer {
    // Low three bits hold the state code, the bit with value 8 marks a sell offer
    byte flags;
    public int quantitySold;
    public int price;
    public int totalQuantity;
    public int itemId;
    public int spent;
    public static final int FLAGS_LIMIT = 16;
    long timestamp;

    /**
     * Delegates to ExceptionWrapper.wrapError and returns the wrapped exception for the caller to
     * throw, rather than throwing it here.
     */
    static WrappedException wrapException(RuntimeException e, String tag) {
        return ExceptionWrapper.wrapError(e, tag);
    }

    /**
     * Reads fields in a fixed order: one flags byte, an unsigned short item id, then four ints for
     * price, total quantity, quantity sold and spent. Each value is multiplied by its own constant
     * before being stored. When hasExtra is set, one more optional int is read through
     * PackedCoord.readOptionalInt and passed to setItemHandle, which returns without storing it.
     */
    public GrandExchangeOffer(PacketBuffer buffer, boolean hasExtra) {
        this.flags = buffer.readByte(2021735275);
        this.itemId = buffer.readUnsignedShort(-1565935337) * -1644252757;
        this.price = buffer.readInt((byte) -107) * -53541099;
        this.totalQuantity = buffer.readInt((byte) -16) * 1025504057;
        this.quantitySold = buffer.readInt((byte) -121) * -1783275851;
        this.spent = buffer.readInt((byte) -119) * 677201195;
        if (hasExtra) {
            this.setItemHandle(PackedCoord.readOptionalInt(buffer, (byte) 1), (byte) -79);
        }
    }

    /**
     * Masks the flags byte with 7, so the result is always 0 to 7; the guard argument is not read.
     */
    public int getStateBits(byte guard) {
        try {
            return this.flags & 7;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ob.af(").append(')').toString());
        }
    }

    public int getSellBit(int guard) {
        try {
            // Throws only when bit 8 is set and the guard equals this exact value; any other guard
            // falls through to the plain bit test below.
            if ((this.flags & 8) == 8 && guard == -260255826) {
                throw new IllegalStateException();
            }
            return (this.flags & 8) == 8 ? 1 : 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ob.aj(").append(')').toString());
        }
    }

    /**
     * These four getters, like getStateBits, each return flags & 7.
     */
    public int getQuantityBits() {
        return this.flags & 7;
    }

    public int getStateCode() {
        return this.flags & 7;
    }

    public int getStateMask() {
        return this.flags & 7;
    }

    public int getStateValue() {
        return this.flags & 7;
    }

    void setStateBits(int state, int guard) {
        try {
            // Clearing with -8, which keeps every bit but the low three, preserves bit 8 and the
            // higher bits before the new state is OR-ed in. Masking state with 7 means a state of
            // 9 stores 1.
            this.flags &= -8;
            this.flags |= state & 7;
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ob.aq(").append(')').toString());
        }
    }

    void setSellFlagChecked(int sell, byte guard) {
        try {
            // Bit 8 is cleared first. It is set again only for sell == 1 with guard 15, so sell ==
            // 1 with any other guard leaves it clear.
            this.flags &= -9;
            if (1 == sell && guard == 15) {
                this.flags |= 8;
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ob.ar(").append(')').toString());
        }
    }

    /**
     * All four flag getters return 1 when bit 8 of flags is set and 0 otherwise, whatever their
     * names.
     */
    public int getSellFlag() {
        return (this.flags & 8) == 8 ? 1 : 0;
    }

    public int getBuyingFlag() {
        return (this.flags & 8) == 8 ? 1 : 0;
    }

    public int getSellingFlag() {
        return (this.flags & 8) == 8 ? 1 : 0;
    }

    public int getCompletedFlag() {
        return (this.flags & 8) == 8 ? 1 : 0;
    }

    /**
     * Same read-modify-write as setStateBits, without the guard or the exception wrapping.
     */
    void setStateCode(int state) {
        this.flags &= -8;
        this.flags |= state & 7;
    }

    void setStateMask(int state) {
        this.flags &= -8;
        this.flags |= state & 7;
    }

    void setStateValue(int state) {
        this.flags &= -8;
        this.flags |= state & 7;
    }

    void setItemHandle(Integer handle, byte guard) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ob.ap(").append(')').toString());
        }
    }

    void setPriceOverride(Integer value) {
    }

    void setQuantityOverride(Integer value) {
    }

    void setSpentOverride(Integer value) {
    }

    /**
     * Each of these five setters clears bit 8 and sets it again only when the argument is exactly
     * 1; values such as 2 or -1 leave it clear.
     */
    void setAborted(int aborted) {
        this.flags &= -9;
        if (1 == aborted) {
            this.flags |= 8;
        }
    }

    void setCompleted(int completed) {
        this.flags &= -9;
        if (1 == completed) {
            this.flags |= 8;
        }
    }

    void setFinished(int finished) {
        this.flags &= -9;
        if (1 == finished) {
            this.flags |= 8;
        }
    }

    void setActive(int active) {
        this.flags &= -9;
        if (1 == active) {
            this.flags |= 8;
        }
    }

    void setSelling(int selling) {
        this.flags &= -9;
        if (1 == selling) {
            this.flags |= 8;
        }
    }

    // Reads an optional int from a block terminated by the byte 255
    static Integer readOptionalValue(PacketBuffer buffer) {
        // present acts as a boolean, so a block holding the int 0 returns Integer 0 while a block
        // with no entry returns null.
        int value = 0;
        int present = 0;
        while (true) {
            int marker = buffer.readUnsignedByte(1789372805);
            if (marker == 255) {
                return present != 0 ? Integer.valueOf(value) : null;
            }
            // The only markers accepted are 0, which opens an entry block, and 255, which ends the
            // whole read; any other byte throws.
            if (0 != marker) {
                throw new IllegalStateException("");
            }
            // Inside a block, each byte other than 255 starts an entry. The offset is adjusted by
            // a fixed constant, a short that must be 0 is read, and then the int itself is read. A
            // second entry anywhere in the read throws, so at most one value is returned. For the
            // bytes 0, 255, 255 the block is empty and null is returned.
            while (255 != buffer.readUnsignedByte(1760273498)) {
                buffer.offset -= -1361275855;
                if (buffer.readUnsignedShort(21259588) != 0) {
                    throw new IllegalStateException("");
                }
                if (present != 0) {
                    throw new IllegalStateException("");
                }
                value = buffer.readInt((byte) -91);
                present = 1;
            }
        }
    }

    // Reads an optional int from a block terminated by the byte 255
    static Integer readOptionalEntry(PacketBuffer buffer) {
        // Same parsing as readOptionalValue; only the guard arguments passed to the buffer reads
        // differ.
        int value = 0;
        int present = 0;
        while (true) {
            int marker = buffer.readUnsignedByte(1568204024);
            if (marker == 255) {
                return present != 0 ? Integer.valueOf(value) : null;
            }
            if (0 != marker) {
                throw new IllegalStateException("");
            }
            while (255 != buffer.readUnsignedByte(2145557699)) {
                buffer.offset -= -1361275855;
                if (buffer.readUnsignedShort(201236828) != 0) {
                    throw new IllegalStateException("");
                }
                if (present != 0) {
                    throw new IllegalStateException("");
                }
                value = buffer.readInt((byte) -22);
                present = 1;
            }
        }
    }

    /**
     * Same parsing as readOptionalValue and readOptionalEntry, again differing only in guard
     * arguments.
     */
    static Integer readOptionalRecord(PacketBuffer buffer) {
        int value = 0;
        int present = 0;
        while (true) {
            int marker = buffer.readUnsignedByte(1648391271);
            if (marker == 255) {
                return present != 0 ? Integer.valueOf(value) : null;
            }
            if (0 != marker) {
                throw new IllegalStateException("");
            }
            while (255 != buffer.readUnsignedByte(1622240941)) {
                buffer.offset -= -1361275855;
                if (buffer.readUnsignedShort(1101114736) != 0) {
                    throw new IllegalStateException("");
                }
                if (present != 0) {
                    throw new IllegalStateException("");
                }
                value = buffer.readInt((byte) -66);
                present = 1;
            }
        }
    }

    public GrandExchangeOffer() {
        super();
    }

    /**
     * Checks in order: a flags byte of 0 is EMPTY. Bit 4 set with fewer items sold than the total
     * is a cancelled offer. Otherwise bit 8 chooses the sell or buy branch, and bit 4 chooses
     * finished over in progress. Example: flags 12 (8 + 4) with 3 of 10 sold gives CANCELLED_SELL,
     * while the same flags with 10 of 10 sold gives SOLD.
     */
    public GrandExchangeOfferState getState() {
        byte stateValue = this.getRSState();
        boolean sellFlag = (stateValue & 8) == 8;
        boolean completedFlag = (stateValue & 4) == 4;
        if (stateValue == 0) {
            return GrandExchangeOfferState.EMPTY;
        } else if (completedFlag && this.getQuantitySold() < this.getTotalQuantity()) {
            return sellFlag ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
        } else if (sellFlag) {
            return completedFlag ? GrandExchangeOfferState.SOLD : GrandExchangeOfferState.SELLING;
        } else {
            return completedFlag ? GrandExchangeOfferState.BOUGHT : GrandExchangeOfferState.BUYING;
        }
    }

    /**
     * Returns the raw flags byte, including both the low state bits and bit 8.
     */
    public byte getRSState() {
        return this.flags;
    }

    /**
     * Each getter multiplies the stored field by a fixed constant. getPrice uses the same constant
     * that OfferPriceComparator applies when comparing prices.
     */
    public int getItemId() {
        return this.itemId * -130629373;
    }

    public int getPrice() {
        return this.price * -1210970051;
    }

    public int getTotalQuantity() {
        return this.totalQuantity * -53146871;
    }

    public int getQuantitySold() {
        return this.quantitySold * 2000232349;
    }

    public int getSpent() {
        return this.spent * -2069278333;
    }
}
