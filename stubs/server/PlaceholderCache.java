// Stand-in for the game's cache (its data isn't ours): built in memory when the stand-in server
// starts, it holds blank placeholders for only what the path from start to game loads, in the
// formats that the client's readers read (Cache, Archive.commitData, SpriteLoader.decodeArchive,
// Font2.readMetrics, ImageDecoder.decodeImage, LandscapeDecoder.loadMapTile, MapLoader, and for the
// songs MusicPlayer.readMidi, MusicPatch and SoundEffect). Groups go out gzip-compressed and
// reference tables bzip2-compressed (commons-compress), format 6 with the cache's revision.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import static unnamed.Interpreter.*;

public final class PlaceholderCache {

	/** The client opens archives 0 to 20. */
	static final int ARCHIVES = 21;
	static final int FRAMES = 0;
	static final int BASES = 1;
	static final int CONFIG = 2;
	static final int INTERFACES = 3;
	static final int SOUND_EFFECTS = 4;
	static final int MAPS = 5;
	static final int MUSIC = 6;
	/** The song of the region around the spawn (a group of MUSIC). */
	static final int REGION_SONG = 1;
	static final int MODELS = 7;
	static final int SPRITES = 8;
	static final int BINARY = 10;
	static final int SCRIPTS = 12;
	static final int FONTS = 13;
	static final int PATCHES = 15;
	static final int TEXTURES = 9;

	/** One group: its name (null when the archive has no names) and its files by id. */
	static final class Group {
		final String name;
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
		/** The names of the files that have one (in a named archive the others are ""). */
		final Map<Integer, String> fileNames = new HashMap<>();

		Group(String name) {
			this.name = name;
		}

		/**
		 * The group's data: a lone file as it is; several files one after another in one chunk,
		 * then each file's size as a running delta and the chunk count (1), as Archive.unpackGroup
		 * reads them.
		 */
		byte[] data() throws IOException {
			if (files.size() == 1) {
				return files.firstEntry().getValue();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (byte[] file : files.values()) {
				out.write(file);
			}
			int previous = 0;
			for (byte[] file : files.values()) {
				out.writeInt(file.length - previous);
				previous = file.length;
			}
			out.writeByte(1);
			return bytes.toByteArray();
		}
	}

	final List<TreeMap<Integer, Group>> archives = new ArrayList<>();
	final boolean[] named = new boolean[ARCHIVES];
	/** The answers by request key (archive << 16 | group): containers, and 255/255 the master index. */
	final Map<Integer, byte[]> answers = new HashMap<>();
	/** Each archive's reference table checksum, as the master index gives it. */
	final int[] tableCrcs = new int[ARCHIVES];

	PlaceholderCache() {
		for (int i = 0; i < ARCHIVES; ++i) {
			archives.add(new TreeMap<>());
		}
	}

	void add(int archive, int id, String name, byte[] data) {
		archives.get(archive).put(id, new Group(name));
		addFile(archive, id, 0, data);
		if (name != null) {
			named[archive] = true;
		}
	}

	/** Puts a file into a group, which is made (with no name) when the archive doesn't hold it. */
	void addFile(int archive, int id, int file, byte[] data) {
		archives.get(archive).computeIfAbsent(id, key -> new Group(null)).files.put(file, data);
	}

	/**
	 * An interface component in the layout Widget2.decode reads. Each component of an interface
	 * group goes in its own file, the file id being its index in the group:
	 *   cache.addFile(INTERFACES, 0, 3, new Component(4, 10, 340, 200, 15).parent(1)
	 *       .text("Hello", 0xffff00).listener(1400, 5, 7, "x").encode());
	 * The type's own fields: 0 layer (scroll), 3 box (box), 4 text (text), 5 sprite (sprite),
	 * 6 model (model, sequence), 9 line (line); a 12 text field and the other types have none.
	 * listener(op, script, args...) fills the slot that script op `op` (1400 to 1435) sets, or
	 * the load listener for op LOAD: the script id, then Integer or String arguments (see
	 * ScriptEvent for what fires each). scrollBar() makes a layer whose scroll bar the client
	 * draws and handles itself.
	 */
	static final class Component {
		/** The load listener's slot, which no op sets. */
		static final int LOAD = 0;
		/** The listener slots in the order Widget2.decode reads them. */
		static final int[] LISTENER_OPS = {LOAD, 1400, 1401, 1402, 1403, 1404, 1405, 1406, 1407, 1408, 1409, 1410, 1411, 1412,
			1414, 1415, 1416, 1417, 1418, 1419, 1420, 1421, 1422, 1423, 1424, 1425, 1426, 1427, 1428, 1429, 1430, 1431,
			1434, 1435};

		final int type;
		final int x;
		final int y;
		final int width;
		final int height;
		int clientType;
		int[] modes = new int[4];
		int parent = 65535;
		int flags;
		int scrollWidth;
		int scrollHeight;
		int colour;
		boolean filled;
		String text = "";
		int sprite = -1;
		int modelType;
		int model = 65535;
		int scale;
		int sequence = 65535;
		int lineStyle;
		int clickMask;
		String[] actions = new String[0];
		String targetVerb = "";
		final Object[][] listeners = new Object[LISTENER_OPS.length][];

		Component(int type, int x, int y, int width, int height) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		/** The client draw type (1337 the game view, ...). */
		Component clientType(int clientType) {
			this.clientType = clientType;
			return this;
		}

		/** Width mode, height mode, x mode and y mode, as WidgetLayout reads them. */
		Component modes(int widthMode, int heightMode, int xMode, int yMode) {
			this.modes = new int[] {widthMode, heightMode, xMode, yMode};
			return this;
		}

		/** The parent's index in the same group. */
		Component parent(int parent) {
			this.parent = parent;
			return this;
		}

		Component hidden() {
			this.flags |= 1;
			return this;
		}

		Component scrollBar() {
			this.flags |= 2;
			return this;
		}

		Component scroll(int scrollWidth, int scrollHeight) {
			this.scrollWidth = scrollWidth;
			this.scrollHeight = scrollHeight;
			return this;
		}

		Component box(int colour, boolean filled) {
			this.colour = colour;
			this.filled = filled;
			return this;
		}

		Component text(String text, int colour) {
			this.text = text;
			this.colour = colour;
			return this;
		}

		Component sprite(int sprite) {
			this.sprite = sprite;
			return this;
		}

		Component model(int modelType, int model, int scale) {
			this.modelType = modelType;
			this.model = model;
			this.scale = scale;
			return this;
		}

		/** The sequence that a model component's model plays. */
		Component sequence(int sequence) {
			this.sequence = sequence;
			return this;
		}

		Component line(int lineStyle, int colour) {
			this.lineStyle = lineStyle;
			this.colour = colour;
			return this;
		}

		Component clickMask(int clickMask) {
			this.clickMask = clickMask;
			return this;
		}

		Component actions(String... actions) {
			this.actions = actions;
			return this;
		}

		Component targetVerb(String targetVerb) {
			this.targetVerb = targetVerb;
			return this;
		}

		Component listener(int op, int script, Object... args) {
			int slot = java.util.Arrays.binarySearch(LISTENER_OPS, op);
			if (slot < 0) {
				throw new IllegalArgumentException("no listener slot for op " + op);
			}
			Object[] values = new Object[args.length + 1];
			values[0] = script;
			System.arraycopy(args, 0, values, 1, args.length);
			this.listeners[slot] = values;
			return this;
		}

		byte[] encode() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(type);
			out.writeShort(clientType);
			out.writeShort(x);
			out.writeShort(y);
			out.writeShort(width);
			out.writeShort(height);
			for (int mode : modes) {
				out.writeByte(mode);
			}
			out.writeShort(parent);
			out.writeByte(flags);
			if (type == 0) {
				out.writeShort(scrollWidth);
				out.writeShort(scrollHeight);
				out.writeByte(0);
			} else if (type == 3) {
				out.writeInt(colour);
				out.writeByte(filled ? 1 : 0);
				out.writeByte(0);
			} else if (type == 4) {
				writeString(out, text);
				out.writeInt(colour);
				out.writeByte(0);
			} else if (type == 5) {
				out.writeInt(sprite);
				out.writeShort(0);
				out.writeByte(0);
				out.writeByte(0);
			} else if (type == 6) {
				out.writeByte(modelType);
				out.writeShort(model);
				out.writeShort(scale);
				out.writeShort(sequence);
			} else if (type == 9) {
				out.writeByte(lineStyle);
				out.writeInt(colour);
			}
			out.writeInt(clickMask);
			out.writeByte(actions.length);
			for (String action : actions) {
				writeString(out, action);
			}
			writeString(out, targetVerb);
			for (Object[] values : listeners) {
				out.writeByte(values == null ? 0 : values.length);
				for (int i = 0; values != null && i < values.length; ++i) {
					if (values[i] instanceof String) {
						out.writeByte(1);
						writeString(out, (String) values[i]);
					} else {
						out.writeByte(0);
						out.writeInt((Integer) values[i]);
					}
				}
			}
			return bytes.toByteArray();
		}
	}

	/**
	 * A client script in the layout ScriptState.decode reads; it goes in archive 12 as group
	 * `id`, file 0: cache.add(SCRIPTS, id, null, script.encode()). Instructions are added in
	 * order with the interpreter's opcodes (Interpreter's constants, imported here: PUSH_INT,
	 * JUMP, IF_EQ, RETURN, PUSH_INT_LOCAL, ...; 100 and up the family ops). A jump names a label
	 * instead of an offset, and a switch table's cases name labels too; encode works out the
	 * offsets (relative to the instruction after the jump):
	 *   new Script(1, 0, 1, 0).op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 5).jump(IF_LT, "small")
	 *       .string("big").op(RETURN).label("small").string("small").op(RETURN).encode();
	 */
	static final class Script {
		final int[] counts;
		final List<Integer> opcodes = new ArrayList<>();
		final List<Object> operands = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();
		/** Per switch table: the index of its switch instruction and its cases (value to label). */
		final List<Integer> switchAt = new ArrayList<>();
		final List<Map<Integer, String>> cases = new ArrayList<>();

		/** The int locals, string locals, int arguments and string arguments (the first locals). */
		Script(int intLocals, int stringLocals, int intArguments, int stringArguments) {
			this.counts = new int[] {intLocals, stringLocals, intArguments, stringArguments};
		}

		Script op(int opcode) {
			return op(opcode, 0);
		}

		Script op(int opcode, int operand) {
			opcodes.add(opcode);
			operands.add(operand);
			return this;
		}

		/** Pushes a string (PUSH_STRING). */
		Script string(String text) {
			opcodes.add(PUSH_STRING);
			operands.add(new StringBuilder(text));
			return this;
		}

		Script label(String name) {
			labels.put(name, opcodes.size());
			return this;
		}

		Script jump(int opcode, String label) {
			opcodes.add(opcode);
			operands.add(label);
			return this;
		}

		/** A switch (SWITCH) on the popped int, over a new table of value, label pairs. */
		Script switchTable(Object... valueLabelPairs) {
			Map<Integer, String> table = new java.util.LinkedHashMap<>();
			for (int i = 0; i < valueLabelPairs.length; i += 2) {
				table.put((Integer) valueLabelPairs[i], (String) valueLabelPairs[i + 1]);
			}
			switchAt.add(opcodes.size());
			cases.add(table);
			return op(SWITCH, cases.size() - 1);
		}

		byte[] encode() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int count : counts) {
				out.writeShort(count);
			}
			out.writeInt(opcodes.size());
			for (int pc = 0; pc < opcodes.size(); ++pc) {
				out.writeShort(opcodes.get(pc));
				Object operand = operands.get(pc);
				if (operand instanceof StringBuilder) {
					writeString(out, operand.toString());
				} else if (operand instanceof String) {
					out.writeInt(target((String) operand) - pc - 1);
				} else {
					out.writeInt((Integer) operand);
				}
			}
			out.writeByte(cases.size());
			for (int i = 0; i < cases.size(); ++i) {
				out.writeShort(cases.get(i).size());
				for (Map.Entry<Integer, String> entry : cases.get(i).entrySet()) {
					out.writeInt(entry.getKey());
					out.writeInt(target(entry.getValue()) - switchAt.get(i) - 1);
				}
			}
			return bytes.toByteArray();
		}

		int target(String label) {
			Integer pc = labels.get(label);
			if (pc == null) {
				throw new IllegalArgumentException("no label " + label);
			}
			return pc;
		}
	}

	/** A string as PacketBuffer.readString reads it: its bytes, then a zero byte. */
	static void writeString(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		out.writeByte(0);
	}

	/** Builds the placeholder cache and every answer the file server gives. */
	static PlaceholderCache build() throws IOException {
		PlaceholderCache cache = new PlaceholderCache();

		// Config: every group holds one empty definition (just the end opcode), so lookups by
		// group and file count see one entry and each definition decodes to its defaults.
		for (int group = 0; group < 64; ++group) {
			cache.add(CONFIG, group, null, new byte[] {0});
		}
		// Underlay 0 (config group 1), the floor of the map region: colour (opcode 1) grass green.
		cache.add(CONFIG, 1, null, new byte[] {1, 0x4a, 0x7a, 0x2a, 0});

		// Fonts: the same group ids in the sprite archive (glyphs) and the font archive (metrics).
		String[] fonts = {"p11_full", "p12_full", "b12_full"};
		for (int i = 0; i < fonts.length; ++i) {
			byte[][] font = font(i == 0 ? 11 : 12, i == 2);
			cache.add(SPRITES, i, fonts[i], font[0]);
			cache.add(FONTS, i, fonts[i], font[1]);
		}

		// Title screen and world list sprites: name, frames, width, height, colour (0: blank; or a
		// colour per frame). The boxes and buttons get a plain fill so the login box shows; the
		// runes stay blank, because LoginFireEffect takes their set pixels as a mask. The checkboxes
		// (checked or not, hovered or not), the mute button (unmuted, muted) and the sort arrows
		// (plain, lit) tell their states apart.
		Object[][] sprites = {
			{"logo", 1, 200, 100, 0}, {"titlebox", 1, 360, 200, 0x3c3226}, {"titlebutton", 1, 147, 41, 0x5a4a3a},
			{"titlebutton_large", 1, 200, 41, 0x5a4a3a}, {"play_now_text", 1, 100, 20, 0},
			{"titlebutton_wide42,1", 1, 200, 42, 0x5a4a3a}, {"runes", 12, 96, 96, 0},
			{"title_mute", 4, 32, 32, new int[] {0x3c5a3c, 0x7a2a2a, 0x3c5a3c, 0x7a2a2a}},
			{"options_radio_buttons,0", 1, 15, 15, 0x808080}, {"options_radio_buttons,2", 1, 15, 15, 0xe0e000},
			{"options_radio_buttons,4", 1, 15, 15, 0xa0a0a0}, {"options_radio_buttons,6", 1, 15, 15, 0xf0f060},
			{"sl_back", 8, 100, 20, 0x505050}, {"sl_flags", 16, 16, 11, 0},
			{"sl_arrows", 4, 11, 11, new int[] {0x808080, 0x808080, 0xe0e000, 0xe0e000}}, {"sl_stars", 2, 11, 11, 0},
			{"leftarrow", 1, 24, 24, 0}, {"rightarrow", 1, 24, 24, 0}, {"sl_button", 1, 60, 20, 0},
		};
		int id = fonts.length;
		for (Object[] sprite : sprites) {
			int frames = (Integer) sprite[1];
			int width = (Integer) sprite[2];
			int height = (Integer) sprite[3];
			int[] palette = sprite[4] instanceof int[] ? (int[]) sprite[4] : (Integer) sprite[4] == 0 ? new int[0] : new int[] {(Integer) sprite[4]};
			int[] widths = new int[frames];
			int[] heights = new int[frames];
			byte[][] pixels = new byte[frames][width * height];
			java.util.Arrays.fill(widths, width);
			java.util.Arrays.fill(heights, height);
			for (int frame = 0; frame < frames; ++frame) {
				java.util.Arrays.fill(pixels[frame], (byte) (palette.length == 0 ? 0 : 1 + frame % palette.length));
			}
			cache.add(SPRITES, id++, (String) sprite[0], sprite(widths, heights, palette, pixels));
		}

		// Binary: the title background and a Huffman table with every byte coded in 8 bits.
		BufferedImage title = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = title.createGraphics();
		graphics.setColor(new Color(20, 20, 30));
		graphics.fillRect(0, 0, 765, 503);
		graphics.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(title, "jpg", jpeg);
		cache.add(BINARY, 0, "title.jpg", jpeg.toByteArray());
		byte[] huffman = new byte[256];
		// Every code is 8 bits long, so chat text encodes to one byte a character; the game's
		// table gives characters codes of different lengths.
		java.util.Arrays.fill(huffman, (byte) 8);
		cache.add(BINARY, 1, "huffman", huffman);

		// Maps: a flat region (on plane 0 underlay 1, opcode 82; on every tile height opcode 1 with
		// height 0) and an empty location file (a first id delta of 0).
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		for (int tile = 0; tile < 4 * 64 * 64; ++tile) {
			if (tile < 64 * 64) {
				terrain.write(0);
				terrain.write(82);
			}
			terrain.write(0);
			terrain.write(1);
			terrain.write(0);
		}
		// The regions that Transform.loadMapRegions asks for around the spawn's chunk.
		int chunk = StandInServer.SPAWN / 8;
		id = 0;
		for (int a = (chunk - 6) / 8; a <= (chunk + 6) / 8; ++a) {
			for (int b = (chunk - 6) / 8; b <= (chunk + 6) / 8; ++b) {
				cache.add(MAPS, id++, "m" + a + "_" + b, terrain.toByteArray());
				cache.add(MAPS, id++, "l" + a + "_" + b, new byte[4]);
			}
		}

		gameScreen(cache);

		// The title song "scape main": a MIDI file of one track, a half-second middle C.
		cache.add(MUSIC, 0, "scape main", new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
			'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, -1, 47, 0});
		// The region's song, which the server plays at login: the same with an E (64). Nothing
		// stops the title song when the game starts, and a song asked for while it is the one
		// asked for last is taken as playing, so the region's is another song.
		cache.add(MUSIC, REGION_SONG, null, new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
			'M', 'T', 'r', 'k', 0, 0, 0, 12, 0, (byte) 0x90, 64, 100, 96, (byte) 0x80, 64, 0, 0, -1, 47, 0});
		// Patch 0, the song's program, in MusicPatch's layout: no runs, so one value covers every
		// key: key index 0 (played once), pan 64, one plain region, root key 60, sound id 1 (sound
		// effect 0), volume 127.
		byte[] patch = new byte[271];
		patch[1] = 1;
		patch[138] = 60;
		patch[266] = 1;
		patch[267] = 126;
		cache.add(PATCHES, 0, null, patch);
		// Sound effect 0 in SoundEffect's layout: one track of a 440 Hz sine at half volume for
		// 500 ms (pitch and volume envelopes, no vibrato, tremolo or gate, one harmonic, no echo,
		// no filter), nine empty tracks, no loop.
		ByteArrayOutputStream tone = new ByteArrayOutputStream();
		DataOutputStream track = new DataOutputStream(tone);
		track.write(new byte[] {2, 0, 0, 1, (byte) 0xb8, 0, 0, 1, (byte) 0xb8, 1, -1, -1, 0, 0});
		track.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, -1, -1, (byte) 0x80, 0});
		track.write(new byte[] {0, 0, 0, 100, 64, 0, 0, 0, 0});
		track.writeShort(500);
		track.write(new byte[2 + 1 + 9 + 4]);
		cache.add(SOUND_EFFECTS, 0, null, tone.toByteArray());

		actors(cache);
		liveScene(cache);
		hits(cache);
		minimap(cache);
		worldMap(cache);
		worldMapScreen(cache);

		socialPanels(cache);
		inventory(cache);

		cache.encode();
		return cache;
	}

	/** The side panel's groups: friends, ignores, the clan channel and the exchange. */
	static final int FRIENDS = 10;
	static final int IGNORES = 11;
	static final int CLAN = 12;
	static final int EXCHANGE = 13;
	/** In group 0: the side panel's tab buttons and the holders the server opens the panels into. */
	static final int FIRST_TAB = 41;
	static final int FIRST_HOLDER = 45;
	/** The exchange panel's buy and sell buttons. */
	static final int BUY_BUTTON = 21;
	static final int SELL_BUTTON = 22;
	/** The client variables (strings) that hold the amounts entered in the exchange panel. */
	static final int ENTERED = 100;
	/** The argument a listener gets for the menu option chosen (Interpreter.EVENT_OP_INDEX). */
	static final int EVENT_OP_INDEX = Integer.MIN_VALUE + 3;

	/**
	 * The side panel (x 519, y 168, 246 by 335): in group 0 a backing box, four tab buttons along
	 * its top (a click shows that tab's holder and hides the others, the inventory's too: script
	 * 100) and the four holders below them, which the stand-in server opens groups 10 to 13 into. Each panel lists
	 * what its ops read on every tick (a timer listener); its rows' menu options and its text
	 * fields (Enter submits) act through the ops of the friend system, the clan channel and the
	 * exchange.
	 */
	static void socialPanels(PlaceholderCache cache) throws IOException {
		cache.addFile(INTERFACES, 0, 40, new Component(3, 519, 168, 246, 335).box(0x3e3529, true).encode());
		String[] tabs = {"Friends", "Ignores", "Clan", "Exchange"};
		for (int i = 0; i < 4; ++i) {
			cache.addFile(INTERFACES, 0, FIRST_TAB + i, new Component(4, 523 + 61 * i, 168, 57, 16)
				.text(tabs[i], 0xff981f)
				.listener(1400, 100, i).encode());
			Component holder = new Component(0, 519, 200, 246, 303);
			cache.addFile(INTERFACES, 0, FIRST_HOLDER + i, (i == 0 ? holder : holder.hidden()).encode());
		}
		Script tab = new Script(1, 0, 1, 0);
		for (int i = 0; i < 5; ++i) {
			tab.op(PUSH_INT_LOCAL, 0).op(PUSH_INT, i).jump(IF_EQ, "show" + i).op(PUSH_INT, 1).jump(JUMP, "set" + i)
				.label("show" + i).op(PUSH_INT, 0)
				.label("set" + i).op(PUSH_INT, i < 4 ? FIRST_HOLDER + i : INVENTORY_HOLDER).op(2003);
		}
		cache.add(SCRIPTS, 100, null, tab.op(RETURN).encode());
		// A text field's setup (its load listener): white text, and Enter runs the script given.
		cache.add(SCRIPTS, 101, null, new Script(1, 0, 1, 0).op(PUSH_INT_LOCAL, 0).string("").op(1437)
			.op(PUSH_INT, 0xffffff).op(1101).op(RETURN).encode());

		// Friends (3600 size, 3601 name, 3602 world, 3603 rank): a row a friend; a row's options
		// give them the next rank (3604) or remove the friend (3606); the field adds a name (3605).
		list(cache, FRIENDS, "Friends", 102, 103, 110, "Rank up", "Remove");
		Script friends = rows(new Script(3, 0, 0, 0).op(3600).op(POP_INT_LOCAL, 1), FRIENDS);
		friends.op(PUSH_INT_LOCAL, 0).op(3601).op(POP_STRING_DISCARD).op(PUSH_INT_LOCAL, 0).op(3602)
			.op(POP_INT_LOCAL, 2).op(PUSH_INT, 0).op(PUSH_INT_LOCAL, 2).jump(IF_LT, "online")
			.string(" - offline").jump(JUMP, "world").label("online").string(" - world ").op(PUSH_INT_LOCAL, 2).op(4100)
			.label("world").string(" - rank ").op(PUSH_INT_LOCAL, 0).op(3603).op(4100).op(JOIN_STRING, 3);
		cache.add(SCRIPTS, 102, null, endRows(friends, FRIENDS).op(RETURN).encode());
		cache.add(SCRIPTS, 103, null, new Script(2, 1, 2, 0).op(PUSH_INT_LOCAL, 0).op(3601).op(POP_STRING_DISCARD)
			.op(POP_STRING_LOCAL, 0).op(PUSH_INT_LOCAL, 1).op(PUSH_INT, 2)
			.jump(IF_EQ, "remove").op(PUSH_STRING_LOCAL, 0).op(PUSH_INT_LOCAL, 0).op(3603).op(PUSH_INT, 1).op(4000)
			.op(3604).op(RETURN)
			.label("remove").op(PUSH_STRING_LOCAL, 0).op(3606).op(RETURN).encode());
		cache.add(SCRIPTS, 110, null, new Script(0, 0, 0, 0).op(1602).op(3605).string("").op(1112).op(RETURN).encode());

		// Ignores (3621 size, 3622 name): a row's option removes the name (3608), the field adds
		// one (3607).
		list(cache, IGNORES, "Ignores", 104, 105, 111, "Remove");
		Script ignores = rows(new Script(2, 0, 0, 0).op(3621).op(POP_INT_LOCAL, 1), IGNORES).op(PUSH_INT_LOCAL, 0)
			.op(3622).op(POP_STRING_DISCARD);
		cache.add(SCRIPTS, 104, null, endRows(ignores, IGNORES).op(RETURN).encode());
		cache.add(SCRIPTS, 105, null, new Script(2, 0, 2, 0).op(PUSH_INT_LOCAL, 0).op(3622).op(POP_STRING_DISCARD)
			.op(3608).op(RETURN).encode());
		cache.add(SCRIPTS, 111, null, new Script(0, 0, 0, 0).op(1602).op(3607).string("").op(1112).op(RETURN).encode());

		// The clan channel in slot 0 (3851 find, 3852 name, 3855 size, 3856 member, 3857 rank,
		// 3858 world): its name on top, a row a member.
		cache.addFile(INTERFACES, CLAN, 0, new Component(4, 8, 4, 230, 16).text("Clan", 0xffff00)
			.listener(1408, 106).encode());
		rowComponents(cache, CLAN, 8, 24, 16);
		Script clan = new Script(2, 0, 0, 0).op(PUSH_INT, 0).op(3851).op(PUSH_INT, 0).jump(IF_EQ, "none")
			.string("Clan channel: ").op(3852)
			.op(JOIN_STRING, 2).op(PUSH_INT, CLAN << 16).op(2112).op(3855).op(POP_INT_LOCAL, 1);
		clan = rows(clan, CLAN).op(PUSH_INT_LOCAL, 0).op(3856).string(" - world ").op(PUSH_INT_LOCAL, 0).op(3858)
			.op(4100)
			.string(" - rank ").op(PUSH_INT_LOCAL, 0).op(3857).op(4100).op(JOIN_STRING, 3);
		cache.add(SCRIPTS, 106, null, endRows(clan, CLAN).label("none").op(RETURN).encode());
		// Under the rows, the clan's name as its settings hold it (3800 picks them, 3802 their name).
		cache.addFile(INTERFACES, CLAN, 9, new Component(4, 8, 156, 230, 16).text("", 0xffff00)
			.listener(1408, 116).encode());
		cache.add(SCRIPTS, 116, null, new Script(0, 0, 0, 0).op(3800).op(PUSH_INT, 0).jump(IF_EQ, "none")
			.string("Clan settings: ").op(3802).op(JOIN_STRING, 2).op(PUSH_INT, CLAN << 16 | 9).op(2112)
			.label("none").op(RETURN).encode());

		// The exchange: a row an offer slot (3903 sell, 3904 item, 3905 price, 3906 amount, 3907
		// done, 3910 empty, 3912 complete), the history sorted by price (3915) and four rows of it
		// (3919 count, 3920 world, 3921 name, 3924 amount, 3925 price); three fields keep the
		// item, amount and price entered, which the buy and sell buttons send (3104) ahead of
		// their own packet.
		cache.addFile(INTERFACES, EXCHANGE, 0, new Component(4, 8, 4, 230, 16).text("Grand Exchange", 0xffff00)
			.listener(1408, 107).encode());
		rowComponents(cache, EXCHANGE, 8, 20, 14);
		cache.addFile(INTERFACES, EXCHANGE, 9, new Component(4, 8, 136, 230, 14).text("History", 0xffff00).encode());
		for (int i = 0; i < 4; ++i) {
			cache.addFile(INTERFACES, EXCHANGE, 10 + i, new Component(4, 8, 150 + 14 * i, 230, 14)
				.text("", 0xffffff).encode());
		}
		cache.addFile(INTERFACES, EXCHANGE, 14, new Component(4, 8, 210, 230, 14)
			.text("Item, amount, price (Enter each):", 0xffff00).encode());
		for (int i = 0; i < 3; ++i) {
			cache.addFile(INTERFACES, EXCHANGE, 15 + i, new Component(3, 8 + 80 * i, 228, 70, 18).box(0, true).encode());
			cache.addFile(INTERFACES, EXCHANGE, 18 + i, new Component(12, 10 + 80 * i, 228, 66, 18)
				.listener(Component.LOAD, 101, 112 + i).encode());
			cache.add(SCRIPTS, 112 + i, null, new Script(0, 0, 0, 0).op(1602).op(SET_VARC_STRING, ENTERED + i)
				.op(RETURN).encode());
		}
		cache.addFile(INTERFACES, EXCHANGE, BUY_BUTTON, new Component(4, 8, 254, 60, 16).text("[Buy]", 0xff981f)
			.actions("Buy")
			.clickMask(2).listener(1409, 115).encode());
		cache.addFile(INTERFACES, EXCHANGE, SELL_BUTTON, new Component(4, 88, 254, 60, 16).text("[Sell]", 0xff981f)
			.actions("Sell")
			.clickMask(2).listener(1409, 115).encode());
		cache.add(SCRIPTS, 115, null, new Script(0, 0, 0, 0).op(GET_VARC_STRING, ENTERED).op(3104)
			.op(GET_VARC_STRING, ENTERED + 1).op(3104)
			.op(GET_VARC_STRING, ENTERED + 2).op(3104).op(RETURN).encode());
		Script slots = new Script(2, 0, 0, 0).op(PUSH_INT, 8).op(POP_INT_LOCAL, 1);
		slots = rows(slots, EXCHANGE).op(PUSH_INT_LOCAL, 0).op(3910).op(PUSH_INT, 1).jump(IF_EQ, "empty")
			.op(PUSH_INT_LOCAL, 0).op(3903).op(PUSH_INT, 1).jump(IF_EQ, "sell")
			.string("Buy ").jump(JUMP, "side").label("sell").string("Sell ").label("side").string("")
			.op(PUSH_INT_LOCAL, 0).op(3906).op(4100)
			.string(" x item ").op(PUSH_INT_LOCAL, 0).op(3904).op(4100).string(" at ").op(PUSH_INT_LOCAL, 0)
			.op(3905).op(4100)
			.string(": ").op(PUSH_INT_LOCAL, 0).op(3907).op(4100).string(" done").op(PUSH_INT_LOCAL, 0).op(3912)
			.op(PUSH_INT, 1).jump(IF_EQ, "complete")
			.string("").jump(JUMP, "state").label("complete").string(", complete").label("state").op(JOIN_STRING, 7)
			.jump(JUMP, "slot")
			.label("empty").string("Empty slot").label("slot");
		slots = endRows(slots, EXCHANGE).op(PUSH_INT, 1).op(3915).op(3919).op(POP_INT_LOCAL, 1).op(PUSH_INT, 0)
			.op(POP_INT_LOCAL, 0).label("history")
			.op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 4).jump(IF_GE, "done").op(PUSH_INT_LOCAL, 0).op(PUSH_INT_LOCAL, 1)
			.jump(IF_GE, "blank").op(PUSH_INT_LOCAL, 0).op(3921).string(" ")
			.op(PUSH_INT_LOCAL, 0).op(3924).op(4100).string(" x ").op(PUSH_INT_LOCAL, 0).op(3925).op(4100)
			.string(" world ")
			.op(PUSH_INT_LOCAL, 0).op(3920).op(4100).op(JOIN_STRING, 4).jump(JUMP, "put").label("blank").string("")
			.label("put")
			.op(PUSH_INT, EXCHANGE << 16 | 10).op(PUSH_INT_LOCAL, 0).op(4000).op(2112).op(PUSH_INT_LOCAL, 0)
			.op(PUSH_INT, 1).op(4000).op(POP_INT_LOCAL, 0).jump(JUMP, "history")
			.label("done");
		cache.add(SCRIPTS, 107, null, slots.op(RETURN).encode());
	}

	/** The player's inventory; in group 0 its tab, its holder and the holder's slots. */
	static final int INVENTORY = 0;
	static final int INVENTORY_TAB = 60;
	static final int INVENTORY_HOLDER = 61;
	static final int FIRST_SLOT = 62;
	static final int SLOTS = 8;

	/**
	 * The inventory: a fifth tab "Inventory" under the side panel's four (script 100 shows its
	 * holder), whose load listener (script 500) sets its inventory transmit (op 1414) on the
	 * player's inventory to script 501 and runs that: each row of the holder (a text component)
	 * shows the name of the item in its inventory slot (ops 3301 and 4200, then 2112), or nothing.
	 */
	static void inventory(PlaceholderCache cache) throws IOException {
		cache.addFile(INTERFACES, 0, INVENTORY_TAB, new Component(4, 523, 184, 57, 16).text("Inventory", 0xff981f)
			.listener(1400, 100, 4).listener(Component.LOAD, 500).encode());
		cache.addFile(INTERFACES, 0, INVENTORY_HOLDER, new Component(0, 519, 200, 246, 303).hidden().encode());
		for (int slot = 0; slot < SLOTS; ++slot) {
			cache.addFile(INTERFACES, 0, FIRST_SLOT + slot, new Component(4, 8, 12 + 16 * slot, 230, 16).text("", 0xffffff)
				.parent(INVENTORY_HOLDER).encode());
		}
		cache.add(SCRIPTS, 500, null, new Script(0, 0, 0, 0)
			.op(PUSH_INT, 501).op(PUSH_INT, INVENTORY).op(PUSH_INT, 1).string("Y").op(1414).op(GOSUB, 501).op(RETURN).encode());
		cache.add(SCRIPTS, 501, null, new Script(2, 0, 0, 0).op(PUSH_INT, 0).op(POP_INT_LOCAL, 0)
			.label("slot").op(PUSH_INT_LOCAL, 0).op(PUSH_INT, SLOTS).jump(IF_GE, "end")
			.op(PUSH_INT, INVENTORY).op(PUSH_INT_LOCAL, 0).op(3301).op(POP_INT_LOCAL, 1)
			.string("").op(PUSH_INT_LOCAL, 1).op(PUSH_INT, -1).jump(IF_EQ, "set")
			.op(POP_STRING_DISCARD).op(PUSH_INT_LOCAL, 1).op(4200)
			.label("set").op(PUSH_INT, FIRST_SLOT).op(PUSH_INT_LOCAL, 0).op(4000).op(2112)
			.op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 1).op(4000).op(POP_INT_LOCAL, 0).jump(JUMP, "slot")
			.label("end").op(RETURN).encode());
	}

	/**
	 * A list panel: its title (whose timer runs the refresh script), eight rows with the menu
	 * options given (each runs the option script with the row and the option chosen), a label and
	 * a text field (on a black box) whose Enter runs the submit script.
	 */
	static void list(PlaceholderCache cache, int group, String title, int refresh, int option, int submit, String... options)
			throws IOException {
		cache.addFile(INTERFACES, group, 0, new Component(4, 8, 4, 230, 16).text(title, 0xffff00)
			.listener(1408, refresh).encode());
		for (int i = 0; i < 8; ++i) {
			cache.addFile(INTERFACES, group, 1 + i, new Component(4, 8, 24 + 16 * i, 230, 16).text("", 0xffffff)
				.actions(options)
				.listener(1409, option, i, EVENT_OP_INDEX).encode());
		}
		cache.addFile(INTERFACES, group, 9, new Component(4, 8, 160, 230, 16)
			.text("Add a name (Enter):", 0xffff00).encode());
		cache.addFile(INTERFACES, group, 10, new Component(3, 8, 178, 150, 18).box(0, true).encode());
		cache.addFile(INTERFACES, group, 11, new Component(12, 10, 178, 146, 18)
			.listener(Component.LOAD, 101, submit).encode());
	}

	/** Eight text rows, components 1 to 8 of the group, from y on, each the height given. */
	static void rowComponents(PlaceholderCache cache, int group, int x, int y, int height) throws IOException {
		for (int i = 0; i < 8; ++i) {
			cache.addFile(INTERFACES, group, 1 + i, new Component(4, x, y + height * i, 230, height)
				.text("", 0xffffff).encode());
		}
	}

	/**
	 * The head of a refresh loop over rows 1 to 8 (int local 0 the row, local 1 the count, set
	 * before): past the count a row is blank, else what follows (ending with the row's text on
	 * the string stack, up to endRows) makes its text.
	 */
	static Script rows(Script script, int group) {
		return script.op(PUSH_INT, 0).op(POP_INT_LOCAL, 0).label("row").op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 8)
			.jump(IF_GE, "end").op(PUSH_INT_LOCAL, 0).op(PUSH_INT_LOCAL, 1).jump(IF_GE, "blank" + group);
	}

	/** The tail of the refresh loop: the row's text set, the next row. */
	static Script endRows(Script script, int group) {
		return script.jump(JUMP, "text" + group).label("blank" + group).string("").label("text" + group)
			.op(PUSH_INT, group << 16 | 1)
			.op(PUSH_INT_LOCAL, 0).op(4000).op(2112).op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 1).op(4000)
			.op(POP_INT_LOCAL, 0).jump(JUMP, "row").label("end");
	}

	/** The history's lines: components 4 to 15 of group 0, 14 pixels apart, the newest last. */
	static final int FIRST_LINE = 4;
	static final int LAST_LINE = 15;
	/** Every message type the client posts to the history is below this (the highest is 99). */
	static final int MESSAGE_TYPES = 100;

	/**
	 * Group 0, the game screen (the canvas is 765 x 503): the game view (client draw type 1337)
	 * at 4, 4, 512 x 334, and under it the chat box: a history layer with its scroll bar, whose
	 * lines script 2 fills from the message history when the group opens and when the history
	 * changes; an input line that the chat box's key listener (script 1) edits in client
	 * variable 0 and sends on Enter, as public chat or, after "::", as a command; the music
	 * volume (varp 1, type 3) that script 4 shows when the varp changes, lit while the mouse is
	 * over it, a click setting the next volume (scripts 8, 9, 10). Over the view, a text
	 * field whose Enter adds a numbered note to the history (script 6), the count kept in the
	 * saved client variable 1.
	 */
	static void gameScreen(PlaceholderCache cache) throws IOException {
		cache.add(INTERFACES, 0, null, new Component(0, 4, 4, 512, 334).clientType(1337).encode());
		cache.addFile(INTERFACES, 0, 1, new Component(0, 0, 338, 519, 165)
			.listener(1419, 1, EVENT_KEY_CODE, EVENT_KEY_CHAR).listener(Component.LOAD, 3).encode());
		cache.addFile(INTERFACES, 0, 2, new Component(3, 0, 0, 519, 165).parent(1).box(0xd0c0a0, true).encode());
		int lines = LAST_LINE - FIRST_LINE + 1;
		cache.addFile(INTERFACES, 0, 3, new Component(0, 5, 5, 490, 126).parent(1).scroll(0, lines * 14).scrollBar()
			.listener(1418, 2).listener(Component.LOAD, 2).encode());
		for (int line = FIRST_LINE; line <= LAST_LINE; ++line) {
			cache.addFile(INTERFACES, 0, line, new Component(4, 0, (line - FIRST_LINE) * 14, 490, 14).parent(3).text("", 0).encode());
		}
		cache.addFile(INTERFACES, 0, 16, new Component(4, 5, 140, 380, 16).parent(1).text("", 0x0000c0).encode());
		cache.addFile(INTERFACES, 0, 17, new Component(4, 390, 140, 124, 16).parent(1).text("", 0x600000)
			.listener(Component.LOAD, 7).listener(1403, 8).listener(1404, 9).listener(1400, 10).encode());
		cache.addFile(INTERFACES, 0, 18, new Component(3, 350, 10, 162, 22).box(0xffffff, true).encode());
		cache.addFile(INTERFACES, 0, 19, new Component(12, 353, 13, 156, 16).listener(Component.LOAD, 5).encode());

		// The scroll bar's two arrows (up, down), plain boxes, as the next sprite group.
		byte[][] arrows = {new byte[16 * 16], new byte[16 * 16]};
		java.util.Arrays.fill(arrows[0], (byte) 1);
		java.util.Arrays.fill(arrows[1], (byte) 1);
		cache.add(SPRITES, cache.archives.get(SPRITES).lastKey() + 1, "scrollbar", sprite(new int[] {16, 16}, new int[] {16, 16}, new int[] {0x6c5c48}, arrows));

		// Config: varp 1 is the music volume (type 3); client variable 1 is saved (opcode 2).
		cache.addFile(CONFIG, 16, 1, new byte[] {5, 0, 3, 0});
		cache.addFile(CONFIG, 19, 1, new byte[] {2, 0});

		// 1, the chat box's keys (key code, character): Enter sends the line, backspace takes a
		// character off, a valid character is added (up to 80); then the line is shown again.
		cache.add(SCRIPTS, 1, null, new Script(3, 0, 2, 0)
			.op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 84).jump(IF_EQ, "enter")
			.op(PUSH_INT_LOCAL, 0).op(PUSH_INT, 85).jump(IF_EQ, "back")
			.op(PUSH_INT_LOCAL, 1).op(4113).op(PUSH_INT, 1).jump(IF_NE, "show")
			.op(GET_VARC_STRING, 0).op(4117).op(PUSH_INT, 80).jump(IF_GE, "show")
			.op(PUSH_INT_LOCAL, 1).op(GET_VARC_STRING, 0).op(4112).op(SET_VARC_STRING, 0).jump(JUMP, "show")
			.label("back").op(GET_VARC_STRING, 0).op(4117).op(POP_INT_LOCAL, 2)
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 0).jump(IF_EQ, "show")
			.op(PUSH_INT, 0).op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 1).op(4001).op(GET_VARC_STRING, 0).op(4118)
			.op(SET_VARC_STRING, 0).jump(JUMP, "show")
			.label("enter").op(GET_VARC_STRING, 0).op(4117).op(POP_INT_LOCAL, 2)
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 0).jump(IF_EQ, "show")
			.op(PUSH_INT, 0).op(GET_VARC_STRING, 0).string("::").op(4121).op(PUSH_INT, 0).jump(IF_NE, "chat")
			.op(PUSH_INT, 2).op(PUSH_INT_LOCAL, 2).op(GET_VARC_STRING, 0).op(4118).op(5020).jump(JUMP, "clear")
			.label("chat").op(PUSH_INT, 0).op(GET_VARC_STRING, 0).op(5008)
			.label("clear").string("").op(SET_VARC_STRING, 0)
			.label("show").op(GOSUB, 3).op(RETURN).encode());

		// 2, the history: from the newest message of any type (5019 walks on to it from the newest
		// public chat, or else from the newest message of the first type, 0 up, that has one),
		// each line upwards gets the next older one as "name: text"; then the layer is scrolled
		// to its end.
		cache.add(SCRIPTS, 2, null, new Script(3, 2, 0, 0)
			.op(PUSH_INT, 2).op(PUSH_INT, 0).op(5003).op(POP_INT_DISCARD).op(POP_INT_DISCARD).op(POP_INT_LOCAL, 0)
			.op(POP_STRING_DISCARD).op(POP_STRING_DISCARD).op(POP_STRING_DISCARD)
			.op(PUSH_INT, 0).op(POP_INT_LOCAL, 2)
			.label("type").op(PUSH_INT_LOCAL, 0).op(PUSH_INT, -1).jump(IF_NE, "newest")
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, MESSAGE_TYPES).jump(IF_GE, "newest")
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 0).op(5030).op(POP_INT_DISCARD).op(POP_STRING_DISCARD).op(POP_INT_DISCARD)
			.op(POP_INT_DISCARD).op(POP_INT_LOCAL, 0).op(POP_STRING_DISCARD).op(POP_STRING_DISCARD).op(POP_STRING_DISCARD)
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 1).op(4000).op(POP_INT_LOCAL, 2).jump(JUMP, "type")
			.label("newest").op(PUSH_INT_LOCAL, 0).op(5019).op(POP_INT_LOCAL, 1)
			.op(PUSH_INT_LOCAL, 1).op(PUSH_INT, -1).jump(IF_EQ, "fill")
			.op(PUSH_INT_LOCAL, 1).op(POP_INT_LOCAL, 0).jump(JUMP, "newest")
			.label("fill").op(PUSH_INT, LAST_LINE).op(POP_INT_LOCAL, 2)
			.label("line").op(PUSH_INT_LOCAL, 2).op(PUSH_INT, FIRST_LINE).jump(IF_LT, "end")
			.op(PUSH_INT_LOCAL, 0).op(5004).op(POP_INT_DISCARD).op(POP_INT_DISCARD).op(POP_INT_DISCARD)
			.op(POP_STRING_LOCAL, 0).op(POP_STRING_DISCARD).op(POP_STRING_LOCAL, 1)
			.op(PUSH_STRING_LOCAL, 1).op(4117).op(PUSH_INT, 0).jump(IF_EQ, "plain")
			.op(PUSH_STRING_LOCAL, 1).string(": ").op(PUSH_STRING_LOCAL, 0).op(JOIN_STRING, 3).op(POP_STRING_LOCAL, 0)
			.label("plain").op(PUSH_STRING_LOCAL, 0).op(PUSH_INT_LOCAL, 2).op(2112)
			.op(PUSH_INT_LOCAL, 0).op(5018).op(POP_INT_LOCAL, 0)
			.op(PUSH_INT_LOCAL, 2).op(PUSH_INT, 1).op(4001).op(POP_INT_LOCAL, 2).jump(JUMP, "line")
			.label("end").op(PUSH_INT, 0).op(PUSH_INT, lines * 14).op(PUSH_INT, 3).op(2100).op(RETURN).encode());

		// 3, the input line: the player's name, the typed text and a star for the caret.
		cache.add(SCRIPTS, 3, null, new Script(0, 0, 0, 0)
			.op(5015).string(": ").op(GET_VARC_STRING, 0).string("*").op(JOIN_STRING, 4).op(PUSH_INT, 16).op(2112)
			.op(RETURN).encode());

		// 4, the music volume as varp 1 holds it; 7 makes varp 1's changes run 4, then runs it.
		cache.add(SCRIPTS, 4, null, new Script(0, 0, 0, 0)
			.string("Music volume: ").op(GET_VARP, 1).op(4106).op(JOIN_STRING, 2).op(PUSH_INT, 17).op(2112)
			.op(RETURN).encode());
		cache.add(SCRIPTS, 7, null, new Script(0, 0, 0, 0)
			.op(PUSH_INT, 4).op(PUSH_INT, 1).op(PUSH_INT, 1).string("Y").op(1407).op(GOSUB, 4).op(RETURN).encode());

		// 8 and 9 light the volume up while the mouse is over it; 10, a click, sets the next volume.
		cache.add(SCRIPTS, 8, null, new Script(0, 0, 0, 0).op(PUSH_INT, 0xd00000).op(1101).op(RETURN).encode());
		cache.add(SCRIPTS, 9, null, new Script(0, 0, 0, 0).op(PUSH_INT, 0x600000).op(1101).op(RETURN).encode());
		cache.add(SCRIPTS, 10, null, new Script(0, 0, 0, 0)
			.op(GET_VARP, 1).op(PUSH_INT, 1).op(4000).op(PUSH_INT, 5).op(4011).op(SET_VARP, 1).op(RETURN).encode());

		// 5, the text field's set-up: Enter runs script 6.
		cache.add(SCRIPTS, 5, null, new Script(0, 0, 0, 0)
			.op(PUSH_INT, 6).string("").op(1437).op(RETURN).encode());
		// 6, a note: client variable 1 counts them (from none, -1); the history gets "Note N: text".
		cache.add(SCRIPTS, 6, null, new Script(0, 0, 0, 0)
			.op(GET_VARC_INT, 1).op(PUSH_INT, 0).jump(IF_GE, "count").op(PUSH_INT, 0).op(SET_VARC_INT, 1)
			.label("count").op(GET_VARC_INT, 1).op(PUSH_INT, 1).op(4000).op(SET_VARC_INT, 1)
			.string("Note ").op(GET_VARC_INT, 1).op(4106).string(": ").op(1602).op(JOIN_STRING, 4).op(3100)
			.op(RETURN).encode());
	}

	/** The group id that a name has in an archive, or -1. */
	int groupId(int archive, String name) {
		for (Map.Entry<Integer, Group> entry : archives.get(archive).entrySet()) {
			if (name.equals(entry.getValue().name)) {
				return entry.getKey();
			}
		}
		return -1;
	}

	/** The locs and the item of the spawn's region, and where they are (tiles within region 50, 50). */
	static final int DOOR_LOC = 1;
	static final int OPEN_DOOR_LOC = 2;
	static final int FOUNTAIN_LOC = 3;
	static final int GROUND_ITEM = 1;
	static final int[] DOOR = {3, 0};
	static final int[] FOUNTAIN = {0, 5};
	static final int[] ITEM_TILE = {1, 2};

	/**
	 * The things of the spawn's region (maps m50_50 and l50_50) that change while one plays: a
	 * 3 x 3 patch of overlay 0 north-east of the spawn (a sloped tile, shape 1, east of it),
	 * textured with texture 0 (the only file of the texture archive's group 0, in
	 * AnimatedTexture's layout: average colour as packed hsl, not wrapped, one frame from sprite
	 * 300, no tint, scrolling sideways at speed 1), whose frame is 64 x 64 stripes of two blues; a
	 * door (loc 1, a wall, "Open", and loc 2 the open door,
	 * "Close"), a fountain (loc 3, whose ambient sound 0 is heard 4 tiles around, with map scene 0
	 * and map element 1), each a one-colour box model (models 11 to 13); item 1 (config group 10,
	 * model 10), which the stand-in server puts on the ground.
	 */
	static void liveScene(PlaceholderCache cache) throws IOException {
		cache.add(CONFIG, 4, null, new byte[] {2, 0, 0});
		cache.add(TEXTURES, 0, null, new byte[] {(byte) 0xae, (byte) 0xc0, 0, 1, 1, 44, 0, 0, 0, 0, 2, 1});
		byte[] stripes = new byte[64 * 64];
		for (int i = 0; i < stripes.length; ++i) {
			stripes[i] = (byte) ((i & 15) < 8 ? 1 : 2);
		}
		cache.add(SPRITES, 300, null, sprite(new int[] {64}, new int[] {64}, new int[] {0x2050c0, 0x80c0ff}, new byte[][] {stripes}));
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		for (int tile = 0; tile < 4 * 64 * 64; ++tile) {
			if (tile < 64 * 64) {
				terrain.writeBytes(new byte[] {0, 82});
				int x = tile / 64;
				int y = tile % 64;
				if (x >= 2 && x <= 4 && y >= 2 && y <= 4) {
					terrain.writeBytes(new byte[] {0, 2, 0, 1});
				} else if (x == 5 && y == 2) {
					// shape 1 (opcode 2 + 4 per shape), the patch's sloped edge
					terrain.writeBytes(new byte[] {0, 6, 0, 1});
				}
			}
			terrain.writeBytes(new byte[] {0, 1, 0});
		}
		int region = StandInServer.REGION;
		cache.add(MAPS, cache.groupId(MAPS, "m" + region + "_" + region), "m" + region + "_" + region, terrain.toByteArray());

		cache.add(MODELS, 10, null, box(32, 16, 32, 8 << 10 | 7 << 7 | 70));
		cache.add(MODELS, 11, null, box(128, 160, 16, 6 << 10 | 4 << 7 | 40));
		cache.add(MODELS, 12, null, box(16, 160, 128, 6 << 10 | 4 << 7 | 40));
		cache.add(MODELS, 13, null, box(96, 64, 96, 42 << 10 | 7 << 7 | 110));
		// Spot animations (config group 13): 0 the npc's cast, model 14 run through the idle
		// sequence (SpotAnimation: opcode 1 the model, 2 the sequence); 1 its projectile, no sequence.
		cache.add(MODELS, 14, null, box(24, 24, 24, 0 << 10 | 7 << 7 | 50));
		cache.addFile(CONFIG, 13, 0, new byte[] {1, 0, 14, 2, 0, IDLE_SEQUENCE, 0});
		cache.addFile(CONFIG, 13, 1, new byte[] {1, 0, 14, 0});
		cache.addFile(CONFIG, 6, DOOR_LOC, loc(new byte[] {1, 1, 0, 11, 0}, "Door", "Open", new byte[0]));
		cache.addFile(CONFIG, 6, OPEN_DOOR_LOC, loc(new byte[] {1, 1, 0, 12, 0}, "Door", "Close", new byte[0]));
		cache.addFile(CONFIG, 6, FOUNTAIN_LOC, loc(new byte[] {5, 1, 0, 13}, "Fountain", null, new byte[] {78, 0, 0, 4, 0, 0, 0, 0, 68, 0, 0, 82, 0, 1}));
		ByteArrayOutputStream item = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(item);
		out.write(new byte[] {1, 0, 10, 2});
		writeString(out, "Placeholder item");
		out.writeByte(0);
		cache.addFile(CONFIG, 10, GROUND_ITEM, item.toByteArray());
		// l50_50: id deltas (a short each), then per id the position deltas (plane << 12 | x << 6 | y,
		// a smart) each with its type and rotation byte, ending in 0; the list ends in a 0 short.
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		out = new DataOutputStream(locs);
		out.writeShort(DOOR_LOC + 1);
		out.writeShort(0x8000 | (DOOR[0] << 6 | DOOR[1]) + 1);
		out.write(new byte[] {0 << 2, 0});
		out.writeShort(FOUNTAIN_LOC - DOOR_LOC);
		out.writeByte((FOUNTAIN[0] << 6 | FOUNTAIN[1]) + 1);
		out.write(new byte[] {10 << 2, 0});
		out.writeShort(0);
		cache.add(MAPS, cache.groupId(MAPS, "l" + region + "_" + region), "l" + region + "_" + region, locs.toByteArray());
	}

	/** A loc type (BitFlags.decodeOpcode): its models, name (2), first action (30), then more opcodes. */
	static byte[] loc(byte[] models, String name, String action, byte[] more) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(models);
		out.writeByte(2);
		writeString(out, name);
		if (action != null) {
			out.writeByte(30);
			writeString(out, action);
		}
		out.write(more);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/** The map archive (groups named details, compositemap, compositetexture, the area's labels) and its tile data. */
	static final int WORLD_MAP = 19;
	static final int WORLD_MAP_GEOGRAPHY = 18;
	/** The area's name: the file of each of the map archive's groups that holds its part. */
	static final String AREA = "main";

	/**
	 * The world map of the stand-in's region: one area whose square section shows region 50, 50
	 * where it is in the game, in the map archive as World.loadAreas and the renderer read it (the
	 * area in details, its region list and labels in compositemap, its overview image in
	 * compositetexture); the region's tiles in the tile data archive (MapObject.readBody: grass
	 * underlay, the textured patch as overlay 1 with its sloped edge, the fountain loc); map
	 * element 0 (config group 35), the label "Stand-in", and element 1 the fountain's icon (sprite
	 * 301); the map scene sprites ("mapscene", the fountain's is scene 0).
	 */
	static void worldMap(PlaceholderCache cache) throws IOException {
		int region = StandInServer.REGION;
		ByteArrayOutputStream area = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(area);
		writeString(out, AREA);
		writeString(out, "Stand-in");
		out.writeInt(StandInServer.SPAWN << 14 | StandInServer.SPAWN);
		out.writeInt(0x1e1e28);
		out.writeInt(0);
		out.write(new byte[] {0, 1, 100, 1});
		out.write(new byte[] {1, 0, 1});
		for (int i = 0; i < 4; ++i) {
			out.writeShort(region);
		}
		cache.add(WORLD_MAP, 0, "details", area.toByteArray());

		ByteArrayOutputStream composite = new ByteArrayOutputStream();
		out = new DataOutputStream(composite);
		out.writeShort(1);
		out.write(new byte[] {0, 0, 1});
		for (int i = 0; i < 4; ++i) {
			out.writeShort(region);
		}
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt((StandInServer.SPAWN + 10) << 14 | StandInServer.SPAWN + 12);
		out.writeByte(0);
		cache.add(WORLD_MAP, 1, "compositemap", composite.toByteArray());

		BufferedImage overview = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = overview.createGraphics();
		graphics.setColor(new Color(0x4a7a2a));
		graphics.fillRect(0, 0, 64, 64);
		graphics.setColor(new Color(0x6090d0));
		graphics.fillRect(2, 59, 3, 3);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(overview, "png", png);
		cache.add(WORLD_MAP, 2, "compositetexture", png.toByteArray());
		for (int group = 0; group < 3; ++group) {
			cache.archives.get(WORLD_MAP).get(group).fileNames.put(0, AREA);
		}
		// the area's labels (a group under the area's name, its file "labels"), which ArchiveLoader
		// waits for before the map is drawn
		cache.add(WORLD_MAP, 3, AREA, new byte[0]);
		cache.archives.get(WORLD_MAP).get(3).fileNames.put(0, "labels");

		ByteArrayOutputStream tiles = new ByteArrayOutputStream();
		out = new DataOutputStream(tiles);
		out.write(new byte[] {0, (byte) region, (byte) region});
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				if (x == FOUNTAIN[0] && y == FOUNTAIN[1]) {
					out.write(new byte[] {4, 0, 1, 1});
					out.writeInt(FOUNTAIN_LOC);
					out.writeByte(10 << 2);
				} else if (x >= 2 && x <= 4 && y >= 2 && y <= 4) {
					out.write(new byte[] {3, 0, 1, 0, 1});
				} else if (x == 5 && y == 2) {
					out.write(new byte[] {2, 0, 1, 1, 0, 1, 1 << 2});
				} else {
					out.write(new byte[] {1, 0, 1});
				}
			}
		}
		cache.add(WORLD_MAP_GEOGRAPHY, 0, null, tiles.toByteArray());

		ByteArrayOutputStream label = new ByteArrayOutputStream();
		out = new DataOutputStream(label);
		out.writeByte(3);
		writeString(out, "Stand-in");
		out.writeByte(0);
		cache.addFile(CONFIG, 35, 0, label.toByteArray());
		cache.addFile(CONFIG, 35, 1, new byte[] {1, 0, 0, 1, 45, 0});
		byte[] mark = new byte[9 * 9];
		java.util.Arrays.fill(mark, (byte) 1);
		cache.add(SPRITES, 301, null, sprite(new int[] {9}, new int[] {9}, new int[] {0xffff00}, new byte[][] {mark}));
		byte[] scene = new byte[12 * 12];
		for (int i = 0; i < scene.length; ++i) {
			scene[i] = (byte) ((i % 12 - 6) * (i % 12 - 6) + (i / 12 - 6) * (i / 12 - 6) < 25 ? 1 : 0);
		}
		cache.add(SPRITES, 302, "mapscene", sprite(new int[] {12}, new int[] {12}, new int[] {0x3050ff}, new byte[][] {scene}));
	}

	/** Archive 11, the jingles (FormattedRuntimeException.queueWidgetAction). */
	static final int JINGLES = 11;
	/** Client variables that hold the mouse's position while the map is dragged. */
	static final int DRAG_X = 300;
	static final int DRAG_Y = 301;

	/**
	 * The world map on the game screen. Group 0: the world map button (30) at 715, 130, whose
	 * "World Map" plays sound effect 0 (script 300, op 3200) and sends its action, on which the
	 * stand-in opens group 20 in the slot over the game view (31); a song button (33, script 306:
	 * op 3201 plays song 0) and a jingle button (34, script 307: op 3202 plays jingle 0). Group 20:
	 * a layer whose load listener (script 301) lets no click through it to the game view (op 1005)
	 * and shows the local player's tile (op 6600), the map
	 * (client draw type 1400), which a press (script 302) and a drag (script 303) move: the view
	 * goes by the mouse's move at the zoom's 4 pixels a tile at 100 (ops 6603, 6610, 6607);
	 * buttons that zoom in and out (scripts 304 and 305: op 6603, the next step, op 6604); the
	 * overview (type 1401) in a corner; a close button (5) whose "Close" sends its action, on
	 * which the stand-in closes the map. Jingle 0 is the title song's one note.
	 */
	static void worldMapScreen(PlaceholderCache cache) throws IOException {
		cache.addFile(INTERFACES, 0, 30, new Component(3, 715, 130, 40, 30).box(0x5a4a3a, true).actions("World Map").clickMask(2)
			.listener(1409, 300).encode());
		cache.addFile(INTERFACES, 0, 31, new Component(0, 4, 4, 512, 334).encode());
		cache.addFile(INTERFACES, 0, 32, new Component(4, 722, 138, 30, 16).text("Map", 0xffffff).encode());
		cache.addFile(INTERFACES, 0, 33, new Component(4, 715, 60, 40, 30).text("Song", 0xffff00).actions("Play song").clickMask(2)
			.listener(1409, 306).encode());
		cache.addFile(INTERFACES, 0, 34, new Component(4, 715, 95, 40, 30).text("Jingle", 0xffff00).actions("Play jingle").clickMask(2)
			.listener(1409, 307).encode());
		cache.add(SCRIPTS, 300, null, new Script(0, 0, 0, 0).op(PUSH_INT, 0).op(PUSH_INT, 1).op(PUSH_INT, 0).op(3200).op(RETURN).encode());
		cache.add(SCRIPTS, 306, null, new Script(0, 0, 0, 0).op(PUSH_INT, 0).op(PUSH_INT, 0).op(PUSH_INT, 0).op(PUSH_INT, 0)
			.op(PUSH_INT, 100).op(3201).op(RETURN).encode());
		cache.add(SCRIPTS, 307, null, new Script(0, 0, 0, 0).op(PUSH_INT, 0).op(PUSH_INT, 0).op(3202).op(RETURN).encode());
		cache.add(JINGLES, 0, null, cache.archives.get(MUSIC).get(0).files.get(0));

		cache.add(INTERFACES, 20, null, new Component(0, 0, 0, 512, 334).listener(Component.LOAD, 301).encode());
		cache.addFile(INTERFACES, 20, 1, new Component(0, 0, 0, 512, 334).clientType(1400).parent(0)
			.listener(1400, 302, EVENT_MOUSE_X, EVENT_MOUSE_Y).listener(1405, 303, EVENT_MOUSE_X, EVENT_MOUSE_Y).encode());
		cache.addFile(INTERFACES, 20, 2, new Component(4, 8, 8, 20, 16).parent(0).text("+", 0xffffff).actions("Zoom in").clickMask(2)
			.listener(1409, 304).encode());
		cache.addFile(INTERFACES, 20, 3, new Component(4, 8, 28, 20, 16).parent(0).text("-", 0xffffff).actions("Zoom out").clickMask(2)
			.listener(1409, 305).encode());
		cache.addFile(INTERFACES, 20, 4, new Component(0, 432, 254, 80, 80).clientType(1401).parent(0).encode());
		cache.addFile(INTERFACES, 20, 5, new Component(4, 484, 8, 20, 16).parent(0).text("X", 0xffffff).actions("Close").clickMask(2).encode());
		cache.addFile(CONFIG, 19, DRAG_X, new byte[] {0});
		cache.addFile(CONFIG, 19, DRAG_Y, new byte[] {0});
		cache.add(SCRIPTS, 301, null, new Script(0, 0, 0, 0).op(PUSH_INT, 1).op(1005).op(6600).op(RETURN).encode());
		cache.add(SCRIPTS, 302, null, new Script(2, 0, 2, 0).op(PUSH_INT_LOCAL, 0).op(SET_VARC_INT, DRAG_X)
			.op(PUSH_INT_LOCAL, 1).op(SET_VARC_INT, DRAG_Y).op(RETURN).encode());
		// 303: locals mouse x, mouse y, zoom, view x, view y; the view goes to (x - dx * 25 / zoom,
		// y + dy * 25 / zoom) as a packed tile x << 14 | y.
		cache.add(SCRIPTS, 303, null, new Script(5, 0, 2, 0).op(6603).op(POP_INT_LOCAL, 2).op(6610).op(POP_INT_LOCAL, 4)
			.op(POP_INT_LOCAL, 3)
			.op(PUSH_INT_LOCAL, 3).op(PUSH_INT_LOCAL, 0).op(GET_VARC_INT, DRAG_X).op(4001).op(PUSH_INT, 25).op(4002)
			.op(PUSH_INT_LOCAL, 2).op(4003).op(4001).op(PUSH_INT, 16384).op(4002)
			.op(PUSH_INT_LOCAL, 4).op(PUSH_INT_LOCAL, 1).op(GET_VARC_INT, DRAG_Y).op(4001).op(PUSH_INT, 25).op(4002)
			.op(PUSH_INT_LOCAL, 2).op(4003).op(4000).op(4000).op(6607)
			.op(PUSH_INT_LOCAL, 0).op(SET_VARC_INT, DRAG_X).op(PUSH_INT_LOCAL, 1).op(SET_VARC_INT, DRAG_Y).op(RETURN).encode());
		int[] zooms = {25, 37, 50, 75, 100, 150, 200};
		for (int out = 0; out < 2; ++out) {
			Script zoom = new Script(0, 0, 0, 0).op(6603);
			Object[] cases = new Object[(zooms.length - 1) * 2];
			for (int i = 0; i < zooms.length - 1; ++i) {
				cases[i * 2] = zooms[out == 0 ? i : i + 1];
				cases[i * 2 + 1] = "z" + i;
			}
			zoom.switchTable(cases).op(RETURN);
			for (int i = 0; i < zooms.length - 1; ++i) {
				zoom.label("z" + i).op(PUSH_INT, zooms[out == 0 ? i + 1 : i]).op(6604).op(RETURN);
			}
			cache.add(SCRIPTS, 304 + out, null, zoom.encode());
		}
	}

	/** The box model's colour (hsl: hue 40, saturation 5, lightness 90) and the npc's in its place. */
	static final int BOX_COLOUR = 40 << 10 | 5 << 7 | 90;
	static final int NPC_COLOUR = 8 << 10 | 6 << 7 | 50;
	/** Sequences (config group 12): the box's idle and walk. */
	static final int IDLE_SEQUENCE = 0;
	static final int WALK_SEQUENCE = 1;

	/**
	 * What players and npcs are drawn from: model 0 (a box whose top four corners carry vertex
	 * label 1 and the bottom ones label 0), kit 0 (config group 3, opcode 2: that model), npc 0
	 * (config group 9: the model recoloured, a name, the idle and walk sequences, an option, a
	 * combat level), and
	 * the two sequences with their frames (archive 0, group 0: files 0 and 1 the idle, 2 and 3 the
	 * walk, which moves the top sideways) on base 0 (archive 1: group 0 a plain origin, group 1 a
	 * move, each over its one label). The walk's first frame plays sound effect 0 for the local
	 * player (frame sound 0 << 8 | one loop << 4 | no distance). In group 0, bottom right of the
	 * side panel, a model component shows model 0 playing the idle sequence.
	 */
	static void actors(PlaceholderCache cache) throws IOException {
		cache.add(MODELS, 0, null, box(64, 192, 64, BOX_COLOUR));
		cache.addFile(CONFIG, 3, 0, new byte[] {2, 1, 0, 0, 0});

		ByteArrayOutputStream npc = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(npc);
		out.write(new byte[] {1, 1, 0, 0});
		out.writeByte(2);
		out.write("Placeholder".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(13);
		out.writeShort(IDLE_SEQUENCE);
		out.writeByte(14);
		out.writeShort(WALK_SEQUENCE);
		out.writeByte(30);
		out.write("Attack".getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeByte(40);
		out.writeByte(1);
		out.writeShort(BOX_COLOUR);
		out.writeShort(NPC_COLOUR);
		out.writeByte(95);
		out.writeShort(2);
		out.writeByte(0);
		cache.addFile(CONFIG, 9, 0, npc.toByteArray());

		cache.addFile(CONFIG, 12, IDLE_SEQUENCE, sequence(new int[] {0, 1}, 25, null));
		cache.addFile(CONFIG, 12, WALK_SEQUENCE, sequence(new int[] {2, 3}, 15, new int[] {0 << 8 | 1 << 4, 0}));
		cache.addFile(INTERFACES, 0, 49, new Component(6, 700, 400, 60, 100).model(1, 0, 1000).sequence(IDLE_SEQUENCE).encode());
		cache.add(BASES, 0, null, new byte[] {2, 0, 1, 1, 1, 0, 1});
		int[][] moves = {{0, 0}, {0, -6}, {12, 0}, {-12, 0}};
		for (int file = 0; file < moves.length; ++file) {
			int flags = (moves[file][0] != 0 ? 1 : 0) | (moves[file][1] != 0 ? 2 : 0);
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			frame.write(new byte[] {0, 0, 2, 0, (byte) flags});
			for (int value : moves[file]) {
				if (value != 0) {
					frame.write(value + 64);
				}
			}
			cache.addFile(FRAMES, 0, file, frame.toByteArray());
		}
	}

	/**
	 * Sprites of the game screen (sprite archive), by id: the hit splat's, the compass, the map
	 * markers, the map dots and the minimap's shape.
	 */
	static final int SPLAT_SPRITE = 1200;
	static final int COMPASS_SPRITE = 1201;
	static final int MAP_MARKER_SPRITES = 1202;
	static final int MAP_DOT_SPRITES = 1203;
	static final int MINIMAP_SPRITE = 1204;

	/**
	 * The minimap: the game screen's components 20, the map (client type 1338, its sprite a disc
	 * that gives the map's shape) at 550, 4, 152 by 152, and 21, the compass (1339, its own sprite
	 * its shape) at its top left; the graphics defaults (group 3 of the binary archive, opcode 2:
	 * eleven sprite ids, here the compass first, the map markers seventh and the map dots ninth,
	 * the others none) and those sprites: a compass half red (north) half white, the markers (a
	 * red flag, an arrow), the dots (an npc's yellow, a player's white).
	 */
	static void minimap(PlaceholderCache cache) throws IOException {
		cache.addFile(INTERFACES, 0, 20, new Component(5, 550, 4, 152, 152).clientType(1338).sprite(MINIMAP_SPRITE).encode());
		cache.addFile(INTERFACES, 0, 21, new Component(5, 550, 4, 50, 50).clientType(1339).sprite(COMPASS_SPRITE).encode());
		ByteArrayOutputStream defaults = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(defaults);
		out.writeByte(2);
		int[] sprites = {COMPASS_SPRITE, -1, -1, -1, -1, -1, MAP_MARKER_SPRITES, -1, MAP_DOT_SPRITES, -1, -1};
		for (int sprite : sprites) {
			out.writeInt(sprite);
		}
		out.writeByte(0);
		cache.add(BINARY, 3, "graphics", defaults.toByteArray());

		byte[] compass = new byte[50 * 50];
		for (int i = 0; i < compass.length; ++i) {
			compass[i] = (byte) (i < compass.length / 2 ? 1 : 2);
		}
		cache.add(SPRITES, COMPASS_SPRITE, "compass", sprite(new int[] {50}, new int[] {50}, new int[] {0xc00000, 0xe0e0e0}, new byte[][] {compass}));
		byte[] flag = new byte[6 * 8];
		byte[] arrow = new byte[30 * 30];
		java.util.Arrays.fill(flag, (byte) 1);
		java.util.Arrays.fill(arrow, (byte) 1);
		cache.add(SPRITES, MAP_MARKER_SPRITES, "mapmarker", sprite(new int[] {6, 30}, new int[] {8, 30}, new int[] {0xff0000}, new byte[][] {flag, arrow}));
		byte[] npcDot = new byte[4 * 4];
		byte[] playerDot = new byte[4 * 4];
		java.util.Arrays.fill(npcDot, (byte) 1);
		java.util.Arrays.fill(playerDot, (byte) 2);
		cache.add(SPRITES, MAP_DOT_SPRITES, "mapdots", sprite(new int[] {4, 4}, new int[] {4, 4}, new int[] {0xffff00, 0xffffff}, new byte[][] {npcDot, playerDot}));
		byte[] disc = new byte[152 * 152];
		for (int y = 0; y < 152; ++y) {
			for (int x = 0; x < 152; ++x) {
				if ((x - 75.5) * (x - 75.5) + (y - 75.5) * (y - 75.5) < 76 * 76) {
					disc[y * 152 + x] = 1;
				}
			}
		}
		cache.add(SPRITES, MINIMAP_SPRITE, "minimap", sprite(new int[] {152}, new int[] {152}, new int[] {0x010101}, new byte[][] {disc}));
	}

	/**
	 * Hit splat 0 (config group 32, HitSplatDefinition.decodeField): font 2 (opcode 1), white
	 * text (2), its sprite (5: a plain red square), shown 70 client cycles (7), the text "%1",
	 * the value (8).
	 */
	static void hits(PlaceholderCache cache) throws IOException {
		ByteArrayOutputStream splat = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(splat);
		out.writeByte(1);
		out.writeInt(2);
		out.writeByte(2);
		out.write(new byte[] {-1, -1, -1});
		out.writeByte(5);
		out.writeInt(SPLAT_SPRITE);
		out.writeByte(7);
		out.writeShort(70);
		out.writeByte(8);
		out.write(new byte[] {'%', '1', 0});
		out.writeByte(0);
		cache.addFile(CONFIG, 32, 0, splat.toByteArray());
		cache.add(SPRITES, SPLAT_SPRITE, "hitmark", plain(22, 22, 0xc00000));
	}

	/** A one-frame sprite of one colour. */
	static byte[] plain(int width, int height, int colour) throws IOException {
		byte[] pixels = new byte[width * height];
		java.util.Arrays.fill(pixels, (byte) 1);
		return sprite(new int[] {width}, new int[] {height}, new int[] {colour}, new byte[][] {pixels});
	}

	/**
	 * A sequence (Caches.decodeOpcode): opcode 1 the frames of group 0 given, each lasting length
	 * client cycles, and opcode 13 a sound for each frame where sounds is given.
	 */
	static byte[] sequence(int[] frames, int length, int[] sounds) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(frames.length);
		for (int i = 0; i < frames.length; ++i) {
			out.writeShort(length);
		}
		for (int frame : frames) {
			out.writeShort(frame);
		}
		for (int i = 0; i < frames.length; ++i) {
			out.writeShort(0);
		}
		if (sounds != null) {
			out.writeByte(13);
			out.writeByte(sounds.length);
			for (int sound : sounds) {
				out.writeByte(sound >> 16);
				out.writeShort(sound);
			}
		}
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * A one-colour box standing on its origin (y grows downwards, so the top is at -height), in
	 * ModelDecoder's layout: 8 vertices (the bottom four with label 0, the top four with label
	 * 1), 12 triangles each wound so that its outside faces the viewer when drawn.
	 */
	static byte[] box(int width, int height, int depth, int colour) throws IOException {
		int[][] vertices = new int[8][];
		for (int i = 0; i < 8; ++i) {
			int corner = i & 3;
			vertices[i] = new int[] {corner == 1 || corner == 2 ? width / 2 : -width / 2, i < 4 ? 0 : -height,
				corner >= 2 ? depth / 2 : -depth / 2};
		}
		int[][] sides = {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}};
		int[][] faces = new int[12][];
		for (int side = 0; side < sides.length; ++side) {
			int[] s = sides[side];
			faces[side * 2] = new int[] {s[0], s[1], s[2]};
			faces[side * 2 + 1] = new int[] {s[0], s[2], s[3]};
		}
		int[] labels = {0, 0, 0, 0, 1, 1, 1, 1};
		return model(vertices, faces, colour, labels);
	}

	/**
	 * A model in ModelDecoder's layout, every face in one colour: the counts, flags 8 (vertex
	 * labels), the vertices, the faces with their colour, the labels. Each face is turned, where
	 * needed, so that the normal of its first corner's edges points into the model (the winding
	 * that Model3 draws when it faces the viewer).
	 */
	static byte[] model(int[][] vertices, int[][] faces, int colour, int[] labels) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(vertices.length);
		out.writeShort(faces.length);
		out.writeByte(8);
		int[] centre = new int[3];
		for (int[] vertex : vertices) {
			for (int axis = 0; axis < 3; ++axis) {
				out.writeShort(vertex[axis]);
				centre[axis] += vertex[axis] / vertices.length;
			}
		}
		for (int[] face : faces) {
			int[] a = vertices[face[0]];
			int[] b = vertices[face[1]];
			int[] c = vertices[face[2]];
			long inward = 0;
			for (int axis = 0; axis < 3; ++axis) {
				int next = (axis + 1) % 3;
				int last = (axis + 2) % 3;
				long normal = (long) (b[next] - a[next]) * (c[last] - a[last]) - (long) (b[last] - a[last]) * (c[next] - a[next]);
				inward += normal * (centre[axis] - (a[axis] + b[axis] + c[axis]) / 3);
			}
			boolean turn = inward < 0;
			out.writeShort(face[0]);
			out.writeShort(face[turn ? 2 : 1]);
			out.writeShort(face[turn ? 1 : 2]);
			out.writeShort(colour);
		}
		for (int label : labels) {
			out.writeByte(label);
		}
		return bytes.toByteArray();
	}

	/**
	 * Encodes every group (gzip), every reference table (bzip2) and the master index (plain, as
	 * JagNetWorker.writeResource reads it in place) into answers.
	 */
	void encode() throws IOException {
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(master);
		for (int archive = 0; archive < ARCHIVES; ++archive) {
			TreeMap<Integer, Group> groups = archives.get(archive);
			Map<Integer, Integer> crcs = new HashMap<>();
			for (Map.Entry<Integer, Group> entry : groups.entrySet()) {
				byte[] container = container(GZIP, entry.getValue().data());
				answers.put(archive << 16 | entry.getKey(), container);
				crcs.put(entry.getKey(), crc(container));
			}
			byte[] table = container(BZIP2, referenceTable(groups, crcs, named[archive]));
			answers.put(255 << 16 | archive, table);
			tableCrcs[archive] = crc(table);
			masterOut.writeInt(crc(table));
			masterOut.writeInt(REVISION);
		}
		answers.put(255 << 16 | 255, container(NONE, master.toByteArray()));
	}

	/**
	 * The cache's revision: the version of every reference table (in the master index and the
	 * table) and of every group. A server started with -Dstandin.revision=N serves the cache as
	 * updated; clients that loaded another revision fetch the new tables.
	 */
	static final int REVISION = Integer.getInteger("standin.revision", 1);

	/**
	 * Format 6: the revision, then the group ids as deltas, their name hashes when the archive
	 * has names, CRCs, versions (the revision), file counts and file id deltas, and the file name
	 * hashes ("").
	 */
	static byte[] referenceTable(TreeMap<Integer, Group> groups, Map<Integer, Integer> crcs, boolean named) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(REVISION);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int previous = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - previous);
			previous = id;
		}
		if (named) {
			for (Group group : groups.values()) {
				out.writeInt(hash(group.name));
			}
		}
		for (int id : groups.keySet()) {
			out.writeInt(crcs.get(id));
		}
		for (int i = 0; i < groups.size(); ++i) {
			// Every group gets the same version, the revision; groups in the game's cache carry
			// versions of their own.
			out.writeInt(REVISION);
		}
		for (Group group : groups.values()) {
			out.writeShort(group.files.size());
		}
		for (Group group : groups.values()) {
			int file = 0;
			for (int next : group.files.keySet()) {
				out.writeShort(next - file);
				file = next;
			}
		}
		for (Group group : groups.values()) {
			for (int file : group.files.keySet()) {
				if (named) {
					out.writeInt(hash(group.fileNames.getOrDefault(file, "")));
				}
			}
		}
		return bytes.toByteArray();
	}

	/** The client's name hash (TextUtils.stringHash of the lower-cased name); ASCII names only. */
	static int hash(String name) {
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	/** Container compression types, as Decompressor.decompress reads them. */
	static final int NONE = 0;
	static final int BZIP2 = 1;
	static final int GZIP = 2;

	/**
	 * A container: the compression type, the stored length, for compressed data the plain length,
	 * then the data (bzip2 without its "BZh" and block size header, as the client's own files
	 * are).
	 */
	static byte[] container(int type, byte[] data) throws IOException {
		byte[] stored = data;
		if (type != NONE) {
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			try (OutputStream out = type == BZIP2 ? new BZip2CompressorOutputStream(packed, 1) : new GZIPOutputStream(packed)) {
				out.write(data);
			}
			stored = packed.toByteArray();
			if (type == BZIP2) {
				stored = java.util.Arrays.copyOfRange(stored, 4, stored.length);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeInt(stored.length);
		if (type != NONE) {
			out.writeInt(data.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/**
	 * SpriteLoader's format: each frame's encoding byte (0, row by row) and palette indices, the
	 * palette (entries 1 and up, 3 bytes each), then the trailer: largest width and height, palette
	 * size - 1, the x offsets, y offsets, widths and heights, and the frame count. Index 0 is
	 * transparent.
	 */
	static byte[] sprite(int[] widths, int[] heights, int[] palette, byte[][] pixels) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < widths.length; ++i) {
			out.writeByte(0);
			out.write(pixels[i]);
			maxWidth = Math.max(maxWidth, widths[i]);
			maxHeight = Math.max(maxHeight, heights[i]);
		}
		for (int rgb : palette) {
			out.writeByte(rgb >> 16);
			out.writeShort(rgb);
		}
		out.writeShort(maxWidth);
		out.writeShort(maxHeight);
		out.writeByte(palette.length);
		for (int i = 0; i < widths.length * 2; ++i) {
			out.writeShort(0);
		}
		for (int width : widths) {
			out.writeShort(width);
		}
		for (int height : heights) {
			out.writeShort(height);
		}
		out.writeShort(widths.length);
		return bytes.toByteArray();
	}

	/**
	 * A font: 256 glyph frames (each a cell as wide as the character's advance, with the
	 * baseline at the ascent) and its metrics (256 advances, then the ascent). The glyphs are drawn
	 * with a plain AWT font where one is available, else left blank.
	 */
	static byte[][] font(int size, boolean bold) throws IOException {
		int ascent = size;
		int cell = size + 4;
		int[] widths = new int[256];
		int[] heights = new int[256];
		byte[][] pixels = new byte[256][];
		byte[] metrics = new byte[257];
		BufferedImage image = new BufferedImage(32, cell, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		FontMetrics fontMetrics = null;
		try {
			graphics.setFont(new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, size));
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			fontMetrics = graphics.getFontMetrics();
		} catch (Throwable e) {
			// no usable font: blank glyphs with a fixed advance
		}
		for (int c = 0; c < 256; ++c) {
			int advance = fontMetrics == null ? size / 2 + 1 : Math.min(31, fontMetrics.charWidth((char) c));
			widths[c] = advance;
			heights[c] = cell;
			metrics[c] = (byte) advance;
			pixels[c] = new byte[advance * cell];
			if (fontMetrics != null && c > 32 && c != 127 && advance > 0) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, 32, cell);
				graphics.setColor(Color.white);
				graphics.drawString(String.valueOf((char) c), 0, ascent);
				for (int y = 0; y < cell; ++y) {
					for (int x = 0; x < advance; ++x) {
						if ((image.getRGB(x, y) & 0xff) > 127) {
							pixels[c][x + y * advance] = 1;
						}
					}
				}
			}
		}
		graphics.dispose();
		metrics[256] = (byte) ascent;
		return new byte[][] {sprite(widths, heights, new int[] {0xffffff}, pixels), metrics};
	}
}
