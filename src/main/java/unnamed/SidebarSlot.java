/*
 * Draws the title screen and keeps a small `ContentSource` subclass whose size-type getters all
 * return zero. `drawSidebarPanel` paints one frame of that screen. It shows either the
 * world-selection grid, when `ClientState.worldSelectOpen` is true, or the title art with a login
 * box chosen by `client.gameState` and `ClientState.loginIndex`, followed by the fire animation,
 * mute icon and world button. Sprites are loaded from `Coordinates.spriteArchive` into static
 * fields the first time they are found null, so later frames reuse them. It writes shared state
 * such as `xPadding`, `loginBoxX`, `flagCounter`, `hoveredWorldIndex` and `maxWorldPage`, and
 * reads it back on the same pass.
 */
package unnamed;

/**
 * A content entry that reports zero for width, height, kind, depth and value. Only `getIndex`,
 * `getCount` and `getOffset` return data, and each derives it from `slotIndex`.
 */
public class SidebarSlot extends ContentSource {

	static final int SLOT_KEY = 19136770;

	/**
	 * Set once in the constructor to the same owner passed to the superclass. Being final, it can
	 * never be pointed at a different owner afterwards.
	 */
	final ContentOwner owner;

	/**
	 * Holds the constructor's index multiplied by 778435229, with int overflow wrapping. The
	 * getters never return it directly; each multiplies it by its own constant, so any new
	 * assignment must store the value in this same scaled form.
	 */
	int slotIndex;

	/**
	 * Returns 0, as `getHeight`, `getKind` and `getDepth` also do.
	 */
	@Override
	public int getWidth() {
		return 0;
	}

	/**
	 * Always returns 0 and ignores `guard`. The catch only rewraps a `RuntimeException` through
	 * `ErrorHandler.wrapError` with a tag string.
	 */
	@Override
	public int getValue(int guard) {
		try {
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorHandler.wrapError(runtimeexception, "ha.am(" + ')');
		}
	}

	/**
	 * Hands owner and name to `ContentSource`, then stores the index in scaled form. For example,
	 * index 0 stores 0, and every getter derived from `slotIndex` then yields 0.
	 */
	SidebarSlot(ContentOwner owner, String name, int index) {
		super(owner, name);
		this.owner = owner;
		slotIndex = index * 778435229;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getKind() {
		return 0;
	}

	/**
	 * Multiplies `slotIndex` by -401581131 with wrapping int arithmetic. `getCount` uses the same
	 * multiplier, so the two always return the same number. `guard` is ignored.
	 */
	@Override
	public int getIndex(int guard) {
		try {
			return slotIndex * -401581131;
		} catch (RuntimeException runtimeexception) {
			throw ErrorHandler.wrapError(runtimeexception, "ha.ap(" + ')');
		}
	}

	@Override
	public int getDepth() {
		return 0;
	}

	/**
	 * Uses a different multiplier from `getIndex` and `getCount`, so it must not be substituted
	 * for them.
	 */
	@Override
	public int getOffset() {
		return slotIndex * -619300569;
	}

	@Override
	public int getCount() {
		return slotIndex * -401581131;
	}

	/**
	 * Paints the whole title screen for the current frame using the three fonts passed in.
	 * Whenever `guard` equals 1225315630, each of the many guard checks below either throws
	 * `IllegalStateException` or returns early, skipping the rest of the drawing. Any other value
	 * lets every branch run normally. Drawing goes through `ClipBounds` and sprite draw calls; the
	 * only other effects are the static layout, hover and bounds fields assigned along the way.
	 */
	static void drawSidebarPanel(FontSprite boldFont, FontSprite smallFont, FontSprite plainFont, int guard) {
		// Called before the try block, so a `RuntimeException` thrown by this hook propagates
		// without the `wrapError` tag.
		client.drawTitleHook(boldFont, smallFont, plainFont);
		try {
			{
				// Horizontal offset that centres the 765-pixel-wide layout inside the width read
				// from `PackedCoords.lastValue`. It is stored scaled, and every later use reads it
				// back through the -1627937497 multiplier. Example: a width of 965 gives (965 -
				// 765) / 2 = 100. A width of 766 gives 0 because integer division truncates, and
				// widths below 765 give a negative offset.
				ClientState.xPadding = (((PackedCoords.lastValue * 659925521) - 765) / 2) * -1130399081;
				// Derived from `xPadding` through fixed constants and kept in stored form. The
				// login-box code reads it back through the 1966354381 multiplier and adds 180 to
				// get the box's horizontal centre, so it must be recomputed before any of that
				// drawing runs.
				ClientState.loginBoxX = (ClientState.xPadding * -536859453) + 180033010;
				// A second stored value derived from `loginBoxX`. Login states 2 and 12, the
				// date-of-birth form of state 7, and the secondary hint of state 5 read it through
				// -1392851409 as their centre x, instead of using 180 plus `loginBoxX`.
				FlagConstants.flagCounter = ((917497539 * ClientState.loginBoxX) - 1588227700);
				// The world-selection grid replaces the title art completely. The else branch
				// further down draws the title, login box, fire, mute icon and world button.
				if (ClientState.worldSelectOpen == true) {
					if (guard == 1225315630) {
						throw new IllegalStateException();
					}
					// Each sprite set below is loaded only while its static field is still null,
					// so the archive is read once. If the archive has no "sl_back" entry, the
					// field is left null; the lookup is then repeated on the next frame and the
					// world grid is skipped.
					if (ByteStream.worldBackgroundSprites == null) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						Archive archive = Coordinates.spriteArchive;
						IndexedSprite[] sprites;
						if (!archive.containsFile("sl_back", "", 1849755096)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							sprites = null;
						} else {
							// The group is found by name and the file inside it by an empty name,
							// and both ids are passed on to `KitCategory.loadIndexedSprites`.
							int groupId = archive.getGroupId("sl_back", (byte) -35);
							sprites = KitCategory.loadIndexedSprites(archive, groupId,
									archive.getFileId(groupId, "", 944082683), 1703001687);
						}
						ByteStream.worldBackgroundSprites = sprites;
					}
					if (SceneReset.worldFlagSprites == null) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						SceneReset.worldFlagSprites = (TileRotator.loadSprites(Coordinates.spriteArchive, "sl_flags", "", 1974839893));
					}
					if (client.sortArrowSprites == null) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						client.sortArrowSprites = (TileRotator.loadSprites(Coordinates.spriteArchive, "sl_arrows", "", 1512010470));
					}
					if (null == WorldListIcons.starSprites) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						WorldListIcons.starSprites = (TileRotator.loadSprites(Coordinates.spriteArchive, "sl_stars", "", 788454076));
					}
					if (null == SwapTable.table) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						SwapTable.table = (LogoLoader.loadSprite(Coordinates.spriteArchive, "leftarrow", "", (byte) 20));
					}
					if (ClientState.rightArrowSprite == null) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						ClientState.rightArrowSprite = (LogoLoader.loadSprite(Coordinates.spriteArchive, "rightarrow", "", (byte) -17));
					}
					// Fills the 765x480 area below a 23-pixel header with colour 0. The two
					// gradients then cover the header, 125 pixels wide followed by 640, together
					// spanning the full 765.
					ClipBounds.fillRectangle(ClientState.xPadding * -1627937497, 23, 765, 480, 0);
					ClipBounds.fillGradient((ClientState.xPadding * -1627937497), 0, 125, 23, 12425273, 9135624);
					ClipBounds.fillGradient(((-1627937497 * ClientState.xPadding) + 125), 0, 640, 23, 5197647, 2697513);
					// Centres the title at x 62, roughly the middle of the first 125-pixel header
					// segment, with its baseline at y 15.
					boldFont.drawCentered(ChatMode.worldSelectTitle, 62 + -1627937497 * ClientState.xPadding, 15, 0, -1);
					// Draws a two-line legend: star sprite 1 with the upper text at y 10, and star
					// sprite 0 with the lower text at y 21. The array must therefore hold at least
					// two sprites.
					if (null != WorldListIcons.starSprites) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						WorldListIcons.starSprites[1].draw((ClientState.xPadding * -1627937497) + 140, 1);
						smallFont.drawLeft(ChatMode.upperLegendText, (ClientState.xPadding * -1627937497) + 152,
								10, 16777215, -1);
						WorldListIcons.starSprites[0].draw((ClientState.xPadding * -1627937497) + 140, 12);
						smallFont.drawLeft(ChatMode.lowerLegendText, (ClientState.xPadding * -1627937497) + 152,
								21, 16777215, -1);
					}
					int slot_x;
					// Four column headers sit at offsets 280, 390, 500 and 610. Each gets two
					// arrows, at `slot_x` and `slot_x + 15`, and a label at `slot_x + 32`. The
					// left arrow uses sprite 2 only when `sortColumns[0]` names that column and
					// `sortDirections[0]` is 0, otherwise sprite 0. The right arrow uses sprite 3
					// only when the column is active and the direction is 1, otherwise sprite 1.
					// Example: column 1 with direction 1 gives the players header sprites 0 and 3,
					// while the other three headers get 0 and 1.
					if (null != client.sortArrowSprites) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						slot_x = (ClientState.xPadding * -1627937497) + 280;
						if (BezierBuilder.sortColumns[0] == 0) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (BezierBuilder.sortDirections[0] == 0) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[2].draw(slot_x, 4);
							} else {
								client.sortArrowSprites[0].draw(slot_x, 4);
							}
						} else {
							client.sortArrowSprites[0].draw(slot_x, 4);
						}
						if (0 == BezierBuilder.sortColumns[0]) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (1 == BezierBuilder.sortDirections[0]) {
								if (guard == 1225315630) {
									return;
								}
								client.sortArrowSprites[3].draw((slot_x + 15), 4);
							} else {
								client.sortArrowSprites[1].draw((slot_x + 15), 4);
							}
						} else {
							client.sortArrowSprites[1].draw((slot_x + 15), 4);
						}
						boldFont.drawLeft(ChatMode.sortWorldText, (slot_x + 32), 17, 16777215, -1);
						// Second header, compared against column value 1, using the same arrow
						// rule.
						slot_x = (ClientState.xPadding * -1627937497) + 390;
						if (1 == BezierBuilder.sortColumns[0]) {
							if (BezierBuilder.sortDirections[0] == 0) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[2].draw(slot_x, 4);
							} else {
								client.sortArrowSprites[0].draw(slot_x, 4);
							}
						} else {
							client.sortArrowSprites[0].draw(slot_x, 4);
						}
						if (1 == BezierBuilder.sortColumns[0]) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (BezierBuilder.sortDirections[0] == 1) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[3].draw((slot_x + 15), 4);
							} else {
								client.sortArrowSprites[1].draw((slot_x + 15), 4);
							}
						} else {
							client.sortArrowSprites[1].draw((slot_x + 15), 4);
						}
						boldFont.drawLeft(ChatMode.sortPlayersText, (slot_x + 32), 17, 16777215, -1);
						// Third header, compared against column value 2.
						slot_x = (ClientState.xPadding * -1627937497) + 500;
						if (BezierBuilder.sortColumns[0] == 2) {
							if (BezierBuilder.sortDirections[0] == 0) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[2].draw(slot_x, 4);
							} else {
								client.sortArrowSprites[0].draw(slot_x, 4);
							}
						} else {
							client.sortArrowSprites[0].draw(slot_x, 4);
						}
						if (2 == BezierBuilder.sortColumns[0]) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (1 == BezierBuilder.sortDirections[0]) {
								client.sortArrowSprites[3].draw((slot_x + 15), 4);
							} else {
								client.sortArrowSprites[1].draw((slot_x + 15), 4);
							}
						} else {
							client.sortArrowSprites[1].draw((slot_x + 15), 4);
						}
						boldFont.drawLeft(ChatMode.sortLocationText, (slot_x + 32), 17, 16777215, -1);
						// Fourth header, compared against column value 3.
						slot_x = (ClientState.xPadding * -1627937497) + 610;
						if (3 == BezierBuilder.sortColumns[0]) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (0 == BezierBuilder.sortDirections[0]) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[2].draw(slot_x, 4);
							} else {
								client.sortArrowSprites[0].draw(slot_x, 4);
							}
						} else {
							client.sortArrowSprites[0].draw(slot_x, 4);
						}
						if (3 == BezierBuilder.sortColumns[0]) {
							if (guard == 1225315630) {
								return;
							}
							if (BezierBuilder.sortDirections[0] == 1) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								client.sortArrowSprites[3].draw((slot_x + 15), 4);
							} else {
								client.sortArrowSprites[1].draw((slot_x + 15), 4);
							}
						} else {
							client.sortArrowSprites[1].draw((slot_x + 15), 4);
						}
						boldFont.drawLeft(ChatMode.sortTypeText, (slot_x + 32), 17, 16777215, -1);
					}
					// A 50x16 box at offset 708 with the cancel text centred 25 pixels in, at x
					// 733.
					ClipBounds.fillRectangle((-1627937497 * ClientState.xPadding + 708), 4, 50, 16, 0);
					smallFont
							.drawCentered(ChatMode.cancelText,
									(-1627937497 * ClientState.xPadding + 708) + 25,
									16, 16777215, -1);
					// -79022891 equals 79022891 * -1, the same encoding used when an entry is
					// hovered below. The hovered index therefore reads as -1 unless the loop finds
					// the mouse over an entry this frame.
					ClientState.hoveredWorldIndex = -79022891;
					if (null != ByteStream.worldBackgroundSprites) {
						if (guard == 1225315630) {
							return;
						}
						// Each world cell is 88 pixels wide and 19 pixels tall.
						int float_objs_per_column = 88;
						int float_objs_per_line = 19;
						// Starts from the largest grid that fits. 765 / 89 - 1 = 7 columns and 480
						// / 20 = 24 rows, so the starting grid holds 168 cells.
						int x_ammount = 765 / (1 + float_objs_per_column) - 1;
						int y_ammount = 480 / (1 + float_objs_per_line);
						// shrink the grid until it no longer has more cells than worlds
						while (true) {
							int y_before = y_ammount;
							int x_before = x_ammount;
							// `BezierBuilder.worldCount * 1400134735` is the number of worlds. A
							// trace with 100 worlds from 7x24: the first pass gives 6 columns and
							// 22 rows, since 144, 138 and 132 are all at least 100. The second
							// pass gives 5x20, since 110, 105 and 100 all pass. The third pass
							// changes nothing, because 4*20 = 80 and 5*19 = 95 are below 100, so
							// the loop stops at 5 columns by 20 rows.
							if ((((x_ammount - 1) * y_ammount) >= (BezierBuilder.worldCount * 1400134735))) {
								x_ammount--;
							}
							if ((x_ammount * (y_ammount - 1)) >= (BezierBuilder.worldCount * 1400134735)) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								y_ammount--;
							}
							if ((x_ammount * (y_ammount - 1)) >= (BezierBuilder.worldCount * 1400134735)) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								y_ammount--;
							}
							if (y_before == y_ammount) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								if (x_before == x_ammount) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									break;
								}
							}
						}
						// Gaps are capped at 5 pixels. Continuing with 5x20: the horizontal gap is
						// (765 - 440) / 6 = 54, capped to 5, and the vertical gap is (480 - 380) /
						// 21 = 4, which stays 4.
						int space_between = (765 - (float_objs_per_column * x_ammount))
								/ (1 + x_ammount);
						if (space_between > 5) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							space_between = 5;
						}
						int space_verti = (480 - (float_objs_per_line * y_ammount))
								/ (1 + y_ammount);
						if (space_verti > 5) {
							if (guard == 1225315630) {
								return;
							}
							space_verti = 5;
						}
						// Margins centre the grid and its gaps. With the numbers above, `buffer_x`
						// = (765 - 440 - 20) / 2 = 152 and `buffer_y` = (480 - 380 - 76) / 2 = 12.
						int buffer_x = (765
										- (float_objs_per_column * x_ammount) - (space_between * (x_ammount - 1))) / 2;
						int buffer_y = (480
										- (float_objs_per_line * y_ammount) - (space_verti * (y_ammount - 1))) / 2;
						// The last page index is the number of columns needed, rounded up
						// (`worldCount` / rows), minus the columns on screen. With 100 worlds in
						// 5x20 that is 5 - 5 = 0, so no right arrow is shown. The value is stored
						// scaled and read back below through a different multiplier.
						ClientState.maxWorldPage = -1282827531 * ((((BezierBuilder.worldCount * 1400134735 + y_ammount) - 1) / y_ammount) - x_ammount);
						if (SwapTable.table != null) {
							if (guard == 1225315630) {
								return;
							}
							// The left arrow appears only past page 0. It sits at absolute x 8,
							// not shifted by `xPadding`, and is centred vertically on the viewport
							// height.
							if (-1352913763 * ClientState.worldPage > 0) {
								SwapTable.table.draw(
										8,
										((ViewportSize.height * -1863231711) / 2)
												- (SwapTable.table.height / 2));
							}
						}
						if (null != ClientState.rightArrowSprite) {
							if (guard == 1225315630) {
								return;
							}
							// The right arrow appears while the current page is below the last
							// page. It is placed 8 pixels in from the width read from
							// `PackedCoords`, minus its own width.
							if (ClientState.worldPage * -1352913763 < ClientState.maxWorldPage * -2039430819) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								ClientState.rightArrowSprite
										.draw(((659925521 * PackedCoords.lastValue) - ClientState.rightArrowSprite.width) - 8,
												((ViewportSize.height * -1863231711) / 2)
														- (ClientState.rightArrowSprite.height / 2));
							}
						}
						// Entries fill the grid column by column from the top. Pages step one
						// column at a time: page p starts at entry p * rows, and `k` tracks the
						// column being filled. `i` becomes 1 once an entry is hovered. Example:
						// with 20 rows and page 1, drawing starts at entry 20.
						int slot_y = 23 + buffer_y;
						slot_x = (buffer_x + (ClientState.xPadding * -1627937497));
						int i = 0;
						int j = 0;
						int k = ClientState.worldPage * -1352913763;
						for (int l = k * y_ammount; l < (BezierBuilder.worldCount * 1400134735); l++) {
							// Drawing stops once the column counter has moved a full screen of
							// columns past the page start; see the break below.
							if (k - ClientState.worldPage * -1352913763 < x_ammount) {
								// Indexes `elements` up to the world count, so that array must
								// hold at least that many entries.
								BezierBuilder this_obj = BezierBuilder.elements[l];
								boolean draw_arrow = true;
								// The label is normally the entry's `extra` value as a number. -1
								// shows the offline text and anything above 1980 shows the full
								// text; in both cases the entry cannot be hovered.
								String name = Integer
										.toString(1854816577 * this_obj.extra);
								if (this_obj.extra * 1854816577 == -1) {
									if (guard == 1225315630) {
										return;
									}
									draw_arrow = false;
									name = ChatMode.offlineText;
								} else if ((this_obj.extra * 1854816577) > 1980) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									draw_arrow = false;
									name = ChatMode.fullText;
								}
								// The first matching predicate picks the icon type, in this order:
								// PVP, beta, high risk, skill total, tournament, seasonal, event.
								// Inside each, `isMembers` picks the members or free variant. Only
								// high risk changes the id text colour, to 16711680 instead of 0.
								WorldIconType show_on_Tile = null;
								int text_color = 0;
								if (this_obj
										.isPvpWorld(-989897710)) {
									if (this_obj
											.isMembers(1879877142)) {
										if (guard == 1225315630) {
											return;
										}
										show_on_Tile = WorldIconType.PVP_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.PVP_FREE;
									}
								} else if (this_obj
										.isBetaWorld(-55399594)) {
									if (guard == 1225315630) {
										return;
									}
									if (this_obj
											.isMembers(1807718187)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										show_on_Tile = WorldIconType.BETA_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.BETA_FREE;
									}
								} else if (this_obj
										.isHighRiskWorld((byte) 97)) {
									if (guard == 1225315630) {
										return;
									}
									text_color = 16711680;
									if (this_obj
											.isMembers(1793280753)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										show_on_Tile = WorldIconType.HIGH_RISK_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.HIGH_RISK_FREE;
									}
								} else if (this_obj
										.isSkillTotalWorld(-2019572946)) {
									if (this_obj
											.isMembers(1716889571)) {
										show_on_Tile = WorldIconType.SKILL_TOTAL_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.SKILL_TOTAL_FREE;
									}
								} else if (this_obj
										.isTournamentWorld(662458741)) {
									if (guard == 1225315630) {
										return;
									}
									if (this_obj
											.isMembers(1906607207)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										show_on_Tile = WorldIconType.TOURNAMENT_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.TOURNAMENT_FREE;
									}
								} else if (this_obj
										.isSeasonalWorld(1167071721)) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									if (this_obj
											.isMembers(1786245461)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										show_on_Tile = WorldIconType.SEASONAL_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.SEASONAL_FREE;
									}
								} else if (this_obj
										.isEventWorld(1549455343)) {
									if (guard == 1225315630) {
										return;
									}
									if (this_obj
											.isMembers(2023725892)) {
										if (guard == 1225315630) {
											return;
										}
										show_on_Tile = WorldIconType.EVENT_MEMBERS;
									} else {
										show_on_Tile = WorldIconType.EVENT_FREE;
									}
								}
								// If the chosen type's sprite index lies beyond the loaded
								// background sprites, or no type matched, the plain MEMBERS or
								// FREE type is used instead. Those two are not bounds-checked
								// here.
								if (null != show_on_Tile) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									if (show_on_Tile.spriteIndex * -383475633 >= ByteStream.worldBackgroundSprites.length) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										if (this_obj
												.isMembers(
														1741531667)) {
											show_on_Tile = WorldIconType.MEMBERS;
										} else {
											show_on_Tile = WorldIconType.FREE;
										}
									}
								} else {
									if (this_obj
											.isMembers(
													1741531667)) {
										show_on_Tile = WorldIconType.MEMBERS;
									} else {
										show_on_Tile = WorldIconType.FREE;
									}
								}
								// The cell counts as hovered when the mouse lies in [`slot_x`,
								// `slot_x` + 88) by [`slot_y`, `slot_y` + 19) and the entry is not
								// offline or full. A hovered cell is drawn highlighted with 128
								// and white, its entry index is stored in encoded form, and `i` is
								// set so the tooltip is drawn after the loop.
								if ((262655381 * MouseHandler.currentX) >= slot_x) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									if (((-1563162299 * MouseHandler.currentY) >= slot_y)
											&& (MouseHandler.currentX * 262655381) < (slot_x + float_objs_per_column)
											&& ((-1563162299 * MouseHandler.currentY) < (slot_y + float_objs_per_line))
											&& draw_arrow == true) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										ClientState.hoveredWorldIndex = 79022891 * l;
										ByteStream.worldBackgroundSprites[show_on_Tile.spriteIndex
												* -383475633]
												.drawHighlighted(slot_x,
														slot_y,
														128,
														16777215);
										i = 1;
									} else {
										ByteStream.worldBackgroundSprites[show_on_Tile.spriteIndex
												* -383475633]
												.drawAt(slot_x,
														slot_y);
									}
								} else {
									ByteStream.worldBackgroundSprites[show_on_Tile.spriteIndex
											* -383475633]
											.drawAt(slot_x,
													slot_y);
								}
								// Flag sprites are indexed by the entry's group, plus 8 for
								// members worlds. The flag is drawn 29 pixels into the cell.
								if (null != SceneReset.worldFlagSprites) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									int flagOffset;
									if (this_obj
											.isMembers(
													1694408205)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										flagOffset = 8;
									} else {
										flagOffset = 0;
									}
									SceneReset.worldFlagSprites[flagOffset + this_obj.group
											* 2046997537].draw(slot_x + 29, slot_y);
								}
								// Both texts share the baseline `slot_y` + 19/2 + 5 = `slot_y` +
								// 14. The id is centred at `slot_x` + 15 in `text_color`, and the
								// label at `slot_x` + 60.
								boldFont.drawCentered(
										Integer.toString(949505101 * this_obj
												.id),
										15 + slot_x, slot_y + float_objs_per_line
												/ 2 + 5, text_color, -1);
								smallFont.drawCentered(name, 60 + slot_x,
										slot_y + float_objs_per_line / 2 + 5,
										268435455, -1);
								// Moves down one cell plus the vertical gap. After `y_ammount`
								// entries it returns to the top margin, moves right by one cell
								// plus the horizontal gap, and advances `k` to the next column.
								slot_y += (float_objs_per_line + space_verti);
								if (++j >= y_ammount) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									slot_y = 23 + buffer_y;
									slot_x += space_between + float_objs_per_column;
									j = 0;
									k++;
								}
							} else {
								if (guard == 1225315630) {
									return;
								}
								// Entries past the visible columns are not drawn, so the loop ends
								// here rather than running to the world count.
								break;
							}
						}
						// The tooltip shows the hovered entry's `text`. It is 6 pixels wider than
						// the string and `smallFont.height` + 8 tall (`i` is reused as the
						// height), centred on the mouse x and placed 25 pixels below the cursor.
						// If that would pass y 480 it flips above: with mouse y 470 and height 20,
						// 495 + 20 > 480 gives y = 470 - 25 - 20 = 425.
						if (i != 0) {
							if (guard == 1225315630) {
								return;
							}
							int l = smallFont.stringWidth(BezierBuilder.elements[-69035133 * ClientState.hoveredWorldIndex].text);
							l += 6;
							i = smallFont.height + 8;
							int tooltip_x = (MouseHandler.currentX * 262655381)
									- l / 2;
							slot_y = 25 + (-1563162299 * MouseHandler.currentY);
							if (slot_y
									+ i > 480) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								slot_y = -1563162299 * MouseHandler.currentY
										- 25 - i;
							}
							ClipBounds
									.fillRectangle(tooltip_x, slot_y, l, i, 16777120);
							ClipBounds.drawRectangle(tooltip_x, slot_y, l, i, 0);
							smallFont.drawCentered(
									BezierBuilder.elements[-69035133 * ClientState.hoveredWorldIndex].text,
									MouseHandler.currentX * 262655381,
									slot_y + smallFont.height + 4, 0, -1);
						}
					}
				} else {
					// The title art is drawn in two halves at `xPadding` and `xPadding` + 382, and
					// the logo is centred on the join at y 18.
					BuddyEntry.titleLeft
							.drawAt(-1627937497
							* ClientState.xPadding, 0);
					ScriptHandler.titleRight.drawAt(-1627937497
							* ClientState.xPadding + 382, 0);
					ScriptNameEntry.titleLogo
							.draw((-1627937497
							* ClientState.xPadding + 382)
							- (ScriptNameEntry.titleLogo.width / 2), 18);
					// States 0 and 5 show a loading bar centred on 180 + `loginBoxX`. It has a
					// 304x34 outer border and a 302x32 inner border in colour 0, then a fill of
					// `loadingPercent` * 3 pixels followed by a black remainder up to 300.
					// Example: 40 percent gives 120 filled pixels and 180 black. `loader_y` lifts
					// every piece 20 pixels.
					if (0 == (client.gameState * -2113245209) || 5 == (client.gameState * -2113245209)) {
						int loader_y = 20;
						boldFont.drawCentered(ChatMode.loadingTitle,
								180 + ClientState.loginBoxX * 1966354381,
								245 - loader_y, 16777215, -1);
						int bar_y = 253 - loader_y;
						ClipBounds.drawRectangle(
								180 + (ClientState.loginBoxX * 1966354381) - 152,
								bar_y, 304, 34, 9179409);
						ClipBounds.drawRectangle(
								180 + (ClientState.loginBoxX * 1966354381) - 151,
								1 + bar_y, 302, 32, 0);
						ClipBounds.fillRectangle(
								180 + (ClientState.loginBoxX * 1966354381) - 150,
								bar_y + 2,
								379336893 * ClientState.loadingPercent * 3, 30, 9179409);
						ClipBounds.fillRectangle(
								(379336893 * ClientState.loadingPercent * 3)
										+ (180 + (ClientState.loginBoxX * 1966354381) - 150),
								bar_y + 2, 300 - ClientState.loadingPercent * 379336893 * 3,
								30, 0);
						boldFont.drawCentered(ClientState.loadingText, 180
								+ ClientState.loginBoxX * 1966354381, 276 - loader_y,
								16777215, -1);
					}
					// State 20 centres the box sprite at (centre, 271) and draws the three
					// response lines at y 201, 216 and 231. The username and password rows follow
					// from y 253 unless `loginIndex` is 4 or 10.
					if (20 == (-2113245209 * client.gameState)) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						ClientState.loginBoxSprite.draw(180 + (1966354381 * ClientState.loginBoxX)
								- (ClientState.loginBoxSprite.width / 2),
								271 - (ClientState.loginBoxSprite.height / 2));
						int middle_y = 201;
						boldFont.drawCentered(ClientState.response1,
								180 + ClientState.loginBoxX * 1966354381, middle_y,
								16776960, 0);
						middle_y += 15;
						boldFont.drawCentered(ClientState.response2,
								180 + ClientState.loginBoxX * 1966354381, middle_y,
								16776960, 0);
						middle_y += 15;
						boldFont.drawCentered(ClientState.response3,
								180 + ClientState.loginBoxX * 1966354381, middle_y,
								16776960, 0);
						middle_y += 15;
						middle_y += 7;
						if (4 != (ClientState.loginIndex * -399449741)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							if (ClientState.loginIndex * -399449741 != 10) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								boldFont.drawLeft(ChatMode.usernameLabel,
										(180 + ClientState.loginBoxX * 1966354381) - 110,
										middle_y, 16777215, 0);
								int max_len = 200;
								String password;
								if (ScriptOpcodes.settings.isUsernameHidden(657048310)) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									password = ScriptOpcodes2
											.maskCharacters(Config.username, -833421432);
								} else {
									password = Config.username;
								}
								// Cuts characters off the end until the drawn width fits in 200
								// pixels, so the start of the username stays visible. The password
								// loop below cuts from the front instead.
								for (; boldFont.stringWidth(password) > max_len; password = password
										.substring(0, password.length() - 1)) {
									if (guard == 1225315630) {
										return;
									}
								}
								boldFont.drawLeft(TextDecoder.escapeTags(password),
										(180 + ClientState.loginBoxX * 1966354381) - 70,
										middle_y, 16777215, 0);
								middle_y += 15;
								String pass_two = ScriptOpcodes2.maskCharacters(
										Config.password, 1374619934);
								for (; boldFont.stringWidth(pass_two) > max_len; pass_two = pass_two
										.substring(1)) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
								}
								boldFont.drawLeft(ChatMode.passwordLabel + pass_two,
										(180 + ClientState.loginBoxX * 1966354381) - 108,
										middle_y, 16777215, 0);
								middle_y += 15;
							}
						}
					}
					// This check only applies the guard rule and draws nothing.
					if (10 != (client.gameState * -2113245209)) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
					}
					// States 10, 11 and 50 place the box sprite's left edge at `loginBoxX`, y 171,
					// without the +180 used for centring. The `loginIndex` chain below then picks
					// what goes inside it, and an index with no branch draws only the box.
					if (10 == (client.gameState * -2113245209) || (client.gameState * -2113245209) == 11
							|| (client.gameState * -2113245209) == 50) {
						ClientState.loginBoxSprite.draw(
								ClientState.loginBoxX * 1966354381, 171);
						// Two buttons at the centre plus or minus 80. As everywhere below, a
						// button sprite is drawn with its left edge 73 left of the button x and
						// its top 20 above the button y. These two use `drawInBox` with a 144x40
						// area instead of a centred label.
						if (-399449741 * ClientState.loginIndex == 0) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							int button_y = 251;
							boldFont.drawCentered(ChatMode.welcomeText, 1966354381
									* ClientState.loginBoxX + 180, button_y, 16776960,
									0);
							button_y += 30;
							int button_x = (ClientState.loginBoxX * 1966354381 + 180) - 80;
							int button_y_size = 291;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y_size - 20);
							boldFont.drawInBox(ChatMode.newUserText, button_x - 73,
									(button_y_size - 20), 144, 40, 16777215, 0,
									1, 1, 0);
							button_x = (ClientState.loginBoxX * 1966354381 + 180) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y_size - 20);
							boldFont.drawInBox(ChatMode.existingUserText, button_x - 73,
									(button_y_size - 20), 144, 40, 16777215, 0,
									1, 1, 0);
						} else if (1 == (ClientState.loginIndex * -399449741)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// `response0` serves as a heading at y 201, and the three response
							// lines follow at 236, 251 and 266.
							boldFont.drawCentered(ClientState.response0,
									1966354381 * ClientState.loginBoxX + 180, 201,
									16776960, 0);
							int checkbox_y = 236;
							boldFont.drawCentered(ClientState.response1,
									180 + ClientState.loginBoxX * 1966354381, checkbox_y,
									16777215, 0);
							checkbox_y += 15;
							boldFont.drawCentered(ClientState.response2,
									180 + ClientState.loginBoxX * 1966354381, checkbox_y,
									16777215, 0);
							checkbox_y += 15;
							boldFont.drawCentered(ClientState.response3,
									180 + ClientState.loginBoxX * 1966354381, checkbox_y,
									16777215, 0);
							checkbox_y += 15;
							int button_x = (180 + ClientState.loginBoxX * 1966354381) - 80;
							int button_y = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									(button_y - 20));
							// Button labels are centred on the button x, 5 below the button y,
							// here 326.
							boldFont.drawCentered(ChatMode.continueText, button_x, 5
									+ button_y, 16777215, 0);
							button_x = 180 + ClientState.loginBoxX * 1966354381 + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									(button_y - 20));
							boldFont.drawCentered(ChatMode.cancelText, button_x, 5
									+ button_y, 16777215, 0);
						} else if (2 == (-399449741 * ClientState.loginIndex)) {
							// State 2 centres everything on `flagCounter`. The three response
							// lines sit at 201, 216 and 231, and the username row at 253.
							int field_text_y = 201;
							boldFont.drawCentered(ClientState.response1, -1392851409
							* FlagConstants.flagCounter, field_text_y,
									16776960, 0);
							field_text_y += 15;
							boldFont.drawCentered(ClientState.response2, -1392851409
							* FlagConstants.flagCounter, field_text_y,
									16776960, 0);
							field_text_y += 15;
							boldFont.drawCentered(ClientState.response3, -1392851409
							* FlagConstants.flagCounter, field_text_y,
									16776960, 0);
							field_text_y += 15;
							field_text_y += 7;
							boldFont.drawLeft(ChatMode.usernameLabel, -1392851409
									* FlagConstants.flagCounter - 110,
									field_text_y, 16777215, 0);
							int max_len = 200;
							String pass_text;
							if (ScriptOpcodes.settings.isUsernameHidden(714332658)) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								pass_text = ScriptOpcodes2
										.maskCharacters(Config.username, -932572993);
							} else {
								pass_text = Config.username;
							}
							// Unlike state 20, the username here is cut from the front, so its
							// end, where typing happens, stays within 200 pixels.
							for (; boldFont.stringWidth(pass_text) > max_len; pass_text = pass_text
									.substring(1)) {
								if (guard == 1225315630) {
									return;
								}
							}
							String text = TextDecoder.escapeTags(pass_text);
							int username_focus;
							if (0 == Config.focusedField * 518877719) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								username_focus = 1;
							} else {
								username_focus = 0;
							}
							String cursor;
							// The cursor shows only on the focused field and only for the first 20
							// of every 40 cycles. Example: cycle 45 gives 45 % 40 = 5, which is
							// below 20, so it is visible; cycle 65 gives 25, so it is hidden.
							if ((username_focus & ((client.cycle * -2135818467) % 40 < 20 ? 1 : 0)) != 0) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								cursor = ConfigLoader.colorTag(16776960, (byte) -110) + ScriptListOps.pipeSeparator;
							} else {
								cursor = "";
							}
							boldFont.drawLeft(text + cursor, -1392851409
									* FlagConstants.flagCounter - 70,
									field_text_y, 16777215, 0);
							field_text_y += 15;
							pass_text = ScriptOpcodes2.maskCharacters(
									Config.password, 100201791);
							for (; boldFont.stringWidth(pass_text) > max_len; pass_text = pass_text
									.substring(1)) {
								if (guard == 1225315630) {
									return;
								}
							}
							int password_focus;
							if (1 == (518877719 * Config.focusedField)) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								password_focus = 1;
							} else {
								password_focus = 0;
							}
							int blink;
							if ((-2135818467 * client.cycle) % 40 < 20) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								blink = 1;
							} else {
								blink = 0;
							}
							boldFont.drawLeft(ChatMode.passwordLabel
									+ pass_text
									+ ((password_focus & blink) != 0 ? (ConfigLoader
											.colorTag(16776960, (byte) -37) + ScriptListOps.pipeSeparator)
											: ""), -1392851409
									* FlagConstants.flagCounter - 108,
									field_text_y, 16777215, 0);
							field_text_y += 15;
							int button_y = 277;
							int button_x = -1392851409
									* FlagConstants.flagCounter - 117;
							// Each checkbox picks one of four sprites from checked-or-not and
							// hovered-or-not. The remember checkbox sits at centre - 117 and the
							// hide checkbox at centre + 24, both at y 277, with their labels 5
							// pixels past the sprite.
							IndexedSprite remember_icon;
							if (client.usernameRemembered) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								if (ClientState.rememberUsernameHovered) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									remember_icon = Resampler.checkedHoverSprite;
								} else {
									remember_icon = TextUtils.checkedSprite;
								}
							} else if (ClientState.rememberUsernameHovered) {
								if (guard == 1225315630) {
									return;
								}
								remember_icon = Quaternion.uncheckedHoverSprite;
							} else {
								remember_icon = LoginSprites.uncheckedSprite;
							}
							remember_icon.draw(button_x, button_y);
							button_x += 5 + remember_icon.width;
							smallFont.drawLeft(
									ChatMode.rememberUsernameText,
									button_x, button_y + 13, 16776960, 0);
							button_x = -1392851409
									* FlagConstants.flagCounter + 24;
							boolean username_hidden = ScriptOpcodes.settings.isUsernameHidden(-1798664439);
							IndexedSprite forgot_icon;
							if (username_hidden) {
								if (ClientState.hideUsernameHovered) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									forgot_icon = Resampler.checkedHoverSprite;
								} else {
									forgot_icon = TextUtils.checkedSprite;
								}
							} else if (ClientState.hideUsernameHovered) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								forgot_icon = Quaternion.uncheckedHoverSprite;
							} else {
								forgot_icon = LoginSprites.uncheckedSprite;
							}
							forgot_icon.draw(button_x, button_y);
							button_x += 5 + forgot_icon.width;
							smallFont.drawLeft(
									ChatMode.hideUsernameText,
									button_x, button_y + 13, 16776960, 0);
							button_y += 15;
							button_x = (FlagConstants.flagCounter * -1392851409)
									- 80;
							int button_y_size = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y_size - 20);
							boldFont.drawCentered(ChatMode.loginText, button_x,
									button_y_size + 5, 16777215, 0);
							button_x = (-1392851409 * FlagConstants.flagCounter) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									(button_y_size - 20));
							boldFont.drawCentered(ChatMode.cancelText, button_x,
									button_y_size + 5, 16777215, 0);
							int text_y = 357;
							// loginMode 2 selects the alternative hint; every other value,
							// including unknown ones, uses the default.
							switch(-2138415387 * ChatState.loginMode) {
							case 2:
								Interface.currentHintText = ChatMode.altHintText;
								break;
							default:
								Interface.currentHintText = ChatMode.defaultHintText;
								break;
							}
							// Two rectangles, 11 pixels tall and as wide as each hint string, both
							// anchored at the centre x and y 357, are stored in static fields.
							// They are not read anywhere in this method.
							WorldMapSectionCircle.resourceStore = new Bounds2(-1392851409
									* FlagConstants.flagCounter, text_y,
									smallFont.stringWidth(Interface.currentHintText), 11);
							CurvePoint.linkBounds = new Bounds2((-1392851409
									* FlagConstants.flagCounter), text_y,
									smallFont.stringWidth(ChatMode.secondaryHintText), 11);
							smallFont.drawCentered(Interface.currentHintText, -1392851409
									* FlagConstants.flagCounter, text_y,
									16777215, 0);
						} else if ((-399449741 * ClientState.loginIndex) == 3) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Title and two small-font lines at 201, 221 and 241, then two buttons
							// stacked on the centre at y 276 and 326 with plain-font labels.
							int button_y = 201;
							boldFont.drawCentered(ChatMode.state3Title,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 20;
							smallFont.drawCentered(ChatMode.state3Line1,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 20;
							smallFont.drawCentered(ChatMode.state3Line2,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 15;
							int button_x = (180 + ClientState.loginBoxX * 1966354381);
							button_y = 276;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							plainFont.drawCentered(ChatMode.tryAgainText, button_x, 5
									+ button_y, 16777215, 0);
							button_x = 180 + ClientState.loginBoxX * 1966354381;
							button_y = 326;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							plainFont.drawCentered(ChatMode.state3ButtonText, button_x, 5
									+ button_y, 16777215, 0);
						} else if (4 == (-399449741 * ClientState.loginIndex)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							boldFont.drawCentered(ChatMode.authenticatorTitle,
									180 + ClientState.loginBoxX * 1966354381, 201,
									16776960, 0);
							int field_text_y = 236;
							boldFont.drawCentered(ClientState.response1,
									180 + ClientState.loginBoxX * 1966354381,
									field_text_y, 16777215, 0);
							field_text_y += 15;
							boldFont.drawCentered(ClientState.response2,
									180 + ClientState.loginBoxX * 1966354381,
									field_text_y, 16777215, 0);
							field_text_y += 15;
							boldFont.drawCentered(ClientState.response3,
									180 + ClientState.loginBoxX * 1966354381,
									field_text_y, 16777215, 0);
							field_text_y += 15;
							// The PIN row is drawn at y 281. Its cursor blinks without any focus
							// check, since it is the only input on this screen.
							String pin_text = ChatMode.pinLabel
									+ ScriptOpcodes2.maskCharacters(
											Config.pinInput, 288236622);
							String cursor;
							if (((client.cycle * -2135818467) % 40) < 20) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								cursor = ConfigLoader.colorTag(16776960, (byte) -28) + ScriptListOps.pipeSeparator;
							} else {
								cursor = "";
							}
							boldFont.drawLeft(pin_text + cursor, (180 + ClientState.loginBoxX * 1966354381) - 108,
									field_text_y, 16777215, 0);
							// The caption goes 8 pixels above the PIN row (273) and the label 15
							// below that (288). The checkbox follows the label by 15 pixels and is
							// raised by the font height so it lines up with the text.
							field_text_y -= 8;
							boldFont.drawLeft(ChatMode.trustCaption,
									(180 + ClientState.loginBoxX * 1966354381) - 9,
									field_text_y, 16776960, 0);
							field_text_y += 15;
							boldFont.drawLeft(ChatMode.trustLabel,
									(180 + ClientState.loginBoxX * 1966354381) - 9,
									field_text_y, 16776960, 0);
							int check_box_x = ((180 + ClientState.loginBoxX * 1966354381) - 9)
									+ boldFont.stringWidth(ChatMode.trustLabel) + 15;
							int check_box_y = field_text_y - boldFont.height;
							IndexedSprite check_box;
							if (ClientState.trustComputer) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								check_box = TextUtils.checkedSprite;
							} else {
								check_box = LoginSprites.uncheckedSprite;
							}
							check_box.draw(check_box_x, check_box_y);
							field_text_y += 15;
							int button_x = 180 + ClientState.loginBoxX * 1966354381
									- 80;
							int button_y = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.continueText, button_x, 5
									+ button_y, 16777215, 0);
							button_x = (1966354381 * ClientState.loginBoxX + 180) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									(button_y - 20));
							boldFont.drawCentered(ChatMode.cancelText, button_x, 5
									+ button_y, 16777215, 0);
							smallFont.drawCentered(ChatMode.defaultHintText, 180
									+ ClientState.loginBoxX * 1966354381, button_y + 36,
									16777215, 0);
						} else if (5 == (-399449741 * ClientState.loginIndex)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							boldFont.drawCentered(ChatMode.recoveryTitle,
									1966354381 * ClientState.loginBoxX + 180, 201,
									16776960, 0);
							// The three response lines use `plainFont` at 221, 236 and 251. The
							// input label follows at 280, 145 pixels left of centre.
							int button_y = 221;
							plainFont.drawCentered(ClientState.response1,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 15;
							plainFont.drawCentered(ClientState.response2,
									ClientState.loginBoxX * 1966354381 + 180, button_y,
									16776960, 0);
							button_y += 15;
							plainFont.drawCentered(ClientState.response3,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 15;
							button_y += 14;
							boldFont.drawLeft(ChatMode.recoveryLabel,
									(180 + ClientState.loginBoxX * 1966354381) - 145,
									button_y, 16777215, 0);
							int max_len = 174;
							String user_field;
							if (ScriptOpcodes.settings.isUsernameHidden(-787488958)) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								user_field = ScriptOpcodes2
										.maskCharacters(Config.username, 118371504);
							} else {
								user_field = Config.username;
							}
							// A tighter 174-pixel limit than the login form, trimmed from the
							// front. The text is drawn 34 pixels left of centre with an
							// always-blinking cursor.
							for (; boldFont.stringWidth(user_field) > max_len; user_field = user_field
									.substring(1)) {
								if (guard == 1225315630) {
									return;
								}
							}
							String user_text = TextDecoder.escapeTags(user_field);
							String cursor;
							if (((client.cycle * -2135818467) % 40) < 20) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								cursor = ConfigLoader.colorTag(16776960, (byte) -73) + ScriptListOps.pipeSeparator;
							} else {
								cursor = "";
							}
							boldFont.drawLeft(
									user_text + cursor, (1966354381 * ClientState.loginBoxX + 180)
											- 34, button_y, 16777215, 0);
							button_y += 15;
							int button_x = (180 + ClientState.loginBoxX * 1966354381)
									- 80;
							int button_y_size = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									(button_y_size - 20));
							boldFont.drawCentered(ChatMode.recoverText, button_x,
									button_y_size + 5, 16777215, 0);
							button_x = (1966354381 * ClientState.loginBoxX + 180) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y_size - 20);
							boldFont.drawCentered(ChatMode.backText, button_x,
									button_y_size + 5, 16777215, 0);
							// The hint is centred on `flagCounter` at y 356, one pixel above the
							// state 2 hint.
							smallFont.drawCentered(ChatMode.secondaryHintText, -1392851409
									* FlagConstants.flagCounter, 356, 268435455, 0);
						} else if ((ClientState.loginIndex * -399449741) == 6) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Three response lines and a single centred back button at y 321.
							int middle_y = 201;
							boldFont.drawCentered(ClientState.response1,
									1966354381 * ClientState.loginBoxX + 180, middle_y,
									16776960, 0);
							middle_y += 15;
							boldFont.drawCentered(ClientState.response2,
									180 + ClientState.loginBoxX * 1966354381, middle_y,
									16776960, 0);
							middle_y += 15;
							boldFont.drawCentered(ClientState.response3,
									1966354381 * ClientState.loginBoxX + 180, middle_y,
									16776960, 0);
							middle_y += 15;
							int button_x = ClientState.loginBoxX * 1966354381 + 180;
							int button_y = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.backText, button_x,
									button_y + 5, 16777215, 0);
						} else if ((ClientState.loginIndex * -399449741) == 7) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							int middle_y = 0;
							// Without a pending date-of-birth request, or once it was skipped,
							// state 7 shows the same notice layout as state 32. Otherwise it shows
							// the eight-digit entry form.
							if (!Request.dateOfBirthRequired || client.dateOfBirthSkipped) {
								middle_y = 216;
								boldFont.drawCentered(ChatMode.noticeTitle,
										180 + 1966354381 * ClientState.loginBoxX,
										middle_y, 16776960, 0);
								middle_y += 15;
								plainFont.drawCentered(ChatMode.noticeLine1, ClientState.loginBoxX * 1966354381 + 180,
										middle_y, 16776960, 0);
								middle_y += 15;
								plainFont.drawCentered(ChatMode.noticeLine2, 1966354381 * ClientState.loginBoxX + 180,
										middle_y, 16776960, 0);
								middle_y += 15;
								int button_x = (180 + (ClientState.loginBoxX * 1966354381)) - 80;
								int button_y = 321;
								LoginSprites.buttonSprite.draw(button_x - 73,
										button_y - 20);
								boldFont.drawCentered(ChatMode.noticeButtonText, button_x,
										button_y + 5, 16777215, 0);
								button_x = ((ClientState.loginBoxX * 1966354381 + 180) + 80);
								LoginSprites.buttonSprite.draw(button_x - 73,
										button_y - 20);
								boldFont.drawCentered(ChatMode.backText, button_x,
										button_y + 5, 16777215, 0);
							} else {
								middle_y = 201;
								boldFont.drawCentered(ClientState.response1, -1392851409
								* FlagConstants.flagCounter, middle_y,
										16776960, 0);
								middle_y += 15;
								boldFont.drawCentered(ClientState.response2, -1392851409
								* FlagConstants.flagCounter, middle_y,
										16776960, 0);
								middle_y += 15;
								boldFont.drawCentered(ClientState.response3, -1392851409
								* FlagConstants.flagCounter, middle_y,
										16776960, 0);
								int button_x = -1392851409
										* FlagConstants.flagCounter - 150;
								middle_y += 10;
								// Boxes are 30x40 and normally 35 apart, with 15 extra after the
								// second and fourth digits to make room for the "/" drawn 13
								// pixels before the next box. Relative to the centre c, boxes
								// start at c-150, c-115, c-65, c-30, c+20, c+55, c+90 and c+125,
								// with slashes at c-78 and c+7.
								for (int p = 0; p < 8; p++) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									LoginSprites.buttonSprite.drawScaled(button_x,
											middle_y, 30, 40);
									int digit_focus;
									if (p == (661649741 * ClientState.dateOfBirthIndex)) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										digit_focus = 1;
									} else {
										digit_focus = 0;
									}
									int blink;
									if (((client.cycle * -2135818467) % 40) < 20) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										blink = 1;
									} else {
										blink = 0;
									}
									int show_cursor = digit_focus & blink;
									String digit;
									// A null slot draws as empty text. The cursor appears only in
									// the box whose index matches the stored date-of-birth index.
									if (ClientState.dateOfBirthDigits[p] == null) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										digit = "";
									} else {
										digit = ClientState.dateOfBirthDigits[p];
									}
									String cursor;
									if (show_cursor != 0) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										cursor = ConfigLoader.colorTag(16776960, (byte) -31) + ScriptListOps.pipeSeparator;
									} else {
										cursor = "";
									}
									boldFont.drawLeft(digit + cursor, 10 + button_x,
											27 + middle_y, 16777215, 0);
									// a separator follows the second and fourth digit
									if (p != 1) {
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
										if (3 != p) {
											button_x += 35;
											continue;
										}
										if (guard == 1225315630) {
											throw new IllegalStateException();
										}
									}
									button_x += 50;
									boldFont.drawLeft(
											TextDecoder.escapeTags("/"),
											button_x - 13, 27 + middle_y,
											16777215, 0);
								}
								int button_y = 321;
								button_x = (-1392851409 * FlagConstants.flagCounter) - 80;
								LoginSprites.buttonSprite.draw(button_x - 73,
										button_y - 20);
								boldFont.drawCentered("Submit", button_x,
										button_y + 5, 16777215, 0);
								button_x = ((-1392851409 * FlagConstants.flagCounter) + 80);
								LoginSprites.buttonSprite.draw(button_x - 73,
										button_y - 20);
								boldFont.drawCentered(ChatMode.cancelText, button_x,
										button_y + 5, 16777215, 0);
							}
						} else if ((ClientState.loginIndex * -399449741) == 8) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Warning title and two lines at 216, 231 and 246, then the usual pair
							// of buttons at y 321.
							int middle_y = 216;
							boldFont.drawCentered(ChatMode.warningTitle,
									ClientState.loginBoxX * 1966354381 + 180, middle_y,
									16776960, 0);
							middle_y += 15;
							plainFont.drawCentered(ChatMode.warningLine1,
									180 + ClientState.loginBoxX * 1966354381,
									middle_y, 16776960, 0);
							middle_y += 15;
							plainFont.drawCentered(ChatMode.warningLine2,
									180 + ClientState.loginBoxX * 1966354381,
									middle_y, 16776960, 0);
							middle_y += 15;
							int button_x = (1966354381 * ClientState.loginBoxX + 180) - 80;
							int button_y = 321;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.warningButtonText, button_x,
									button_y + 5, 16777215, 0);
							button_x = (1966354381 * ClientState.loginBoxX + 180) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.backText, button_x,
									button_y + 5, 16777215, 0);
						} else if ((ClientState.loginIndex * -399449741) == 9) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							int button_y = 221;
							boldFont.drawCentered(ClientState.response1,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 25;
							boldFont.drawCentered(ClientState.response2,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 25;
							boldFont.drawCentered(ClientState.response3,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							int button_x = (180 + ClientState.loginBoxX * 1966354381);
							button_y = 311;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.tryAgainText, button_x, 5
									+ button_y, 16777215, 0);
						} else if ((ClientState.loginIndex * -399449741) == 10) {
							if (guard == 1225315630) {
								return;
							}
							// The banner sits 109 pixels left of centre at y 229. With no status
							// text, the icon is drawn 18 pixels lower. Otherwise it moves up to 5
							// below the banner and the status text is drawn at 229 + 68 - 15 =
							// 282.
							int button_x = (180 + ClientState.loginBoxX * 1966354381);
							int button_y = 209;
							boldFont.drawCentered(ChatMode.welcomeText,
									180 + ClientState.loginBoxX * 1966354381, button_y,
									16776960, 0);
							button_y += 20;
							ClientState.bannerSprite.draw(button_x - 109,
									button_y);
							if (ClientState.statusText.isEmpty()) {
								if (guard == 1225315630) {
									return;
								}
								StatusIcons.statusIcon.draw(button_x - 48,
										18 + button_y);
							} else {
								StatusIcons.statusIcon.draw(button_x - 48,
										5 + button_y);
								boldFont.drawCentered(ClientState.statusText, button_x, 68
										+ button_y - 15, 16776960, 0);
							}
						} else if (12 == (-399449741 * ClientState.loginIndex)) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							int button_x = (-1392851409 * FlagConstants.flagCounter);
							int button_y = 216;
							plainFont.drawCentered(ChatMode.state12Line1, button_x,
									button_y, 16777215, 0);
							button_y += 17;
							plainFont.drawCentered(ChatMode.state12Line2, button_x,
									button_y, 16777215, 0);
							button_y += 17;
							plainFont.drawCentered(ChatMode.state12Line3, button_x,
									button_y, 16777215, 0);
							button_y += 17;
							plainFont.drawCentered(ChatMode.state12Line4, button_x,
									button_y, 16777215, 0);
							button_x = (-1392851409 * FlagConstants.flagCounter) - 80;
							button_y = 311;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.state12LeftButtonText, button_x, 5
									+ button_y, 16777215, 0);
							button_x = (-1392851409 * FlagConstants.flagCounter) + 80;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.state12RightButtonText, button_x, 5
									+ button_y, 16777215, 0);
						} else if (13 == (-399449741 * ClientState.loginIndex)) {
							// Two lines at 231 and 251, then a back button at y 311.
							int button_y = 231;
							plainFont.drawCentered(ChatMode.state13Line1, (180 + 1966354381 * ClientState.loginBoxX),
									button_y, 16777215, 0);
							button_y += 20;
							plainFont.drawCentered(ChatMode.state13Line2, (180 + 1966354381 * ClientState.loginBoxX),
									button_y, 16777215, 0);
							int button_x = 1966354381 * ClientState.loginBoxX + 180;
							button_y = 311;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.backText, button_x, 5
									+ button_y, 16777215, 0);
						} else if ((-399449741 * ClientState.loginIndex) == 14) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							int top_y = 201;
							String top_msg = "";
							String middle_msg = "";
							String bottom_msg = "";
							// An unknown messageType leaves all three lines empty and calls
							// showLoginForm instead.
							switch(-2103833177 * ChatState.messageVariant) {
							case 0:
								top_msg = ChatMode.messageType0Line1;
								middle_msg = ChatMode.messageType0Line2;
								bottom_msg = ChatMode.messageType0Line3;
								break;
							case 1:
								top_msg = ChatMode.messageType1Line1;
								middle_msg = ChatMode.messageType1Line2;
								bottom_msg = ChatMode.messageType1Line3;
								break;
							case 2:
								top_msg = ChatMode.messageType2Line1;
								middle_msg = ChatMode.messageType2Line2;
								bottom_msg = ChatMode.messageType2Line3;
								break;
							default:
								OfferPriceComparator.showLoginForm(false, 1191583068);
								break;
							}
							boldFont.drawCentered(top_msg, 1966354381
									* ClientState.loginBoxX + 180, top_y, 16776960, 0);
							top_y += 20;
							boldFont.drawCentered(middle_msg,
									180 + ClientState.loginBoxX * 1966354381, top_y,
									16776960, 0);
							top_y += 20;
							boldFont.drawCentered(bottom_msg,
									ClientState.loginBoxX * 1966354381 + 180, top_y,
									16776960, 0);
							int button_x = 1966354381 * ClientState.loginBoxX + 180;
							int button_y = 276;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							// Variant 1 gets its own first-button label; every other variant,
							// including unknown ones, uses the shared label.
							if (-2103833177 * ChatState.messageVariant == 1) {
								if (guard == 1225315630) {
									throw new IllegalStateException();
								}
								boldFont.drawCentered(ChatMode.messageType1ButtonText, button_x, 5
										+ button_y, 16777215, 0);
							} else {
								boldFont.drawCentered(ChatMode.messageButtonText, button_x, 5
										+ button_y, 16777215, 0);
							}

							button_x = ClientState.loginBoxX * 1966354381 + 180;
							button_y = 326;
							LoginSprites.buttonSprite.draw(button_x - 73,
									button_y - 20);
							boldFont.drawCentered(ChatMode.backText, button_x, 5
									+ button_y, 16777215, 0);
						} else if ((-399449741 * ClientState.loginIndex) == 24) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Three white response lines at 221, 236 and 251, then one button at y
							// 301.
							int button_y = 221;
							boldFont.drawCentered(ClientState.response1, ClientState.loginBoxX * 1966354381 + 180, button_y, 16777215, 0);
							button_y += 15;
							boldFont.drawCentered(ClientState.response2, 180 + ClientState.loginBoxX * 1966354381, button_y, 16777215, 0);
							button_y += 15;
							boldFont.drawCentered(ClientState.response3, 180 + ClientState.loginBoxX * 1966354381, button_y, 16777215, 0);
							button_y += 15;
							int button_x = 180 + 1966354381 * ClientState.loginBoxX;
							button_y = 301;
							LoginSprites.buttonSprite.draw(button_x - 73, button_y - 20);
							boldFont.drawCentered(ChatMode.state24ButtonText, button_x, 5 + button_y, 16777215, 0);
						} else if ((-399449741 * ClientState.loginIndex) == 32) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Same notice text and buttons as the first branch of state 7.
							int button_y = 216;
							boldFont.drawCentered(ChatMode.noticeTitle, 1966354381 * ClientState.loginBoxX + 180, button_y, 16776960, 0);
							button_y += 15;
							plainFont.drawCentered(ChatMode.noticeLine1, 180 + ClientState.loginBoxX * 1966354381, button_y, 16776960, 0);
							button_y += 15;
							plainFont.drawCentered(ChatMode.noticeLine2, 1966354381 * ClientState.loginBoxX + 180, button_y, 16776960, 0);
							button_y += 15;
							int button_x = (1966354381 * ClientState.loginBoxX) + 180 - 80;
							button_y = 321;
							LoginSprites.buttonSprite.draw(button_x - 73, (button_y - 20));
							boldFont.drawCentered(ChatMode.noticeButtonText, button_x, (5 + button_y), 16777215, 0);
							button_x = (((1966354381 * ClientState.loginBoxX) + 180) + 80);
							LoginSprites.buttonSprite.draw(button_x - 73, (button_y - 20));
							boldFont.drawCentered(ChatMode.backText, button_x, (5 + button_y), 16777215, 0);
						} else if ((-399449741 * ClientState.loginIndex) == 33) {
							if (guard == 1225315630) {
								throw new IllegalStateException();
							}
							// Bold heading and two small-font lines at 201, 221 and 241, then two
							// buttons stacked at y 276 and 326.
							int button_y = 201;
							boldFont.drawCentered(ClientState.response1, ClientState.loginBoxX * 1966354381 + 180, button_y, 16776960, 0);
							button_y += 20;
							smallFont.drawCentered(ClientState.response2, 180 + (1966354381 * ClientState.loginBoxX), button_y, 16776960, 0);
							button_y += 20;
							smallFont.drawCentered(ClientState.response3, 180 + (1966354381 * ClientState.loginBoxX), button_y, 16776960, 0);
							button_y += 15;
							int button_x = (ClientState.loginBoxX * 1966354381 + 180);
							button_y = 276;
							LoginSprites.buttonSprite.draw(button_x - 73, (button_y - 20));
							plainFont.drawCentered(ChatMode.state33ButtonText, button_x, (5 + button_y), 16777215, 0);
							button_x = 180 + 1966354381 * ClientState.loginBoxX;
							button_y = 326;
							LoginSprites.buttonSprite.draw(button_x - 73, (button_y - 20));
							plainFont.drawCentered(ChatMode.backText, button_x, (button_y + 5), 16777215, 0);
						}
					}
					// From state 10 on, the fire is drawn at both sides, clipped to the 765-pixel
					// centred area and the viewport height. The clip is saved first and restored
					// afterwards, so the mute icon and world button are not clipped. The left fire
					// starts 22 pixels left of the area and the right one at `xPadding` + 659, so
					// each overhangs the edge by 22.
					if ((client.gameState * -2113245209) >= 10) {
						if (guard == 1225315630) {
							return;
						}
						int[] saved_clip = new int[4];
						ClipBounds.saveClip(saved_clip);
						ClipBounds.setClip(
								(-1627937497 * ClientState.xPadding),
								0,
								(-1627937497 * ClientState.xPadding) + 765,
								-1863231711
										* ViewportSize.height);
						SpriteMask.loginFire.drawLoginFire(
								(-1627937497 * ClientState.xPadding) - 22,
								-2135818467 * (client.cycle),
								-532887178);
						SpriteMask.loginFire.drawLoginFire(
								765 + (-1627937497 * ClientState.xPadding) + 22 - 128,
								-2135818467 * (client.cycle),
								-2018520195);
						ClipBounds.restoreClip(saved_clip);
					}
					// Sprite 1 marks title music as disabled and sprite 0 as enabled. It is drawn
					// 40 pixels in from the area's right edge at y 463.
					int mute_index;
					if (ScriptOpcodes.settings.isTitleMusicDisabled((byte) 0)) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						mute_index = 1;
					} else {
						mute_index = 0;
					}
					GameClock2.titleMuteSprites[mute_index].draw(
							-1627937497 * ClientState.xPadding
							+ 765 - 40, 463);
					// The world button is shown only above state 5 and while the current mode is
					// `UrlSource.DEFAULT`. On the first such frame the sprite is only loaded, so
					// the button appears from the next frame.
					if ((client.gameState * -2113245209) > 5) {
						if (guard == 1225315630) {
							throw new IllegalStateException();
						}
						if (GameConfig.currentMode == UrlSource.DEFAULT) {
							if (guard == 1225315630) {
								return;
							}
							if (null != CurveSampler.worldButtonSprite) {
								if (guard == 1225315630) {
									return;
								}
								int button_x = ClientState.xPadding * -1627937497
										+ 5;
								int button_y = 463;
								int button_len_x = 100;
								int button_len_y = 35;
								CurveSampler.worldButtonSprite.draw(button_x, button_y);
								boldFont.drawCentered(
										ChatMode.worldLabel
												+ " "
												+ (372409427 * client.currentWorld),
										button_x + button_len_x / 2, button_y
												+ button_len_y / 2 - 2,
										16777215, 0);
								// While a world-list request is pending, the busy text replaces
								// the normal caption, 12 pixels below the button's middle.
								if (null != WorldListLoader.request) {
									if (guard == 1225315630) {
										throw new IllegalStateException();
									}
									smallFont.drawCentered(
											ChatMode.worldButtonBusyText,
											button_x + button_len_x / 2,
											button_y + button_len_y / 2 + 12,
											16777215, 0);
								} else {
									smallFont.drawCentered(
											ChatMode.worldButtonText,
											button_x + button_len_x / 2,
											button_y + button_len_y / 2 + 12,
											16777215, 0);
								}
							} else {
								CurveSampler.worldButtonSprite = LogoLoader.loadSprite(
										Coordinates.spriteArchive, "sl_button", "", (byte) -128);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Wraps any `RuntimeException` from the drawing with this method's tag string, so a
			// failure surfaces as the `ErrorHandler` result rather than the raw exception.
			throw ErrorHandler.wrapError(runtimeexception, "ha.av(" + ')');
		}
	}

}
