package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The trade history list read from its packet and sorted the ways the 3900s script ops
 * sort it; an offer slot read from its packet and its state.
 */
class GrandExchangeTest {

	/** A client packet as the client sends it: the opcode masked by the zero-seeded cipher, then the payload. */
	static void send(DataOutputStream out, PacketCipher cipher, int opcode, byte... payload) throws IOException {
		out.write(opcode + cipher.nextInt());
		out.write(payload);
		out.flush();
	}

	/**
	 * From the start: bob (another client) offers 3 of item 7 for 100000 each; alice enters 7,
	 * 2 and 120000 in the exchange panel and chooses Buy, whose script sends the amounts ahead of the
	 * button. The stand-in server trades 2 at bob's price: alice's slot shows them bought and her
	 * history the trade with bob.
	 */
	@Test
	void offerPlacedFromThePanelTradesThroughTheServer(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "alice");
		Socket bob = LoginStateTest.otherPlayer(listener, "bob");
		DataOutputStream out = new DataOutputStream(bob.getOutputStream());
		PacketCipher cipher = new PacketCipher(new int[4]);
		for (int amount : new int[] {7, 3, 100000}) {
			send(out, cipher, 7, (byte) (amount >> 24), (byte) (amount >> 16), (byte) (amount >> 8), (byte) amount);
		}
		send(out, cipher, 28, (byte) 0, (byte) 13, (byte) 0, (byte) 22, (byte) 255, (byte) 255, (byte) 255, (byte) 255);
		// bob's offer is placed once his slot comes back holding item 7 (slot, state, item short, ...)
		bob.setSoTimeout(10000);
		DataInputStream in = new DataInputStream(bob.getInputStream());
		for (byte[] payload = new byte[0]; ; ) {
			int opcode = in.read();
			payload = new byte[in.readUnsignedShort()];
			in.readFully(payload);
			if (opcode == 11 && payload.length > 3 && (payload[2] << 8 | payload[3] & 255) == 7) {
				break;
			}
		}
		LoginStateTest.cycleUntil(c, () -> OfferKeys.interfaces.lookup(13 << 16 | 21, (byte) 0) != null && client.tradeOffers[0] != null);
		String[] entered = {"7", "2", "120000"};
		for (int i = 0; i < 3; ++i) {
			DialogManager.variables.setString(100 + i, entered[i], (short) 0);
		}
		WeightedResampler.sendActionPacket(1, 13 << 16 | 21, -1, -1, "Buy", (byte) 1);
		LoginStateTest.cycleUntil(c, () -> client.tradeOffers[0].getQuantitySold() == 2);
		GrandExchangeOffer bought = client.tradeOffers[0];
		assertEquals(GrandExchangeOfferState.BOUGHT, bought.getState());
		assertEquals(7, bought.getItemId());
		assertEquals(200000, bought.getSpent());
		LoginStateTest.cycleUntil(c, () -> OfferKeys.exchangeHistory != null);
		assertEquals(List.of("bob"), titles(OfferKeys.exchangeHistory));
		assertEquals(100000, ((ExchangeEvent) OfferKeys.exchangeHistory.events.get(0)).data.getPrice());
		bob.close();
		listener.close();
	}

	static byte[] history(int item, int sell, Object[][] rows) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(item);
		out.writeByte(sell);
		out.writeInt(rows.length);
		for (Object[] row : rows) {
			out.write(((String) row[0]).getBytes("ISO-8859-1"));
			out.writeByte(0);
			out.write("seller".getBytes("ISO-8859-1"));
			out.writeByte(0);
			out.writeInt((Integer) row[1]);
			out.writeLong((Long) row[2]);
			out.writeInt((Integer) row[3]);
			out.writeInt((Integer) row[4]);
		}
		return bytes.toByteArray();
	}

	static GrandExchangeEventList sample() throws IOException {
		return new GrandExchangeEventList(new PacketBuffer(history(4151, 1, new Object[][] {
			{"b", 302, 5000L, 900, 3},
			{"c", 301, 7000L, 100, 9},
			{"a", 303, 6000L, 500, 1}})), false);
	}

	static List<String> titles(GrandExchangeEventList list) {
		List<String> out = new ArrayList<>();
		for (Object event : list.events) {
			out.add(((ExchangeEvent) event).getTitle());
		}
		return out;
	}

	@Test
	void everySortOrderOfTheScriptOps() throws IOException {
		GrandExchangeEventList list = sample();
		list.sortEvents(OfferComparator.BY_NAME, true, -153138390);
		assertEquals(List.of("a", "b", "c"), titles(list));
		list.sortEvents(OfferComparator.BY_QUANTITY, true, -1910135918);
		assertEquals(List.of("a", "b", "c"), titles(list));
		// world order puts the player's own world first when asked to
		client.currentWorld = 303 * 2010800091;
		OfferComparator byWorld = new OfferComparator();
		list.sortEvents(byWorld, true, -1252738746);
		assertEquals(List.of("c", "b", "a"), titles(list));
		byWorld.sortDescending = true;
		list.sortEvents(byWorld, true, -1252738746);
		assertEquals(List.of("a", "c", "b"), titles(list));
	}

	@Test
	void offerSlotState() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(8 | 4);
		out.writeShort(4151);
		out.writeInt(1500000);
		out.writeInt(10);
		out.writeInt(3);
		out.writeInt(4500000);
		GrandExchangeOffer offer = new GrandExchangeOffer(new PacketBuffer(bytes.toByteArray()), false);
		assertEquals(4151, offer.getItemId());
		assertEquals(1500000, offer.getPrice());
		assertEquals(10, offer.getTotalQuantity());
		assertEquals(3, offer.getQuantitySold());
		assertEquals(4500000, offer.getSpent());
		assertEquals(GrandExchangeOfferState.CANCELLED_SELL, offer.getState());
		offer.quantitySold = 10 * -1783275851;
		assertEquals(GrandExchangeOfferState.SOLD, offer.getState());
		offer.setSellFlagChecked(0, (byte) 15);
		assertEquals(GrandExchangeOfferState.BOUGHT, offer.getState());
		offer.setStateBits(2, 1547471928);
		assertEquals(GrandExchangeOfferState.BUYING, offer.getState());
		assertEquals(2, offer.getStateBits((byte) 0));
	}

	static int op(int opcode, int argument) {
		ScriptStack.intStack[0] = argument;
		ScriptStack2.pointer = 1 * -1734459633;
		assertEquals(1, PcmStreamPlayer.runOfferScript(opcode, null, true, -1767711937));
		return ScriptStack.intStack[0];
	}

	@Test
	void scriptOpsReadSlotsAndSortHistory() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeShort(561);
		out.writeInt(180);
		out.writeInt(1000);
		out.writeInt(250);
		out.writeInt(45000);
		client.tradeOffers[3] = new GrandExchangeOffer(new PacketBuffer(bytes.toByteArray()), false);
		assertEquals(0, op(3903, 3));
		assertEquals(561, op(3904, 3));
		assertEquals(180, op(3905, 3));
		assertEquals(1000, op(3906, 3));
		assertEquals(250, op(3907, 3));
		assertEquals(45000, op(3908, 3));
		assertEquals(0, op(3910, 3));
		assertEquals(1, op(3911, 3));

		OfferKeys.exchangeHistory = sample();
		try {
			op(3918, 1);
			assertEquals(0, ScriptStack2.pointer * 1549455343);
			assertEquals(List.of("b", "a", "c"), titles(OfferKeys.exchangeHistory));
			op(3918, 0);
			assertEquals(List.of("c", "a", "b"), titles(OfferKeys.exchangeHistory));
		} finally {
			OfferKeys.exchangeHistory = null;
		}
	}
}
