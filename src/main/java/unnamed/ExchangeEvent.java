/*
 * Builds one exchange event from a packet: two strings, an index, a timestamp, and a fresh
 * GrandExchangeOffer. The offer holds the read price and quantity plus the item id and sell flag,
 * which the caller reads once for the whole list. The getters return only the title or the
 * description, under several names.
 */
package unnamed;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class ExchangeEvent implements RSGrandExchangeEvent {

    public final GrandExchangeOffer data;

    String title;

    String description;

    public final int index;

    public final long timestamp;
	
	 public String getDescriptionChecked(byte guard) {
			try {
				return this.description;
			} catch (RuntimeException e) {
				throw RenderOrderComparator.wrapError(e, "oo.ap(" + ')');
			}
		}

		public String getTitleChecked(int guard) {
			try {
				return this.title;
			} catch (RuntimeException e) {
				throw RenderOrderComparator.wrapError(e, "oo.am(" + ')');
			}
		}
	 
	/**
	 * Field order is fixed: title, description, int index, long timestamp, then price and quantity
	 * as ints. Moving any read shifts every field after it.
	 */
	ExchangeEvent(PacketBuffer buffer, byte isSell, int itemId) {
      this.title = buffer.readString(-1492535227);
      this.description = buffer.readString(-1103556824);
      this.index = buffer.readInt(1410624997) * 1611529695;
      this.timestamp = buffer.readLong(1162464015) * -5414402629036422813L;
      int price = buffer.readInt(1410624997);
      int quantity = buffer.readInt(1410624997);
      // The offer starts with state bits 2 and nothing sold or spent; only price, total quantity,
      // item and sell flag come from input.
      this.data = new GrandExchangeOffer();
      this.data.setStateBits(2, 1547471928);
      this.data.setSellFlagChecked(isSell, (byte)15);
      this.data.price = price * -53541099;
      this.data.totalQuantity = quantity * 1025504057;
      this.data.quantitySold = 0;
      this.data.spent = 0;
      this.data.itemId = itemId * -1644252757;
   }

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getSubtitle() {
		return description;
	}

	public String getNote() {
		return description;
	}

	public String getDetail() {
		return description;
	}

}
