/*
 * Represents a half-open range of cells, from start up to but not including end, inside a
 * TextLayout. From the owner's cells and font widths it derives the range's text, its length and
 * the pixel point just past its last cell. Width lookups use the last cell's marker; the owner's
 * padding mode (0, 1 or 2), its editable flag and its last cell decide whether a cell counts as
 * obstructed and takes the fixed width at entry 42 instead. Each read of start and end in this
 * class multiplies them by the same paired constants, and the constructor stores them multiplied
 * by other constants, so new code must touch these fields only in the same way. The static
 * addEntityOptions builds context-menu entries from the mouse event queue's entity tags, and
 * isOpenJs is a string-matching helper.
 */
package unnamed;

public class TextSpan {

	public static final int SPACE_WIDTH = 112;
	/**
	 * Scaled index of the first cell; each read in this class multiplies it by 1185274461.
	 */
	int start=0;
	static final int ZERO=0;
	static final int MAX_LENGTH=1024;
	/**
	 * Layout whose cells, font, padding mode and editable flag every method reads.
	 */
	TextLayout owner;
	static final int MAX_LINES=5;
	/**
	 * Scaled index one past the last cell; each read in this class multiplies it by 1184796903.
	 */
	int end=0;

	/**
	 * Appends each cell's marker from start up to, but not including, end into a builder presized
	 * to the span length. An empty span returns an empty string before any cell is read.
	 */
	public String getText() {
		if(isEmpty((byte)105)) 	
			return "";
		StringBuilder c = new StringBuilder(this.length((byte)-77));
		for(int i=1185274461*this.start;i<this.end*1184796903;i++)
			c.append(this.owner.getCell(i,(byte)-64).marker);
		return c.toString();
	}

	/**
	 * The x is the last cell's tileX plus that cell's width from getCharWidth, so the point lies
	 * just after the last character; y is the last cell's tileY. Example: a last cell at x 10 with
	 * width 6 gives x 16. An empty span gives (0,0).
	 */
	public Pair getEndPoint() {
		if(this.isEmpty((byte)114)) 
			return new Pair(TextSpan.ZERO,TextSpan.ZERO);
		MapTileUtil cell = this.owner.getCell(1184796903*this.end-1,(byte)4);
		return new Pair(2146708003*cell.tileX+this.getCharWidth(1644200359),-1375073155*cell.tileY);
	}

	/**
	 * Returns true in padding mode 2. In mode 1 it returns true when the owner is not editable or
	 * index is not the span's last cell index. Every other case returns false. Runtime exceptions
	 * are rethrown through ErrorReporter.wrapError, tagged with this method's label.
	 */
	boolean isPathBlocked(int index,byte mode) {
		try {
			if((2)==this.owner.getPaddingTopB(1064852684)) 
				return true;
			if(mode==4) 
				throw new IllegalStateException();
			if(this.owner.getPaddingTopB(992317408)==1) {
				if(mode==4) 
					throw new IllegalStateException();
				if(!this.owner.editable) 
					return true;
				if(index!=1184796903*this.end-1) {
					if(mode==4) 
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.ap(").append(')').toString());
		}
	}

	/**
	 * True when start and end resolve to the same cell index, that is, when the span holds no
	 * cells.
	 */
	public boolean isEmpty(byte mode) {
		try {
			boolean bool;
			if(this.start*1185274461==this.end*1184796903) {
				if(mode<=1) 
					throw new IllegalStateException();
				bool=true;
			} else 
				bool=false;
			return bool;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.af(").append(')').toString());
		}
	}

	/**
	 * Builds the same marker string as getText over the whole span, with the same error wrapping.
	 */
	public String getTextFrom(int index) {
		try {
			if(this.isEmpty((byte)11)) 
				return "";
			StringBuilder c = new StringBuilder(this.length((byte)-33));
			for(int i=1185274461*this.start;i<this.end*1184796903;i++) {
				if(index >= -1056952691) 
					throw new IllegalStateException();
				c.append(this.owner.getCell(i,(byte)71).marker);
			}
			return c.toString();
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.am(").append(')').toString());
		}
	}

	/**
	 * Reads the padding mode from the paddingTop field. Mode 2 obstructs every cell and mode 0
	 * none; any other mode obstructs each cell except the owner's last cell, compared by
	 * reference. heightShift plays no part in the result.
	 */
	boolean isObstructed(MapTileUtil cell,int heightShift) {
		try {
			if(2==this.owner.paddingTop*-1299057227) 
				return true;
			if(this.owner.paddingTop*-1299057227==TextSpan.ZERO) 
				return false;
			if(this.owner.getLastCell((byte)65)!=cell) 
				return true;
			return false;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.aq(").append(')').toString());
		}
	}

	/**
	 * Width of the span's last cell. It is 0 for an empty span or a trailing newline, entry 42 of
	 * the font's widths for an obstructed cell, and otherwise the marker's own width.
	 */
	int getCharWidth(int heightShift) {
		try {
			if(this.isEmpty((byte)70)) {
				if(heightShift<=1549455343) 
					throw new IllegalStateException();
				return TextSpan.ZERO;
			}
			MapTileUtil cell = this.owner.getCell(this.end*1184796903-1,(byte)-17);
			if('\n'==cell.marker) {
				if(heightShift<=1549455343) 
					throw new IllegalStateException();
				return TextSpan.ZERO;
			}
			if(this.isObstructed(cell,906618451)) {
				if(heightShift<=1549455343) 
					throw new IllegalStateException();
				return this.owner.font.charWidths[42];
			}
			// The marker's cp1252 code is the index into charWidths.
			int i = this.owner.font.charWidths[Font2.charCode(cell.marker)];
			// A zero width falls back to entry 32, and a tab takes three times that. Example: if
			// entry 32 is 4, a tab is 12 wide.
			if(TextSpan.ZERO==i) {
				if(heightShift<=1549455343) 
					throw new IllegalStateException();
				if('\t'==cell.marker) {
					if(heightShift<=1549455343) 
						throw new IllegalStateException();
					return this.owner.font.charWidths[32]*3;
				}
				return this.owner.font.charWidths[32];
			}
			return i;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.ar(").append(')').toString());
		}
	}

	/**
	 * Same computation as getEndPoint: the last cell's x plus its width, and its y. Gives (0,0)
	 * when the span is empty.
	 */
	public Pair getCharPosition(int modShift) {
		try {
			if(this.isEmpty((byte)27)) {
				if(modShift!=-1070745654) 
					throw new IllegalStateException();
				return new Pair(TextSpan.ZERO,TextSpan.ZERO);
			}
			MapTileUtil cell = this.owner.getCell(1184796903*this.end-1,(byte)85);
			return new Pair(2146708003*cell.tileX+this.getCharWidth(1764486864),-1375073155*cell.tileY);
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.ag(").append(')').toString());
		}
	}

	/**
	 * Same test as isEmpty, without the mode check or error wrapping.
	 */
	public boolean hasNoChars() {
		return this.start*1185274461==this.end*1184796903;
	}

	public String getFullText() {
		if(this.isEmpty((byte)10)) 
			return "";
		StringBuilder c = new StringBuilder(this.length((byte)2));
		for(int i=1185274461*this.start;i<this.end*1184796903;i++)
			c.append(this.owner.getCell(i,(byte)48).marker);
		return c.toString();
	}

	/**
	 * Same rule as isObstructed; isStoppedBy and isHalted repeat it exactly.
	 */
	boolean isBlockedBy(MapTileUtil cell) {
		if(2==this.owner.paddingTop*-1299057227) 
			return true;
		if(this.owner.paddingTop*-1299057227==TextSpan.ZERO) 
			return false;
		if(this.owner.getLastCell((byte)37)!=cell) 
			return true;
		return false;
	}

	/**
	 * Because && binds tighter than ||, this is true in mode 2, or in mode 1 when the owner is not
	 * editable or lineStart is not the last cell index. That is the same result isPathBlocked
	 * gives, and the other three directions compute it identically.
	 */
	boolean canWalkNorth(int lineStart) {
		return 2==this.owner.getPaddingTopB(94029509)
								||this.owner.getPaddingTopB(137116608)==1
								 &&(!this.owner.editable||lineStart!=1184796903*this.end-1);
	}

	boolean canWalkEast(int lineStart) {
		return 2==this.owner.getPaddingTopB(599182563)
								||this.owner.getPaddingTopB(99737203)==1
								 &&(!this.owner.editable||lineStart!=1184796903*this.end-1);
	}

	boolean canWalkSouth(int lineStart) {
		return 2==this.owner.getPaddingTopB(1357613285)
								||this.owner.getPaddingTopB(359012210)==1
								 &&(!this.owner.editable||lineStart!=1184796903*this.end-1);
	}

	boolean canWalkWest(int lineStart) {
		return 2==this.owner.getPaddingTopB(1807886443)
								||this.owner.getPaddingTopB(1477060466)==1
								 &&(!this.owner.editable||lineStart!=1184796903*this.end-1);
	}

	/**
	 * Maps a span-relative index to the owner's absolute cell index by adding start. Example: with
	 * start 3 and end 7, idx 2 reads cell 5, while idx 4 or -1 returns null.
	 */
	public MapTileUtil getChar(int idx) {
		if(idx>=TextSpan.ZERO&&idx<this.length((byte)32)) 
			return this.owner.getCell(idx+this.start*1185274461,(byte)-15);
		return null;
	}

	/**
	 * End minus start, so an empty span gives 0; the byte argument is not used in the result.
	 */
	public int length(byte ignored) {
		try {
			return this.end*1184796903-1185274461*this.start;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.aj(").append(')').toString());
		}
	}

	/**
	 * Same emptiness test as hasNoChars.
	 */
	public boolean isCollapsed() {
		return this.start*1185274461==this.end*1184796903;
	}

	/**
	 * Same difference as length; getLength and getCount return it too.
	 */
	public int getSpan() {
		return this.end*1184796903-1185274461*this.start;
	}

	public int getLength() {
		return this.end*1184796903-1185274461*this.start;
	}

	public int getCount() {
		return this.end*1184796903-1185274461*this.start;
	}

	boolean isStoppedBy(MapTileUtil cell) {
		if((2)==this.owner.paddingTop*-1299057227) 
			return true;
		if(this.owner.paddingTop*-1299057227==TextSpan.ZERO) 
			return false;
		if(this.owner.getLastCell((byte)68)!=cell) 
			return true;
		return false;
	}

	/**
	 * Takes start and end as plain cell indices and stores them multiplied by constants. The
	 * readers elsewhere use different constants to get the indices back.
	 */
	TextSpan(TextLayout owner,int start,int end) {
		this.owner=owner;
		this.start=-1494234635*start;
		this.end=end*1340703447;
	}

	boolean isHalted(MapTileUtil cell) {
		if((2)==this.owner.paddingTop*-1299057227) 
			return true;
		if(this.owner.paddingTop*-1299057227==TextSpan.ZERO) 
			return false;
		if(this.owner.getLastCell((byte)68)!=cell) 
			return true;
		return false;
	}

	/**
	 * Same bounds rule as getChar: an index in range returns the owner's cell at start plus i, and
	 * anything else returns null.
	 */
	public MapTileUtil getCharAt(int i,int guard) {
		try {
			if(i>=0) {
				if(i<this.length((byte)24)) 
					return this.owner.getCell(i+1185274461*this.start,(byte)100);
				if(guard <= 1881498907) 
					throw new IllegalStateException();
			}
			return null;
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.ao(").append(')').toString());
		}
	}

	/**
	 * Same emptiness test as hasNoChars.
	 */
	public boolean isDone() {
		return this.start*1185274461==this.end*1184796903;
	}

	/**
	 * Same width rule as getCharWidth, without the guard checks or error wrapping.
	 */
	int getLastCharWidth() {
		if(this.isEmpty((byte)127)) 
			return TextSpan.ZERO;
		MapTileUtil cell = this.owner.getCell(this.end*1184796903-1,(byte)-40);
		if('\n'==cell.marker) 
			return TextSpan.ZERO;
		if(this.isObstructed(cell,806872863)) 
			return this.owner.font.charWidths[42];
		int i = this.owner.font.charWidths[Font2.charCode(cell.marker)];
		if(TextSpan.ZERO==i) 
			return '\t'==cell.marker?this.owner.font.charWidths[32]*3:this.owner.font.charWidths[32];
		return i;
	}

	/**
	 * Same point as getEndPoint.
	 */
	public Pair getEndPosition() {
		if(this.isEmpty((byte)39)) 
			return new Pair(TextSpan.ZERO,TextSpan.ZERO);
		MapTileUtil cell = this.owner.getCell(1184796903*this.end-1,(byte)-1);
		return new Pair(2146708003*cell.tileX+this.getCharWidth(1860889108),-1375073155*cell.tileY);
	}

	/**
	 * Same point as getEndPoint.
	 */
	public Pair getTrailingPoint() {
		if(this.isEmpty((byte)45)) 
			return new Pair(TextSpan.ZERO,TextSpan.ZERO);
		MapTileUtil cell = this.owner.getCell(1184796903*this.end-1,(byte)77);
		return new Pair(2146708003*cell.tileX+this.getCharWidth(1767147305),-1375073155*cell.tileY);
	}

	/**
	 * Adds menu options for every distinct entity tag in the tag queue, handled by the kind of each tag.
	 */
	static final void addEntityOptions(int mouseX,int mouseY,int tileX,int tileY,short i) {
		try {
			// With selection mode 0 and target mode off, a tile option goes first, placed at the
			// mouse position relative to the tile origin.
			if(ZERO==client.selectionMode*673527131) {
				if(i==353) throw new IllegalStateException();
				if(!client.targetMode) {
					if(i==353) return;
					MenuOptions.add(MessageStrings.tileOption,"",23,ZERO,mouseX-tileX,mouseY-tileY,-858669799);
				}
			}
			// selfTag keeps the combat target's tag once it is met. lastTag makes a tag equal to
			// the one just before it be skipped, so only adjacent repeats are dropped and a tag
			// seen again later is handled again.
			long selfTag = -1L;
			long lastTag = -1L;
			for(int it=ZERO;it<MouseEventQueue.getQueueSize();it++) {
				if(i==353) throw new IllegalStateException();
				long tag = MouseEventQueue.entityTags[it];
				if(lastTag==tag) {
					if(i==353) throw new IllegalStateException();
				} else {
					lastTag=tag;
					// The low seven bits of the tag give the tile x, the next seven the tile y.
					int sceneX=(int)(MouseEventQueue.entityTags[it]>>>ZERO&0x7FL);
					// The y, kind and id come from helper decoders of the same tag, and the kind
					// picks one of the four branches below.
					int sceneY=ScriptOpcodes.getEntityTagY(it,-1995690305);
					int kind = MouseEventQueue.getEntityTagKind(MouseEventQueue.entityTags[it]);
					int entityId = TextStateEntry.getEntityTagId(it,165807683);
					// Kind 2 is a scene object, handled only when the scene reports flags of zero
					// or more for this tag on the current plane. A definition with transforms is
					// replaced by its transform, and a null result skips the tag.
					if(kind==2) {
						if(i==353) throw new IllegalStateException();
						if(ZERO<=OfferWorldComparator.scene.getObjectFlags(2003804321*PlayerState.plane,sceneX,sceneY,tag)) {
							if(i==353) return;
							BitFlags def = ObjectDefinitions.get(entityId,-2078722422);
							if(def.transforms!=null) {
								if(i==353) throw new IllegalStateException();
								def=def.transform(-2116073896);
							}
							if(def==null) {
								if(i==353) return;
								continue;
							}
							PendingSpawn match = null;
							// Finds the pending spawn at the same plane, x, y and id. Its flags
							// then limit which action slots are shown.
							for(PendingSpawn spawn=(PendingSpawn)client.pendingSpawns.first();spawn!=null;spawn=(PendingSpawn)client.pendingSpawns.next()) {
								if(i==353) throw new IllegalStateException();
								if(2003804321*PlayerState.plane!=-7190583*spawn.locPlane||sceneX!=-440010209*spawn.x) 
									continue;
								if(i==353) throw new IllegalStateException();
								if(sceneY!=spawn.y*956622833) 
									continue;
								if(i==353) throw new IllegalStateException();
								if(spawn.id*91823357!=entityId) 
									continue;
								if(i==353) throw new IllegalStateException();
								match=spawn;
								break;
							}
							// Selection mode 1 adds a single use option naming the selected item
							// and this object. Target mode adds one target option only when bit 4
							// of the target flags is set. Otherwise the object's action slots and
							// examine are added.
							if(client.selectionMode*673527131==1) {
								if(i==353) throw new IllegalStateException();
								MenuOptions.add(MessageStrings.useOption,new StringBuilder().append(client.selectedName).append(" ").append(ScriptListOps.arrowSeparator).append(" ").append(ConfigLoader.colorTag(65535,(byte)-26)).append(def.name).toString(),1,entityId,sceneX,sceneY,-858669799);
							} else if(client.targetMode) {
								if(i==353) throw new IllegalStateException();
								if(4==(931534025*BitReader.targetFlags&4)) 
									MenuOptions.add(client.targetAction,new StringBuilder().append(client.targetName).append(" ").append(ScriptListOps.arrowSeparator).append(" ").append(ConfigLoader.colorTag(65535,(byte)-92)).append(def.name).toString(),2,entityId,sceneX,sceneY,-858669799);
							} else {
								String[] actions = def.actions;
								if(actions!=null) {
									if(i==353) return;
									// Slots run from 4 down to 0, and a matched pending spawn
									// hides any slot whose flag it lacks. The opcode follows the
									// slot: slot 0 gives 3, slot 1 gives 4, slot 2 gives 5, slot 3
									// gives 6 and slot 4 gives 1001.
									for(int slot=4;slot>=ZERO;slot--) {
										if(i==353) return;
										if(match!=null) {
											if(i==353) throw new IllegalStateException();
											if(!match.hasFlag(slot,65280)) {
												if(i==353) throw new IllegalStateException();
												continue;
											}
										}
										if(null!=actions[slot]) {
											int opcode=ZERO;
											if(ZERO==slot) 
												opcode=3;
											if(slot==1) {
												if(i==353) throw new IllegalStateException();
												opcode=4;
											}
											if(2==slot) {
												if(i==353) throw new IllegalStateException();
												opcode=5;
											}
											if(slot==3) {
												if(i==353) return;
												opcode=6;
											}
											if(slot==4) {
												if(i==353) return;
												opcode=1001;
											}
											MenuOptions.add(actions[slot],new StringBuilder().append(ConfigLoader.colorTag(65535,(byte)-87)).append(def.name).toString(),opcode,entityId,sceneX,sceneY,-858669799);
										}
									}
								}
								// Examine is added even when actions is null, with opcode 1002 and
								// the definition's own id rather than entityId, which can differ
								// after a transform.
								MenuOptions.add(MessageStrings.examineOption,new StringBuilder().append(ConfigLoader.colorTag(65535,(byte)-124)).append(def.name).toString(),1002,1281485439*def.id,sceneX,sceneY,-858669799);
							}
						}
					}
					// Kind 1 is an NPC looked up by index in actorStates; a missing entry adds
					// nothing.
					if(1==kind) {
						if(i==353) throw new IllegalStateException();
						ActorState state = client.actorStates[entityId];
						if(state==null) {
							if(i==353) throw new IllegalStateException();
						} else {
							// When a size-1 NPC stands with the low seven bits of both x and y
							// equal to 64, other size-1 NPCs and every player at exactly the same
							// x and y get their options first. The NPC's own option is added after
							// them. Example: x 6464 has low bits 64 and qualifies.
							if(1==518977729*state.definition.size&&(state.x*1981894979&0x7F)==64) {
								if(i==353) throw new IllegalStateException();
								if((state.y*-553869971&0x7F)==64) {
									if(i==353) return;
									for(int j=ZERO;j<client.npcCount*1556887453;j++) {
										if(i==353) return;
										ActorState other = client.actorStates[client.npcIndices[j]];
										if(null!=other) {
											if(i==353) throw new IllegalStateException();
											if(state!=other) {
												if(i==353) return;
												if(518977729*other.definition.size==1) {
													if(i==353) throw new IllegalStateException();
													if(other.x*1981894979==state.x*1981894979&&-553869971*other.y==-553869971*state.y) {
														if(i==353) throw new IllegalStateException();
														ObjectType.addNpcMenuOption(other,client.npcIndices[j],sceneX,sceneY,1663790751);
													}
												}
											}
										}
									}

									int count = -330310691*PlayerIndexList.count;
									int[] players = PlayerIndexList.indices;
									for(int k=0;k<count;k++) {
										if(i==353) throw new IllegalStateException();
										Actor actor = client.players[players[k]];
										if(actor!=null) {
											if(i==353) throw new IllegalStateException();
											if(actor.x*1981894979==state.x*1981894979) {
												if(i==353) throw new IllegalStateException();
												if(-553869971*state.y==actor.y*-553869971) {
													if(i==353) throw new IllegalStateException();
													PlayerMenu.addOptions(actor,players[k],sceneX,sceneY,(byte)-116);
												}
											}
										}
									}
								}
							}
							ObjectType.addNpcMenuOption(state,entityId,sceneX,sceneY,-1073338737);
						}
					}
					// Kind 0 is a player. The same stacking check adds options for size-1 NPCs and
					// for other players at its exact position; unlike the NPC branch, the player
					// itself is not size-tested.
					if(kind==0) {
						if(i==353) throw new IllegalStateException();
						Actor actor = client.players[entityId];
						if(null==actor) {
							if(i==353) throw new IllegalStateException();
						} else {
							if((actor.x*1981894979&0x7F)==64) {
								if(i==353) throw new IllegalStateException();
								if((actor.y*-553869971&0x7F)==64) {
									if(i==353) throw new IllegalStateException();
									for(int j=ZERO;j<client.npcCount*1556887453;j++) {
										if(i==353) throw new IllegalStateException();
										ActorState state = client.actorStates[client.npcIndices[j]];
										if(null!=state) {
											if(i==353) throw new IllegalStateException();
											if(518977729*state.definition.size==1) {
												if(i==353) throw new IllegalStateException();
												if(state.x*1981894979==actor.x*1981894979) {
													if(i==353) return;
													if(state.y*-553869971==-553869971*actor.y) {
														if(i==353) throw new IllegalStateException();
														ObjectType.addNpcMenuOption(state,client.npcIndices[j],sceneX,sceneY,-992493280);
													}
												}
											}
										}
									}
									int count = -330310691*PlayerIndexList.count;
									int[] players = PlayerIndexList.indices;
									for(int k=0;k<count;k++) {
										if(i==353) return;
										Actor other = client.players[players[k]];
										if(other!=null) {
											if(i==353) throw new IllegalStateException();
											if(actor!=other) {
												if(i==353) throw new IllegalStateException();
												if(actor.x*1981894979==other.x*1981894979) {
													if(i==353) return;
													if(-553869971*other.y==actor.y*-553869971) {
														if(i==353) throw new IllegalStateException();
														PlayerMenu.addOptions(other,players[k],sceneX,sceneY,(byte)-46);
													}
												}
											}
										}
									}
								}
							}
							// The combat target is not offered here. Its tag is kept and handled
							// once after the loop.
							if(client.combatTargetPlayerIndex*-201620211!=entityId) {
								if(i==353) throw new IllegalStateException();
								PlayerMenu.addOptions(actor,entityId,sceneX,sceneY,(byte)-65);
							}
							else selfTag=lastTag;
						}
					}
					if(kind==3) {
						if(i==353) throw new IllegalStateException();
						// Kind 3 is the ground item list at the current plane and the tag's tile;
						// a null list adds nothing.
						LinkedDeque items = client.groundItems[2003804321*PlayerState.plane][sceneX][sceneY];
						if(null!=items) {
							if(i==353) return;
							for(ItemEntry item=(ItemEntry)items.first();item!=null;item=(ItemEntry)items.next()) {
								if(i==353) throw new IllegalStateException();
								ItemDef itemDef = DefinitionLoader.loadItemDefinition(-1587968895*item.id,-1727157056);
								// Selection mode 1 gives a use option with opcode 16. Target mode
								// gives opcode 17, only when bit 1 of the target flags is set.
								if(1==673527131*client.selectionMode) {
									if(i==353) throw new IllegalStateException();
									MenuOptions.add(MessageStrings.useOption,new StringBuilder().append(client.selectedName).append(" ").append(ScriptListOps.arrowSeparator).append(" ").append(ConfigLoader.colorTag(16748608,(byte)-59)).append(itemDef.name).toString(),16,-1587968895*item.id,sceneX,sceneY,-858669799);
								}
								else if(client.targetMode) {
									if(i==353) throw new IllegalStateException();
									if(1==(931534025*BitReader.targetFlags&1)) {
										if(i==353) throw new IllegalStateException();
										MenuOptions.add(client.targetAction,new StringBuilder().append(client.targetName).append(" ").append(ScriptListOps.arrowSeparator).append(" ").append(ConfigLoader.colorTag(16748608,(byte)-36)).append(itemDef.name).toString(),17,item.id*-1587968895,sceneX,sceneY,-858669799);
									}
								} else {
									String[] itemActions = itemDef.groundActions;
									// Each slot from 4 down to 0 is shown only when the item
									// allows it. A named ground action gets opcode 18 plus the
									// slot, so slot 3 gives 21. Slot 2 with no named action still
									// gets the take option, with opcode 20.
									for(int slot=4;slot>=ZERO;slot--) {
										if(i==353) throw new IllegalStateException();
										if(!item.hasOption(slot,(byte)1)) {
											if(i==353) throw new IllegalStateException();
										} else {
											if(null!=itemActions) {
												if(i==353) return;
												if(null!=itemActions[slot]) {
													if(i==353) throw new IllegalStateException();
													int opcode=ZERO;
													if(ZERO==slot) {
														if(i==353) throw new IllegalStateException();
														opcode=18;
													}
													if(1==slot) {
														if(i==353) throw new IllegalStateException();
														opcode=19;
													}
													if(2==slot) {
														if(i==353) throw new IllegalStateException();
														opcode=20;
													}
													if(3==slot) {
														if(i==353) throw new IllegalStateException();
														opcode=21;
													}
													if(slot==4) {
														if(i==353) throw new IllegalStateException();
														opcode=22;
													}
													MenuOptions.add(itemActions[slot],new StringBuilder().append(ConfigLoader.colorTag(16748608,(byte)-56)).append(itemDef.name).toString(),opcode,item.id*-1587968895,sceneX,sceneY,-858669799);
													continue;
												}
											}
											if(2==slot) {
												if(i==353) throw new IllegalStateException();
												MenuOptions.add(MessageStrings.takeOption,new StringBuilder().append(ConfigLoader.colorTag(16748608,(byte)16)).append(itemDef.name).toString(),20,item.id*-1587968895,sceneX,sceneY,-858669799);
											}
										}
									}
									// Each item in the list ends with an examine option using
									// opcode 1004.
									MenuOptions.add(MessageStrings.examineOption,new StringBuilder().append(ConfigLoader.colorTag(16748608,(byte)-113)).append(itemDef.name).toString(),1004,-1587968895*item.id,sceneX,sceneY,-858669799);
								}
							}
						}
					}
				}
			}
			// The held-back combat target gets its options last, with coordinates decoded again
			// from the stored tag.
			if(selfTag!=-1L) {
				if(i==353) throw new IllegalStateException();
				int tagX=(int)(selfTag>>>ZERO&0x7FL);
				int tagY=VersionedLoadTask.extractSevenBits(selfTag);
				// The player is looked up by the combat target index rather than by an id taken
				// from the tag.
				PlayerMenu.addOptions(client.players[-201620211*client.combatTargetPlayerIndex],client.combatTargetPlayerIndex*-201620211,tagX,tagY,(byte)51);
			}
		} catch(RuntimeException e) {
			throw ErrorReporter.wrapError(e,new StringBuilder().append("po.ms(").append(')').toString());
		}
	}

	/**
	 * Same bounds rule and cell mapping as getChar.
	 */
	public MapTileUtil getCharSafe(int idx) {
		if(idx>=TextSpan.ZERO&&idx<this.length((byte)41)) 
			return this.owner.getCell(idx+1185274461*this.start,(byte)40);
		return null;
	}

	/**
	 * Same bounds rule and cell mapping as getChar.
	 */
	public MapTileUtil peekChar(int idx) {
		if(idx>=TextSpan.ZERO&&idx<this.length((byte)-50)) 
			return this.owner.getCell(idx+this.start*1185274461,(byte)-29);
		return null;
	}

	/**
	 * True when str matches the literal openjs at offset, as decided by CameraOffsetZ.matches;
	 * guard is not read.
	 */
	static boolean isOpenJs(String str,int offset,int guard) {
		try {
			return CameraOffsetZ.matches(str,offset,"openjs",-405028761);
		} catch(RuntimeException runtimeexception) {
			throw ErrorReporter.wrapError(runtimeexception,new StringBuilder().append("po.af(").append(')').toString());
		}
	}

	/**
	 * Same width rule as getCharWidth, without the guard checks or error wrapping.
	 */
	int getLastLineWidth() {
		if(this.isEmpty((byte)74)) 
			return TextSpan.ZERO;
		MapTileUtil cell = this.owner.getCell(this.end*1184796903-1,(byte)60);
		if('\n'==cell.marker) 
			return TextSpan.ZERO;
		if(this.isObstructed(cell,530837166)) 
			return this.owner.font.charWidths[42];
		int i = this.owner.font.charWidths[Font2.charCode(cell.marker)];
		if(TextSpan.ZERO==i) 
			return '\t'==cell.marker
								   ?this.owner.font.charWidths[32]*3
								   :this.owner.font.charWidths[32];
		return i;
	}
}
