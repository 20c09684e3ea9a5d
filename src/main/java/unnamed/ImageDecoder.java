/*
 * Decodes image bytes into Sprite pixel arrays, rebuilds a region's tile data from a byte buffer,
 * and runs the world-map script opcodes that read and change the map returned by
 * ItemKind.getWorld. The opcode handler talks to scripts only through shared static state: it pops
 * arguments from ScriptStack.intStack at ScriptStack2.pointer, pushes int results there, and
 * pushes strings onto ScriptStack.stringStack at ObjectHelper.lastIndex. Callers must therefore
 * leave the stacks holding the arguments each opcode expects before calling it. buildRegion first
 * clears one flag bit across the region in the given CollisionMap layers and only then feeds the
 * data, tile by tile, to LandscapeDecoder.loadMapTile. Runtime failures in flush, executeOpcode
 * and buildRegion are rethrown through ExceptionWrapper.wrapError with a short tag string.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Holds only static members; the constructor below makes any attempt to create an instance fail.
 */
public class ImageDecoder {

	static {
		// With the cache off, ImageIO buffers the streams it reads in memory instead of creating
		// temporary files on disk, so decoding in-memory byte arrays needs no writable temp
		// directory.
		ImageIO.setUseCache(false);
	}

	static Cache mapsArchive;
	public static final int LAYER_COUNT = 3;

	/**
	 * Delegates to the shared OutputFlusher instance; a RuntimeException from that flush is
	 * wrapped with the tag "br.am()" so the failure site can be told apart in reports.
	 */
	public static void flush(int bzip) {
		try {
			OutputFlusher.instance.flush();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "br.am(" + ')');
		}
	}

	/**
	 * Returns a Sprite holding one packed int per pixel, or an empty 0 by 0 Sprite when the bytes
	 * cannot be decoded, so callers never get null back.
	 */
	public static final Sprite decodeImage(byte[] data) {
		BufferedImage buff = null;
		try {
			// ImageIO.read is serialized on the ImageIO class lock, so two threads decoding at
			// once take turns rather than reading in parallel.
			synchronized (ImageIO.class) {
				buff = ImageIO.read(new ByteArrayInputStream(data));
			}
			// ImageIO.read returns null, rather than throwing, when no installed reader recognizes
			// the format, so unrecognized data also ends up as the empty sprite.
			if (buff == null) {
				return new Sprite(0, 0);
			}
			int width = buff.getWidth();
			int height = buff.getHeight();
			// Pixels are stored row by row with a scan width equal to the image width; for a 3 by
			// 2 image the array has 6 entries and pixel (x, y) sits at index y * 3 + x.
			int rgbs[] = new int[width * height];
			PixelGrabber g = new PixelGrabber(buff, 0, 0, width, height, rgbs, 0, width);
			// grabPixels blocks until the pixels are copied into rgbs in the default RGB color
			// model; an interrupt during the wait lands in the catch below and yields the empty
			// sprite.
			g.grabPixels();
			return new Sprite(rgbs, width, height);
		} catch (IOException | InterruptedException ex) {
			return new Sprite(0, 0);
		}
	}

	/**
	 * Throwing here makes the class impossible to instantiate; it is used only through its static
	 * methods.
	 */
	ImageDecoder() throws Throwable {
		throw new Error();
	}

	// The stack pointers are stored scaled by constant multipliers; each pop/push
	// adjusts the scaled value so the real pointer moves by one.
	static int executeOpcode(int opcode, ScriptState state, boolean flag, int guard) {
		// Returns 1 when the opcode is one of 6600 to 6640 or 6693 to 6699 and was handled, and 2
		// for any other opcode so the caller can try another handler. Each branch fetches the
		// world map afresh from ItemKind.getWorld. Wherever guard equals -1001545028 a branch
		// throws IllegalStateException before touching the stacks, and any RuntimeException is
		// rethrown wrapped with the tag "br.bw()".
		try {
			int minimapX;
			int minimapY;
			if (6600 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Centers the map on the local player: the player's x and y are shifted right by
				// 7, which divides by 128 (for example 3200 >> 7 is 25), and the result is offset
				// by the stored base coordinates before being passed with the current plane.
				int mapPlane = PlayerState.plane * 2003804321;
				minimapX = ((ClientState.localPlayer.x * 1981894979 >> 7) + 572364811 * ScreenPosition.baseX);
				minimapY = (-275311945 * WorldMapScaleMasks.baseY + (ClientState.localPlayer.y * -553869971 >> 7));
				World w = ItemKind.getWorld((byte) 0);
				w.setPosition(mapPlane, minimapX, minimapY, true, (byte) -46);
				return 1;
			}
			String name;
			if (6601 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Pops one area id from the int stack; the result name is pushed onto the string
				// stack, which has its own pointer in ObjectHelper.lastIndex.
				int mapId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Starts as the empty string so an unknown area id still pushes a value and the
				// script's string stack stays balanced.
				name = "";
				World w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(mapId, -1750030387);
				if (null != a) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					name = a.getName((byte) 69);
				}
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = name;
				return 1;
			}
			if (opcode == 6602) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				World w = ItemKind.getWorld((byte) 0);
				w.setCurrentArea(id, 1750659377);
				return 1;
			}
			if (6603 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				World w = ItemKind.getWorld((byte) 0);
				// Push pattern: the pointer is moved up first and the value is written one slot
				// below the new pointer.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getZoom((byte) -73);
				return 1;
			}
			if (opcode == 6604) {
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				World w = ItemKind.getWorld((byte) 0);
				w.setZoom(id, 2145141909);
				return 1;
			}
			if (6605 == opcode) {
				World w = ItemKind.getWorld((byte) 0);
				boolean bool = w.isLoaded((short) -10652);
				// Booleans are pushed as ints, 1 for true and 0 for false, because the script
				// stack only holds ints here.
				int enstate = 0;
				if (bool) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					enstate = 1;
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = enstate;
				return 1;
			}
			LocCheck check;
			World w;
			if (opcode == 6606) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// The popped int is a packed coordinate; constructing a LocCheck from it unpacks
				// plane, x and y, and opcodes 6606 to 6609 then move the map view to that point.
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				// The display jumps use only x and y, while the source jumps in 6608 and 6609 also
				// pass the plane.
				w.jumpToDisplay(check.x * -1887252523, -1320399219 * check.y, -1492959932);
				return 1;
			}
			if (6607 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				w.jumpToDisplayInstant(check.x * -1887252523, -1320399219 * check.y, (byte) 5);
				return 1;
			}
			if (opcode == 6608) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				w.jumpToSource(1400406739 * check.plane, -1887252523 * check.x, -1320399219 * check.y, (byte) 38);
				return 1;
			}
			if (6609 == opcode) {
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				w.jumpToSourceInstant(check.plane * 1400406739, check.x * -1887252523, check.y * -1320399219, 984792423);
				return 1;
			}
			if (6610 == opcode) {
				w = ItemKind.getWorld((byte) 0);
				// Pushes display X first and display Y second, so Y ends on top of the stack and a
				// script pops it first.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getDisplayX(367688352);
				w = ItemKind.getWorld((byte) 0);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getDisplayY(867260644);
				return 1;
			}
			if (opcode == 6611) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(id, -1750030387);
				if (a == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					// An unknown area pushes 0 in place of a packed origin.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getOrigin(421546103).pack(-1807588401);
				}
				return 1;
			}
			if (6612 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(id, -1750030387);
				if (a == null) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					// Width and height are counted in whole 64-tile regions, inclusive of both
					// ends; an area spanning region X 48 to 50 gives (50 - 48 + 1) * 64 = 192. An
					// unknown area pushes 0 for both.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (a.getMaxRegionX(1605275765) - a.getMinRegionX((byte) -19) + 1) * 64;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = (a.getMaxRegionY(-58209082) - a.getMinRegionY(869879790) + 1) * 64;
				}
				return 1;
			}
			if (opcode == 6613) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(id, -1750030387);
				if (a == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					// Pushes the area's tile bounds in the order min X, min Y, max X, max Y; the
					// max values are the last tile of the last region, so max region X 50 gives 50
					// * 64 + 64 - 1 = 3263.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getMinRegionX((byte) -126) * 64;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getMinRegionY(-1476968585) * 64;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getMaxRegionX(1605275765) * 64 + 64 - 1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getMaxRegionY(958916858) * 64 + 64 - 1;
				}
				return 1;
			}
			if (opcode == 6614) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(id, -1750030387);
				if (null == a) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					// -1 marks an unknown area here, unlike 6611 to 6613, which push 0.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = a.getZoom(2147139541);
				}
				return 1;
			}
			if (opcode == 6615) {
				w = ItemKind.getWorld((byte) 0);
				// When no target coordinate is set both x and y are pushed as -1, so the script
				// always receives two values.
				check = w.getTargetCoord((byte) -101);
				if (check == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = check.x * -1887252523;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = check.y * -1320399219;
				}
				return 1;
			}
			if (opcode == 6616) {
				w = ItemKind.getWorld((byte) 0);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getCurrentAreaId(592735084);
				return 1;
			}
			if (opcode == 6617) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Converts a packed source coordinate into display coordinates inside the current
				// area, pushing wxy[0] then wxy[1], or -1 and -1 when there is no current area or
				// the point has no display position.
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getCurrentArea((byte) 52);
				if (a == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					// Returns early so the conversion below never runs with a null area.
					return 1;
				}
				int[] wxy = a.toDisplayCoords(1400406739 * check.plane, check.x * -1887252523,
						check.y * -1320399219, (byte) -30);
				if (null == wxy) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = wxy[0];
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = wxy[1];
				}
				return 1;
			}
			if (6618 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getCurrentArea((byte) 126);
				if (null == a) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					return 1;
				}
				// Only x and y of the popped point are passed to the conversion; the result is
				// pushed packed, or -1 when it cannot be mapped.
				LocCheck xy = a.toSourceCoord(-1887252523 * check.x, -1320399219 * check.y, (byte) 46);
				if (xy == null) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = xy.pack(-1737589259);
				}
				return 1;
			}
			if (opcode == 6619) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Pops two ints at once: the lower slot, at the new pointer, is the start value
				// passed as it is, and the slot just above holds the packed end coordinate.
				int start = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				LocCheck end = new LocCheck(ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343]);
				// 6619 and 6620 differ only in the boolean passed to sendRoute: false here, true
				// in 6620.
				PatchCache.sendRoute(start, end, false, -1965967218);
				return 1;
			}
			if (6620 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int start = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				LocCheck end = new LocCheck(ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343]);
				PatchCache.sendRoute(start, end, true, -1965967218);
				return 1;
			}
			if (6621 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Pops an area id from the lower slot and a packed coordinate from the slot above
				// it, then pushes 1 if that area contains the point, or 0 if it does not or the id
				// is unknown.
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				LocCheck xy = new LocCheck(ScriptStack.intStack[1 + ScriptStack2.pointer * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				WorldMapArea a = w.getArea(id, -1750030387);
				if (a == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				} else {
					int enstate = 0;
					if (a.contains(xy.plane * 1400406739, -1887252523 * xy.x,
							-1320399219 * xy.y, (byte) 10)) {
						if (guard == -1001545028) {
							throw new IllegalStateException();
						}
						enstate = 1;
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = enstate;
				}
				return 1;
			}
			if (opcode == 6622) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				// Pushes the map's width then its height, so height is on top.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getWidth((short) 12186);
				w = ItemKind.getWorld((byte) 0);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.getHeight((byte) 2);
				return 1;
			}
			if (6623 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				check = new LocCheck(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]);
				w = ItemKind.getWorld((byte) 0);
				// Looks up which area covers the popped point and pushes that area's id, or -1
				// when no area covers it.
				WorldMapArea wmElement = w.findAreaAt(check.plane * 1400406739,
						check.x * -1887252523, check.y * -1320399219, -668000767);
				if (null == wmElement) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = wmElement.getId(1326520224);
				}
				return 1;
			}
			if (opcode == 6624) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				// 6624 to 6627 set or clear a flashing element id and a flashing category id,
				// popping one int for each setter and none for the clear calls.
				w.setFlashElement(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) -22);
				return 1;
			}
			if (opcode == 6625) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				w.clearFlashElement((short) 180);
				return 1;
			}
			if (opcode == 6626) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				w.setFlashCategory(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) 0);
				return 1;
			}
			if (opcode == 6627) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				w.clearFlashCategory((byte) -41);
				return 1;
			}
			if (6628 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Only a popped value of exactly 1 counts as true; 0, 2 or any other value turns
				// the setting off.
				boolean ptoggle = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				if (ptoggle) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
				}
				w = ItemKind.getWorld((byte) 0);
				w.setPerpetualFlash(ptoggle, 743196713);
				return 1;
			}
			if (opcode == 6629) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				w.flashElement(id, 2087664072);
				return 1;
			}
			if (6630 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				w.flashCategory(id, -1592481467);
				return 1;
			}
			if (6631 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				w.stopFlashing((short) 219);
				return 1;
			}
			if (6632 == opcode) {
				boolean otoggle = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				if (otoggle) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
				}
				w = ItemKind.getWorld((byte) 0);
				// Applies the toggle to every element at once; 6633 and 6634 below apply it to a
				// single element id or category id.
				w.setElementsDisabled(otoggle, (byte) 0);
				return 1;
			}
			if (opcode == 6633) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				// Pops the id from the lower slot and the toggle from the slot above it, using the
				// same exact-1 rule for true.
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				boolean otoggle = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1] == 1;
				w = ItemKind.getWorld((byte) 0);
				w.setElementDisabled(id, otoggle, -1889973787);
				return 1;
			}
			if (opcode == 6634) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				boolean otoggle = 1 == ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1];
				if (otoggle) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
				}
				w = ItemKind.getWorld((byte) 0);
				w.setCategoryDisabled(id, otoggle, 1686832418);
				return 1;
			}
			if (opcode == 6635) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				// Reports the global disabled flag set by 6632; 6636 and 6637 report the
				// per-element and per-category flags.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.areElementsDisabled(2122001100) ? 1 : 0;
				return 1;
			}
			if (opcode == 6636) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				boolean bool = w.isElementDisabled(id, -1402919525);
				int enstate = 0;
				if (bool) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					enstate = 1;
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = enstate;
				return 1;
			}
			if (opcode == 6637) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				w = ItemKind.getWorld((byte) 0);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = w.isCategoryDisabled(id, 469789416) ? 1 : 0;
				return 1;
			}
			if (opcode == 6638) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= 826048030) * 1549455343];
				check = new LocCheck(ScriptStack.intStack[1549455343 * ScriptStack2.pointer + 1]);
				w = ItemKind.getWorld((byte) 0);
				// Pops an element id and a packed start point, then pushes the packed position of
				// the nearest matching element, or -1 when none is found.
				LocCheck xy = w.findNearestElement(id, check, 1851325904);
				if (xy == null) {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = xy.pack(-1913899201);
				}
				return 1;
			}
			if (6639 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				// Pushes the element id then the packed coordinate of the first icon, or -1 for
				// both when there is none; 6640 does the same with nextIcon.
				MapIcon icon = w.firstIcon((byte) 0);
				if (null == icon) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = icon.getElementId(-1938996605);
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = icon.coord.pack(-2090594530);
				}
				return 1;
			}
			if (opcode == 6640) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				w = ItemKind.getWorld((byte) 0);
				MapIcon icon = w.nextIcon(-1214298311);
				if (icon == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = icon.getElementId(-672117900);
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = icon.coord.pack(-2118977416);
				}
				return 1;
			}
			if (opcode == 6693) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				WorldMapElementDefinition rtElement = ConcurrentTask.getMapElement(id, (short) 22844);
				// Only the name is null-checked, so an unknown id here fails inside the try and is
				// rethrown wrapped, while a definition without a name pushes the empty string.
				if (null == rtElement.name) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				} else {
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = rtElement.name;
				}
				return 1;
			}
			if (6694 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				WorldMapElementDefinition rtElement = ConcurrentTask.getMapElement(id, (short) 16628);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 448400407 * rtElement.textSize;
				return 1;
			}
			WorldMapElementDefinition rtElement;
			if (opcode == 6695) {
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// 6695 and 6696 check the definition itself and push -1 for an unknown id instead
				// of failing.
				rtElement = ConcurrentTask.getMapElement(id, (short) -2783);
				if (rtElement == null) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = rtElement.category
							* -2068448285;
				}
				return 1;
			}
			if (6696 == opcode) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				rtElement = ConcurrentTask.getMapElement(id, (short) 11286);
				if (null == rtElement) {
					if (guard == -1001545028) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 676828907 * rtElement.spriteId;
				}
				return 1;
			}
			if (opcode == 6697) {
				// 6697 to 6699 read the event stored in ScriptStack.worldMapEvent and push its id,
				// packed start point and packed end point; they pop nothing.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 277157787 * ScriptStack.worldMapEvent.eventId;
				return 1;
			}
			if (opcode == 6698) {
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ScriptStack.worldMapEvent.fromPoint.pack(-1888191473);
				return 1;
			}
			if (opcode == 6699) {
				if (guard == -1001545028) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ScriptStack.worldMapEvent.toPoint.pack(-2053905670);
				return 1;
			}
			// 2 tells the caller this handler did not recognize the opcode; no stack was touched.
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "br.bw(" + ')');
		}
	}

	/**
	 * Rebuilds one 64 by 64 tile block on each of 4 planes: it first clears bit 24 of the affected
	 * collision flags, then decodes tile data from data, with dx and dy shifting where each tile
	 * is stored relative to where its flags were cleared. Any guard other than 717762756 stops the
	 * method, by an early return at some checks and an IllegalStateException at others.
	 */
	static final void buildRegion(byte[] data, int baseX, int baseY, int dx, int dy, CollisionMap[] flags, int guard) {
		try {
			int x;
			int y;
			// clear bit 24 of every tile flag inside the region bounds
			for (int z = 0; z < 4; ++z) {
				if (guard != 717762756) {
					return;
				}
				for (x = 0; x < 64; ++x) {
					if (guard != 717762756) {
						throw new IllegalStateException();
					}
					for (y = 0; y < 64; ++y) {
						if (guard != 717762756) {
							throw new IllegalStateException();
						}
						// Only tiles strictly inside 1 to 102 on both axes are cleared, so border
						// tiles keep their flags; with baseX 48, x runs to absolute 111 but only
						// 48 to 102 are touched.
						if (x + baseX > 0 && baseX + x < 103) {
							if (guard != 717762756) {
								return;
							}
							if (y + baseY > 0) {
								if (guard != 717762756) {
									throw new IllegalStateException();
								}
								if (y + baseY < 103) {
									// The mask keeps every bit except bit 24, so other collision
									// flags on the tile are preserved.
									flags[z].flags[baseX + x][baseY + y] &= 0xfeffffff;
								}
							}
						}
					}
				}
			}

			// Clearing has to finish before decoding starts, so the tiles loaded below start from
			// flags with bit 24 off.
			PacketBuffer packet = new PacketBuffer(data);

			for (int z = 0; z < 4; ++z) {
				if (guard != 717762756) {
					throw new IllegalStateException();
				}
				for (x = 0; x < 64; ++x) {
					if (guard != 717762756) {
						return;
					}
					for (y = 0; y < 64; ++y) {
						// The one buffer is passed to all 4 * 64 * 64 = 16384 calls in plane, then
						// x, then y order, so that loop order decides which tile each call is
						// handed.
						LandscapeDecoder.loadMapTile(packet, z, x + baseX, baseY + y, x + baseX + dx, baseY + y + dy, 0,
								-1443303721);
					}
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "br.aj(" + ')');
		}
	}

	/**
	 * Follows the same steps as decodeImage: a serialized ImageIO read, a null check for
	 * unrecognized formats, a row-by-row pixel grab, and an empty 0 by 0 Sprite on null, I/O error
	 * or interrupt.
	 */
	public static final Sprite decodeImageCopy(byte[] data) {
		BufferedImage buff = null;
		try {
			synchronized (ImageIO.class) {
				buff = ImageIO.read(new ByteArrayInputStream(data));
			}
			if (buff == null) {
				return new Sprite(0, 0);
			}
			int width = buff.getWidth();
			int height = buff.getHeight();
			int rgbs[] = new int[width * height];
			PixelGrabber g = new PixelGrabber(buff, 0, 0, width, height, rgbs, 0, width);
			g.grabPixels();
			return new Sprite(rgbs, width, height);
		} catch (IOException | InterruptedException ex) {
			return new Sprite(0, 0);
		}
	}
}
