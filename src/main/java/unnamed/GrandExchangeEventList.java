/*
 * Decodes exchange events for one item. The header holds the item id, a sell byte (1 gives 1, any
 * other value gives 0) and a count, followed by that many ExchangeEvent records sharing the
 * header's item and flag. The list is sorted in place with any comparator, and the class keeps
 * shared name, price and quantity comparators for this. It also hosts a level lookup and a
 * chat-message forwarder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSGrandExchangeEvents;

public class GrandExchangeEventList implements RSGrandExchangeEvents {

    public final List events;
	
	 /**
	  * Reads are strictly sequential; a negative count makes new ArrayList throw
	  * IllegalArgumentException.
	  */
	 public GrandExchangeEventList(PacketBuffer buffer, boolean unusedFlag) {
      int itemId = buffer.readInt(-81671600);
      byte isSell;
      if(buffer.readUnsignedByte(1767975952) == 1) {
         isSell = 1;
      } else {
         isSell = 0;
      }

      int count = buffer.readInt(2055021831);
      this.events = new ArrayList(count);

      for(int i = 0; i < count; ++i) {
         this.events.add(new ExchangeEvent(buffer, isSell, itemId));
      }

   }
	 
	 /**
	  * descending true sorts by comp as given and false by its reverse; with nameComparator, true
	  * puts "Axe" before "Bow". Collections.sort is stable, so equal keys keep packet order. A
	  * guard at or above 16711935 throws only on the true branch.
	  */
	 public void sortEvents(Comparator comp, boolean descending, int guard) {
		try {
	        if (descending) {
				if (guard >= 16711935) {
					throw new IllegalStateException();
				}
	            Collections.sort(this.events, comp);
	        } else {
	            Collections.sort(this.events, Collections.reverseOrder(comp));
	        }
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "on.am(" + ')');
		}
	    }
	 
	 public static Comparator defaultComparator = new KeyComparator2();
     
     public static Comparator priceComparator;
     public static Comparator quantityComparator;
     
     public static Comparator nameComparator;
     
     static {
            // constructed and discarded
            new WorldComparator();
            quantityComparator = new OfferWorldComparator();
            nameComparator = new EventNameComparator();
            priceComparator = new OfferPriceComparator();
         }
	
	  /**
	   * Linear scan that returns the first entry whose getLevelByIndex equals value, or null.
	   * Unless fLevel is 272786121, the first iteration throws; an empty array returns null
	   * regardless.
	   */
	  public static IndexedValue findByValue(IndexedValue[] levels, int value, int fLevel) {
		try {
	        for (IndexedValue candidate : levels) {
				if (fLevel != 272786121) {
					throw new IllegalStateException();
				}
	            if (value == candidate.getLevelByIndex(-884190501)) {
					if (fLevel != 272786121) {
						throw new IllegalStateException();
					}
	                return candidate;
				}
	        }
	        return null;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "on.am(" + ')');
		}
	    }
	/**
	 * Same as sortEvents without the guard; sortEventsUnchecked below behaves identically.
	 */
	public void sortEventsAlt(Comparator comp, boolean descending) {
        if (descending) {
            Collections.sort(this.events, comp);
        } else {
            Collections.sort(this.events, Collections.reverseOrder(comp));
        }
    }

	public void sortEventsUnchecked(Comparator comp, boolean descending) {
        if (descending) {
            Collections.sort(this.events, comp);
        } else {
            Collections.sort(this.events, Collections.reverseOrder(comp));
        } 
    }

  
   static IndexedSprite cache;

   /**
    * Forwards to ConfigDefinition.addChatMessage with null as its fourth argument.
    */
   static void addChatMessage(int type, String name, String text, int guard) {
		try {
			ConfigDefinition.addChatMessage(type, name, text, null, (byte) -31);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "on.am(" + ')');
		}
	}

}
