/*
 * Keeps a friend list as an EntryCache of FriendEntry objects and merges friend records read from
 * the server into it. Four reader methods parse the same record layout from a PacketBuffer up to
 * an end offset. Each record is matched to an entry by current or previous name, and the entry is
 * renamed, deduplicated or added under a 400-entry cap. World, rank and status flags are then
 * copied in, and a FriendLoginUpdate is queued in pendingLogins when a known friend's world
 * changes. On reaching the end offset each reader calls finishReading, and the factory overrides
 * make the cache hold FriendEntry objects so the readers' casts succeed.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

/**
 * Friend-specific EntryCache: it supplies FriendEntry instances and arrays to the base class and
 * adds the record-merging readers and online checks.
 */
public class FriendList extends EntryCache implements RSFriendsList
{
	static int[] spriteWidths;
	/**
	 * Equals the capacity passed to the base constructor and the literal cap the readers test
	 * before adding an entry.
	 */
	static final int MAX_ENTRIES = 400;

	public static final int HALF_CAPACITY = 200;

	static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";

	/**
	 * Counter advanced on every world change handled by the readers; a value derived from it is
	 * written into the changed entry's worldAux.
	 */
	int sequence = 813011905;

	/**
	 * Passed to every Username built here, both when reading records and in findByName, so names
	 * are formed the same way for lookups and storage.
	 */
	final LoginMode context;

	/**
	 * Queue of FriendLoginUpdate objects for friends whose world changed; a new update can cancel
	 * an opposite pending one for the same name instead of being added.
	 */
	public LinkedQueue pendingLogins = new LinkedQueue();

	static int[] sharedValues;

	static final int HIGH_SHORT_BIT = 32768;

	// check must differ from -789474936, otherwise reading stops or throws part way
	public void readFriendList(PacketBuffer buffer, int endOffset, int check)
	{
		// Any RuntimeException from parsing or merging is rethrown through ErrorHandler.wrap,
		// tagged with a label for this method.
		try
		{
			// Each pass consumes exactly one friend record, so the loop ends once the buffer
			// offset reaches endOffset; a short record would run past it.
			while (buffer.offset * -1309784879 < endOffset)
			{
				int hasPreviousName;
				// A leading byte of 1 marks a record whose previous name should be used to find an
				// existing entry; any other value means no rename lookup.
				if (buffer.readUnsignedByte(1582459596) == 1)
				{
					if (check == -789474936)
					{
						return;
					}

					hasPreviousName = 1;
				} else
				{
					hasPreviousName = 0;
				}

				// Both names are always read, even when the flag says there is no previous name,
				// because the record layout always carries both strings.
				Username username = new Username(buffer.readString(-79921857), this.context);
				Username previousName = new Username(buffer.readString(-943764784), this.context);
				int world = buffer.readUnsignedShort(1239166192);
				int rank = buffer.readUnsignedByte(2013251522);
				int status = buffer.readUnsignedByte(1756718596);
				boolean membersOnly;
				// Bit 2 of the status byte sets membersOnly and bit 1 sets highPriority; for
				// example status 3 sets both and status 2 sets only membersOnly.
				if ((status & 2) != 0)
				{
					if (check == -789474936)
					{
						throw new IllegalStateException();
					}

					membersOnly = true;
				} else
				{
					membersOnly = false;
				}

				boolean highPriority;
				if ((status & 1) != 0)
				{
					if (check == -789474936)
					{
						throw new IllegalStateException();
					}

					highPriority = true;
				} else
				{
					highPriority = false;
				}

				// For a friend on a world (world above 0) three more fields follow; they are read
				// and discarded only to move the offset to the next field.
				if (world > 0)
				{
					if (check == -789474936)
					{
						throw new IllegalStateException();
					}

					buffer.readString(-1879290940);
					buffer.readUnsignedByte(2001926797);
					buffer.readInt((byte) -112);
				}

				// A final string ends every record and is read and dropped so the next iteration
				// starts on a record boundary.
				buffer.readString(214281600);
				if (username != null)
				{
					if (check == -789474936)
					{
						throw new IllegalStateException();
					}

					// A record whose name fails hasCleanNameChecked falls through to the
					// IllegalStateException at the bottom of the loop, aborting the whole read.
					if (username.hasCleanNameChecked((byte) -41))
					{
						// Lookup by the name the friend now has; null means no entry yet under
						// this name.
						FriendEntry entry = (FriendEntry) findByCurrentName(username, -2022721851);
						if (hasPreviousName != 0)
						{
							if (check == -789474936)
							{
								throw new IllegalStateException();
							}

							// On a rename, the entry stored under the old name is found so the
							// friend keeps one entry rather than gaining a second.
							FriendEntry previousEntry = (FriendEntry) findByCurrentName(previousName, -2022721851);
							if (previousEntry != null)
							{
								if (check == -789474936)
								{
									throw new IllegalStateException();
								}

								if (previousEntry != entry)
								{
									if (check == -789474936)
									{
										return;
									}

									if (entry != null)
									{
										if (check == -789474936)
										{
											return;
										}

										// Entries exist under both the new and the old name, so
										// the old-name entry is dropped and the new-name entry is
										// kept.
										remove(previousEntry, 924596933);
									} else
									{
										// Only the old-name entry exists, so it is reused and
										// renamed below.
										entry = previousEntry;
									}
								}
							}
						}

						if (entry != null)
						{
							// The entry is given the record's current and previous names before
							// its world is compared.
							rename(entry, username, previousName, (byte) 118);
							// A login update is considered only when the world differs from the
							// entry's stored one; an unchanged world queues nothing.
							if (world != entry.worldId * 250013891)
							{
								if (check == -789474936)
								{
									throw new IllegalStateException();
								}

								boolean addUpdate = true;

								// Scans pending updates for this name so that a login and a logout
								// not yet handled cancel out instead of both being kept.
								for (FriendLoginUpdate update = (FriendLoginUpdate) this.pendingLogins.first(); update != null; update = (FriendLoginUpdate) this.pendingLogins.next())
								{
									if (check == -789474936)
									{
										throw new IllegalStateException();
									}

									if (update.username.equals(username))
									{
										if (0 != world)
										{
											if (check == -789474936)
											{
												throw new IllegalStateException();
											}

											// A pending logout (world 0) meets a new login (say
											// world 5): the pending update is disposed and nothing
											// new is queued.
											if (update.world == 0)
											{
												update.dispose();
												addUpdate = false;
												continue;
											}
										}

										// The reverse case: a pending login is met by a logout
										// (world 0), so both cancel. A pending update in the same
										// direction leaves addUpdate true and a new update is
										// queued.
										if (0 == world)
										{
											if (check == -789474936)
											{
												return;
											}

											if (0 != update.world)
											{
												if (check == -789474936)
												{
													return;
												}

												update.dispose();
												addUpdate = false;
											}
										}
									}
								}

								if (addUpdate)
								{
									this.pendingLogins.add(new FriendLoginUpdate(username, world));
								}
							}
						} else
						{
							// New names are skipped once the list holds 400 entries; the record is
							// already fully consumed, so continue keeps the buffer aligned.
							if (this.entryCount((byte) -88) >= 400)
							{
								continue;
							}

							if (check == -789474936)
							{
								throw new IllegalStateException();
							}

							entry = (FriendEntry) addEntry(username, previousName, 2083271287);
						}

						// Runs for both existing and newly added entries whose stored world
						// differs from the record's.
						if (world != 250013891 * entry.worldId)
						{
							if (check == -789474936)
							{
								throw new IllegalStateException();
							}

							// sequence advances here on every world change, so each change writes
							// a fresh worldAux value.
							entry.worldAux = ((this.sequence += 813011905) * 328498241 - 1) * -994296281;
							// When the stored world reads as -1 and the new world is 0, the
							// worldAux value just computed is negated.
							if (250013891 * entry.worldId == -1)
							{
								if (check == -789474936)
								{
									return;
								}

								if (0 == world)
								{
									if (check == -789474936)
									{
										throw new IllegalStateException();
									}

									entry.worldAux = -(entry.worldAux * 1);
								}
							}

							entry.worldId = world * 888735723;
						}

						// Rank and both status flags are copied on every accepted record, whether
						// or not the world changed.
						entry.rsRank = 1453546405 * rank;
						entry.membersOnly = membersOnly;
						entry.highPriority = highPriority;
						continue;
					}

					if (check == -789474936)
					{
						return;
					}
				}

				// Reached only when the name failed hasCleanNameChecked.
				throw new IllegalStateException();
			}

			// Called once the whole range up to endOffset has been consumed; early returns skip
			// it.
			this.finishReading((short) 255);
		} catch (RuntimeException e)
		{
			throw ErrorHandler.wrap(e, new StringBuilder().append("rs.ag(").append(')').toString());
		}
	}

	/**
	 * Factory used by the base cache; returning FriendEntry is what makes the (FriendEntry) casts
	 * in the readers valid.
	 */
	@Override
	UserEntry newEntry(int check)
	{
		try
		{
			return new FriendEntry();
		} catch (RuntimeException e)
		{
			throw ErrorHandler.wrap(e, new StringBuilder().append("rs.am(").append(')').toString());
		}
	}

	/**
	 * String lookup for the RSFriendsList interface: wraps the text in a Username with this list's
	 * context before searching.
	 */
	@Override
	public Object findByName(String name)
	{
		return this.findEntry(new Username(name, this.context), (short) 14463);
	}

	/**
	 * Fixes the cache capacity at 400, the same cap the readers enforce before addEntry.
	 */
	public FriendList(LoginMode context)
	{
		super(400);
		this.context = context;
	}

	/**
	 * This and the following overrides all hand the base class FriendEntry objects or arrays,
	 * keeping every stored entry castable to FriendEntry.
	 */
	@Override
	UserEntry[] newEntryArray(int size)
	{
		return new FriendEntry[size];
	}

	@Override
	UserEntry[] allocateEntries(int size, byte check)
	{
		try
		{
			return new FriendEntry[size];
		} catch (RuntimeException e)
		{
			throw ErrorHandler.wrap(e, new StringBuilder().append("rs.ap(").append(')').toString());
		}
	}

	@Override
	UserEntry createEntry()
	{
		return new FriendEntry();
	}

	@Override
	UserEntry[] createEntryArray(int size)
	{
		return new FriendEntry[size];
	}

	/**
	 * Parses the same record layout and follows the same merge steps as readFriendList, but with
	 * no check argument and no early exits. An invalid name still throws IllegalStateException.
	 */
	public void readFriendEntries(PacketBuffer buffer, int endOffset)
	{
		while (buffer.offset * -1309784879 < endOffset)
		{
			int hasPreviousName = buffer.readUnsignedByte(1717383935) == 1 ? 1 : 0;
			Username username = new Username(buffer.readString(-1527629143), this.context);
			Username previousName = new Username(buffer.readString(-255568587), this.context);
			int world = buffer.readUnsignedShort(1408638231);
			int rank = buffer.readUnsignedByte(2053948785);
			int status = buffer.readUnsignedByte(2125886176);
			boolean membersOnly = (status & 2) != 0;
			boolean highPriority = (status & 1) != 0;
			if (world > 0)
			{
				buffer.readString(-1719013950);
				buffer.readUnsignedByte(1710734588);
				buffer.readInt((byte) -57);
			}

			buffer.readString(-1851194939);
			if (username != null && username.hasCleanNameChecked((byte) -121))
			{
				FriendEntry entry = (FriendEntry) findByCurrentName(username, -2022721851);
				if (hasPreviousName != 0)
				{
					FriendEntry previousEntry = (FriendEntry) findByCurrentName(previousName, -2022721851);
					// Uses the old-name entry only if it is distinct from the current-name entry;
					// the same object needs no merge.
					if (previousEntry != null && previousEntry != entry)
					{
						if (entry != null)
						{
							remove(previousEntry, 924596933);
						} else
						{
							entry = previousEntry;
						}
					}
				}

				if (entry != null)
				{
					rename(entry, username, previousName, (byte) 97);
					if (world != entry.worldId * 250013891)
					{
						boolean addUpdate = true;

						for (FriendLoginUpdate update = (FriendLoginUpdate) this.pendingLogins.first(); update != null; update = (FriendLoginUpdate) this.pendingLogins.next())
						{
							if (update.username.equals(username))
							{
								// A login replacing a pending logout, or a logout replacing a
								// pending login, cancels both; other pending updates for the name
								// stay.
								if (0 != world && update.world == 0)
								{
									update.dispose();
									addUpdate = false;
								} else if (0 == world && 0 != update.world)
								{
									update.dispose();
									addUpdate = false;
								}
							}
						}

						if (addUpdate)
						{
							this.pendingLogins.add(new FriendLoginUpdate(username, world));
						}
					}
				} else
				{
					// At capacity, unknown names are ignored, but their record bytes have already
					// been read.
					if (this.entryCount((byte) -65) >= 400)
					{
						continue;
					}

					entry = (FriendEntry) addEntry(username, previousName, 2037636881);
				}

				if (world != -1109576305 * entry.worldId)
				{
					// Each world change advances sequence and stores the derived value in worldAux
					// before worldId is overwritten.
					entry.worldAux = ((this.sequence += 813011905) * 328498241 - 1) * -53997648;
					if (-1867892285 * entry.worldId == -1 && 0 == world)
					{
						entry.worldAux = -(entry.worldAux * 1);
					}

					entry.worldId = world * 812084374;
				}

				entry.rsRank = -47173017 * rank;
				entry.membersOnly = membersOnly;
				entry.highPriority = highPriority;
			} else
			{
				throw new IllegalStateException();
			}
		}

		this.finishReading((short) 255);
	}

	/**
	 * True only if the name is on the list and, when requireOnline is set, its stored world is
	 * nonzero. For example, a friend with world 0 gives false when requireOnline is true and true
	 * when it is false.
	 */
	public boolean hasFriend(Username username, boolean requireOnline)
	{
		FriendEntry entry = (FriendEntry) findByName(username, (short) 4980);
		if (entry == null)
		{
			return false;
		} else if (requireOnline && 0 == entry.worldId * 250013891)
		{
			return false;
		} else
		{
			return true;
		}
	}

	/**
	 * Same record layout and merge steps as readFriendEntries, including the 400-entry cap and
	 * login-update cancellation.
	 */
	public void readFriendsUpdate(PacketBuffer buffer, int endOffset)
	{
		while (buffer.offset * -1309784879 < endOffset)
		{
			int hasPreviousName = buffer.readUnsignedByte(1722256128) == 1 ? 1 : 0;
			Username username = new Username(buffer.readString(-1797695672), this.context);
			Username previousName = new Username(buffer.readString(-955124546), this.context);
			int world = buffer.readUnsignedShort(-872506104);
			int rank = buffer.readUnsignedByte(1811779788);
			int status = buffer.readUnsignedByte(1926877523);
			boolean membersOnly = (status & 2) != 0;
			boolean highPriority = (status & 1) != 0;
			if (world > 0)
			{
				buffer.readString(459899380);
				buffer.readUnsignedByte(1968521517);
				buffer.readInt((byte) -95);
			}

			buffer.readString(-312916404);
			if (username != null && username.hasCleanNameChecked((byte) -34))
			{
				FriendEntry entry = (FriendEntry) findByCurrentName(username, -2022721851);
				if (hasPreviousName != 0)
				{
					FriendEntry previousEntry = (FriendEntry) findByCurrentName(previousName, -2022721851);
					if (previousEntry != null && previousEntry != entry)
					{
						if (entry != null)
						{
							remove(previousEntry, 924596933);
						} else
						{
							entry = previousEntry;
						}
					}
				}

				if (entry != null)
				{
					rename(entry, username, previousName, (byte) 113);
					if (world != entry.worldId * 250013891)
					{
						boolean addUpdate = true;

						for (FriendLoginUpdate update = (FriendLoginUpdate) this.pendingLogins.first(); update != null; update = (FriendLoginUpdate) this.pendingLogins.next())
						{
							if (update.username.equals(username))
							{
								if (0 != world && update.world == 0)
								{
									update.dispose();
									addUpdate = false;
								} else if (0 == world && 0 != update.world)
								{
									update.dispose();
									addUpdate = false;
								}
							}
						}

						if (addUpdate)
						{
							this.pendingLogins.add(new FriendLoginUpdate(username, world));
						}
					}
				} else
				{
					if (this.entryCount((byte) -128) >= 400)
					{
						continue;
					}

					entry = (FriendEntry) addEntry(username, previousName, 1946395049);
				}

				// The world comparison is repeated after the possible addEntry so that new entries
				// also get worldAux and worldId set.
				if (world != entry.worldId * 250013891)
				{
					entry.worldAux = ((this.sequence += 813011905) * 328498241 - 1) * -994296281;
					if (250013891 * entry.worldId == -1 && 0 == world)
					{
						entry.worldAux = -(entry.worldAux * 1);
					}

					entry.worldId = world * 888735723;
				}

				entry.rsRank = 1453546405 * rank;
				entry.membersOnly = membersOnly;
				entry.highPriority = highPriority;
			} else
			{
				throw new IllegalStateException();
			}
		}

		this.finishReading((short) 255);
	}

	/**
	 * Parses the same record layout and follows the same merge steps as readFriendsUpdate.
	 */
	public void readFriendsUpdateAlt(PacketBuffer buffer, int endOffset)
	{
		while (buffer.offset * -1309784879 < endOffset)
		{
			int hasPreviousName = buffer.readUnsignedByte(2044845911) == 1 ? 1 : 0;
			Username username = new Username(buffer.readString(460206954), this.context);
			Username previousName = new Username(buffer.readString(-1453687494), this.context);
			int world = buffer.readUnsignedShort(-253783214);
			int rank = buffer.readUnsignedByte(2081639007);
			int status = buffer.readUnsignedByte(1666502225);
			boolean membersOnly = (status & 2) != 0;
			boolean highPriority = (status & 1) != 0;
			if (world > 0)
			{
				buffer.readString(-1561569448);
				buffer.readUnsignedByte(1681132487);
				buffer.readInt((byte) -16);
			}

			buffer.readString(-832869145);
			if (username != null && username.hasCleanNameChecked((byte) 34))
			{
				FriendEntry entry = (FriendEntry) findByCurrentName(username, -2022721851);
				if (hasPreviousName != 0)
				{
					FriendEntry previousEntry = (FriendEntry) findByCurrentName(previousName, -2022721851);
					if (previousEntry != null && previousEntry != entry)
					{
						if (entry != null)
						{
							remove(previousEntry, 924596933);
						} else
						{
							entry = previousEntry;
						}
					}
				}

				if (entry != null)
				{
					rename(entry, username, previousName, (byte) 113);
					if (world != entry.worldId * 307513286)
					{
						boolean addUpdate = true;

						for (FriendLoginUpdate update = (FriendLoginUpdate) this.pendingLogins.first(); update != null; update = (FriendLoginUpdate) this.pendingLogins.next())
						{
							if (update.username.equals(username))
							{
								if (0 != world && update.world == 0)
								{
									update.dispose();
									addUpdate = false;
								} else if (0 == world && 0 != update.world)
								{
									update.dispose();
									addUpdate = false;
								}
							}
						}

						if (addUpdate)
						{
							this.pendingLogins.add(new FriendLoginUpdate(username, world));
						}
					}
				} else
				{
					// Same capacity rule: at 400 entries, records for unknown names are consumed
					// and dropped.
					if (this.entryCount((byte) -71) >= 400)
					{
						continue;
					}

					entry = (FriendEntry) addEntry(username, previousName, 1829194862);
				}

				if (world != entry.worldId * 250013891)
				{
					entry.worldAux = ((this.sequence += 123711175) * 1302129074 - 1) * -994296281;
					if (-1021133331 * entry.worldId == -1 && 0 == world)
					{
						entry.worldAux = -(entry.worldAux * 1);
					}

					entry.worldId = world * 888735723;
				}

				entry.rsRank = -782195861 * rank;
				entry.membersOnly = membersOnly;
				entry.highPriority = highPriority;
			} else
			{
				throw new IllegalStateException();
			}
		}

		this.finishReading((short) 255);
	}

	/**
	 * Gives the same answer as hasFriend when check equals 881191823. With any other value, the
	 * not-found path and the requireOnline path throw IllegalStateException instead of returning.
	 */
	public boolean isFriendListed(Username username, boolean requireOnline, int check)
	{
		try
		{
			FriendEntry entry = (FriendEntry) findByName(username, (short) 15600);
			if (entry == null)
			{
				if (check != 881191823)
				{
					throw new IllegalStateException();
				} else
				{
					return false;
				}
			} else
			{
				// Without requireOnline, any found entry counts, so true is returned before check
				// or the world is looked at.
				if (requireOnline)
				{
					if (check != 881191823)
					{
						throw new IllegalStateException();
					}
				} else
				{
					return true;
				}

				if (0 == entry.worldId * 250013891)
				{
					if (check != 881191823)
					{
						throw new IllegalStateException();
					}

					return false;
				} else
				{
					return true;
				}
			}
		} catch (RuntimeException e)
		{
			throw ErrorHandler.wrap(e, new StringBuilder().append("rs.af(").append(')').toString());
		}
	}

	/**
	 * Exposes the queue of pending login updates built by the readers through the RSFriendsList
	 * interface.
	 */
	public Deque getPendingLogins()
	{
		return this.pendingLogins;
	}
}
