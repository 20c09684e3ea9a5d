package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Text codecs. */
class TextCodecTest {

	/** 'a'..'h' get 4-bit codes, byte 7 none, every other byte a 9-bit code. */
	@BeforeAll
	static void codec() {
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 9);
		for (int c = 'a'; c <= 'h'; c++) {
			lengths[c] = 4;
		}
		lengths[7] = 0;
		PacketHelper.setCodec(new HuffmanCodec(lengths));
	}

	@Test
	void chatTextIsCompressedAndReadBack() {
		PacketBuffer out = new PacketBuffer(100);
		int written = ImageSize.writeHuffmanString(out, "hello world", 866511405);
		assertEquals(out.offset * -1309784879, written);
		// 3 chars of 4 bits and 8 of 9 bits: 84 bits in 11 bytes, after a 1-byte length.
		assertEquals(12, written);

		PacketBuffer in = new PacketBuffer(out.array);
		assertEquals("hello world", HuffmanCodec.readString(in, 1834780919));
		assertEquals(written, in.offset * -1309784879);
	}

	@Test
	void compressedTextRulesAndErrors() {
		// A string that doesn't start the buffer, with windows-1252 letters.
		String text = "caf\u00e9 \u20ac5 \u2014 ok";
		PacketBuffer out = new PacketBuffer(100);
		out.writeByte(42, 0);
		ImageSize.writeHuffmanString(out, text, 866511405);
		int end = out.offset * -1309784879;

		PacketBuffer in = new PacketBuffer(out.array);
		assertEquals(42, in.readUnsignedByte(0));
		assertEquals(text, HuffmanCodec.readString(in, 1834780919));
		assertEquals(end, in.offset * -1309784879);

		// Characters outside windows-1252 go as '?'.
		out = new PacketBuffer(100);
		ImageSize.writeHuffmanString(out, "\u0416!", 866511405);
		assertEquals("?!", HuffmanCodec.readString(new PacketBuffer(out.array), 1834780919));
		// A byte with no code can't be written; unreadable data reads as the fixed text.
		assertThrows(RuntimeException.class, () -> ImageSize.writeHuffmanString(new PacketBuffer(100), "a\u0007", 866511405));
		PacketBuffer bad = new PacketBuffer(new byte[] {100, 0});
		assertEquals("Cabbage", HuffmanCodec.readString(bad, 1834780919));
	}

	@Test
	void plainStringsUseWindows1252() {
		String text = "\u20acuro caf\u00e9 \u2122 \u0178";
		PacketBuffer out = new PacketBuffer(100);
		out.writeString(text, 0);
		out.writeString("", 0);
		byte[] bytes = Arrays.copyOf(out.array, out.offset * -1309784879);
		assertArrayEquals(new byte[] {-128, 'u', 'r', 'o', ' ', 'c', 'a', 'f', -23, ' ', -103, ' ', -97, 0, 0}, bytes);

		PacketBuffer in = new PacketBuffer(out.array);
		assertEquals(text, in.readString(0));
		assertEquals("", in.readString(0));
		// Zero bytes inside a span are dropped; bytes without a windows-1252 letter read as '?'.
		assertEquals("AB?", UrlRequest.decodeText(new byte[] {65, 0, 66, -127}, 0, 4, 1068424551));
		// The array forms give the same bytes and read them back.
		String extra = text + "\u2021\u02c6\u2030\u0152";
		byte[] checked = new byte[extra.length()];
		byte[] unchecked = new byte[extra.length()];
		Cp1252Codec.encodeCp1252(extra, 0, extra.length(), checked, 0);
		Cp1252Codec.encodeCp1252Unchecked(extra, 0, extra.length(), unchecked, 0);
		assertArrayEquals(checked, unchecked);
		assertEquals(extra, Cp1252Codec.decodeCp1252(unchecked, 0, unchecked.length));
	}

	@Test
	void numbersAndHashes() {
		assertTrue(TextUtils.isValidInt("123"));
		assertTrue(TextUtils.isValidInt("-2147483648"));
		assertTrue(TextUtils.isValidInt("+7"));
		assertFalse(TextUtils.isValidInt("2147483648"));
		assertFalse(TextUtils.isValidInt(""));
		assertFalse(TextUtils.isValidInt("-"));
		assertFalse(TextUtils.isValidInt("1-2"));
		assertFalse(TextUtils.isValidInt("12a"));

		assertEquals(3105, TextUtils.stringHash("ab"));
		assertEquals("abc".hashCode(), TextUtils.stringHash("abc"));
		// Hashed as its windows-1252 byte, which is negative.
		assertEquals(-128, TextUtils.stringHash("\u20ac"));
	}

	@Test
	void namesSortIgnoringCaseAndAccents() {
		List<String> names = new ArrayList<>(List.of("Zed", "\u00e9clair", "banana", "Apple", "eclairs"));
		names.sort((a, b) -> TextCompare.compareStrings(a, b, UrlSource.DEFAULT));
		assertEquals(List.of("Apple", "banana", "\u00e9clair", "eclairs", "Zed"), names);
		assertEquals(0, TextCompare.compareStrings("same", "same", UrlSource.DEFAULT));
		assertTrue(TextCompare.compareStrings("Same", "same", UrlSource.DEFAULT) != 0);
		// Spanish keeps n-tilde as its own letter after n.
		assertTrue(TextCompare.compareStrings("\u00f1a", "nz", UrlSource.DEFAULT) < 0);
		assertTrue(TextCompare.compareStrings("\u00f1a", "nz", UrlSource.KEEP_ENYE) > 0);
	}
	/** What the chat box takes as a typed character (op 4113): no NUL, no C1 controls, Latin-1 and the extra windows-1252 letters. */
	@Test
	void printableCharactersAreLatin1AndTheExtraLetters() {
		assertTrue(Cp1252Codec.isPrintableChar('a'));
		assertFalse(Cp1252Codec.isPrintableChar('\0'));
		assertFalse(Cp1252Codec.isPrintableChar('\u0085'));
		assertTrue(Cp1252Codec.isPrintableChar('\u00a0'));
		assertTrue(Cp1252Codec.isPrintableChar('\u00ff'));
		assertTrue(Cp1252Codec.isPrintableChar('\u20ac'));
		assertFalse(Cp1252Codec.isPrintableChar('\u0100'));
	}
}
