/*
 * Supplies a SecureRandom that is built in the background, and hosts three unrelated static
 * helpers. Construction submits a ScriptHandler task to a private single-thread executor. Callers
 * can poll the resulting future without blocking, or block on it and get a freshly created,
 * already used SecureRandom if the task failed, was interrupted or returned something else. The
 * shutdown methods stop the executor and null the field, so each instance supports one shutdown
 * call. The static helpers are a script opcode handler for the friend, ignore and current-group
 * lists, which reads arguments from and writes results to the shared script stacks; a pooled
 * OutgoingPacket getter; and title logo selection from mode flags.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSSecureRandomFuture;

/**
 * Several methods are near-duplicates: the ones taking an int guard wrap any RuntimeException
 * through RenderOrderComparator.wrapError with a short tag, and the plain ones let it propagate
 * unchanged.
 */
public class SecureRandomProvider implements RSSecureRandomFuture
{
	public static final int POOL_SIZE = 15;
	/**
	 * The executor runs only the one task submitted below. It is set to null by every shutdown
	 * method, so any second shutdown call on the same instance dereferences null.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Field initializers run before the constructor body, so the task is already queued when
	 * construction finishes. Its result is cast to SecureRandom by the getters.
	 */
	Future seedFuture = executor.submit(new ScriptHandler());

	/**
	 * ExecutorService.shutdown stops new submissions but lets the queued task finish, so
	 * seedFuture can still complete after this call. The guard argument is not read.
	 */
	void closeExecutor(int guard) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ca.am(" + ')');
		}
	}

	/**
	 * Same shutdown as closeExecutor, but without wrapping errors.
	 */
	void close() {
		this.executor.shutdown();
		this.executor = null;
	}

	/**
	 * Does not block. Future.isDone is also true when the task threw or was cancelled, so true
	 * does not promise that getSecureRandom returns the task's own result.
	 */
	boolean isSeedReady(int guard) {
		try {
			return this.seedFuture.isDone();
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ca.ap(" + ')');
		}
	}

	/**
	 * Blocks until the background task ends. The guard argument is not read.
	 */
	SecureRandom getSecureRandom(int guard) {
		try {
			try {
				return (SecureRandom)this.seedFuture.get();
			} catch (Exception e) {
				SecureRandom random = new SecureRandom();
				// Drawing one value makes the new generator seed itself here, so the caller's
				// first use does not pay that cost.
				random.nextInt();
				return random;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ca.af(" + ')');
		}
	}

	/**
	 * Another copy of the shutdown; the same single-call rule holds.
	 */
	void stopExecutor()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	/**
	 * Same blocking fetch and fallback as getSecureRandom, but without the error wrapping.
	 */
	SecureRandom fetchSecureRandom()
	{
		try
		{
			return (SecureRandom)this.seedFuture.get();
		}
		catch (Exception e)
		{
			SecureRandom random = new SecureRandom();
			random.nextInt();
			return random;
		}
	}

	/**
	 * Empty; all setup happens in the field initializers above.
	 */
	SecureRandomProvider()
	{

	}
	
	/**
	 * Another copy of the shutdown.
	 */
	void release()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	/**
	 * Non-blocking readiness check, identical to isSeedReady but without the error wrapping.
	 */
	boolean isReady()
	{
		return this.seedFuture.isDone();
	}

	/**
	 * A third copy of the blocking fetch with the fallback.
	 */
	SecureRandom awaitSecureRandom()
	{
		try
		{
			return (SecureRandom)this.seedFuture.get();
		}
		catch (Exception e)
		{
			SecureRandom random = new SecureRandom();
			random.nextInt();
			return random;
		}
	}

	/**
	 * Another copy of the shutdown.
	 */
	void terminate()
	{
		this.executor.shutdown();
		this.executor = null;
	}

	// Handles the friend, ignore and friends chat list script opcodes 3600-3657; returns 2 when
	// the opcode is not handled here.
	static int runSocialOp(int opcode, ScriptContext context, boolean flag, int guard)
	{
		// Every branch that handles an opcode returns 1, and the caller sees 2 only for opcodes
		// tested by no branch. Any branch containing the guard test throws IllegalStateException
		// when guard is at least 518877719, so callers pass a smaller value. Pointer updates whose
		// product has 1 subtracted write a result slot. Updates with the negated step and no
		// subtraction read an argument.
		try
		{
			// Shared by the branches that read one int argument, a list position, from the int
			// stack.
			int index;
			if (opcode == 3600)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// The scaled state picks the result. A state of 0 yields -2, a state of 1 yields
				// -1, and any other state yields the friend count, so scripts can tell both
				// non-ready states apart from an empty list.
				if (TextCodec.friendSystem.state * -23968915 == 0)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -2;
				}
				else if (TextCodec.friendSystem.state * -23968915 == 1)
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				}
				else
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextCodec.friendSystem.friends.size((byte) -11);
				}

				return 1;
			}
			else if (opcode == 3601)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Reads the requested position before any checks, so the argument is consumed even
				// when the fallback path is taken.
				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				FriendEntry friend;
				// The entry is read only when the friend system is active and 0 <= index < size;
				// every other case falls through to the empty-string results.
				if (TextCodec.friendSystem.isActive((byte) -58))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index >= 0)
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						if (index < TextCodec.friendSystem.friends.size((byte) -58))
						{
							friend = (FriendEntry)TextCodec.friendSystem.friends.get(index, -1347406318);
							// Two strings are written in this order: the name, then the world
							// name.
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = friend.getName(-79145493);
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = friend.getWorldName((byte) 1);
							return 1;
						}
					}
				}

				// The fallback also writes two strings, so the script gets the same number of
				// results on every path.
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			}
			else if (3602 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (TextCodec.friendSystem.isActive((byte) -42))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index >= 0)
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						if (index < TextCodec.friendSystem.friends.size((byte) -33))
						{
							if (guard >= 518877719)
							{
								throw new IllegalStateException();
							}

							// The entry is cast to BuddyEntry, so every entry in the friends list
							// must be one. Otherwise the ClassCastException is wrapped by the
							// outer catch.
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ((BuddyEntry) TextCodec.friendSystem.friends.get(index, 37355887)).worldId * 250013891;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			}
			else if (opcode == 3603)
			{
				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// The && short-circuits, so a negative index skips the size lookup and goes
				// straight to the 0 fallback.
				if (TextCodec.friendSystem.isActive((byte) -94) && index >= 0)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index < TextCodec.friendSystem.friends.size((byte) -80))
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ((BuddyEntry) TextCodec.friendSystem.friends.get(index, -523815166)).rsRank * -543157203;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			}
			else if (opcode == 3604)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Java evaluates arguments left to right, so the string argument is taken before
				// the int argument.
				PacketHelper.setFriendRank(ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415], ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], -201582987);
				return 1;
			}
			else if (3605 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Takes the name from the string stack and asks the friend system to add it; 3606
				// to 3608 follow the same shape for removing friends and adding or removing
				// ignores.
				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				TextCodec.friendSystem.addFriendName(name, 1415095436);
				return 1;
			}
			else if (opcode == 3606)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				TextCodec.friendSystem.removeFriendName(name, -1920078386);
				return 1;
			}
			else if (3607 == opcode)
			{
				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				TextCodec.friendSystem.addIgnoreName(name, (byte) -76);
				return 1;
			}
			else if (opcode == 3608)
			{
				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				TextCodec.friendSystem.removeIgnoreEntry(name, true, 1443037254);
				return 1;
			}
			else if (opcode == 3609)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				// The name passes through stripKnownPrefix before being wrapped in a Username with
				// the configured login type. The friend lookup therefore sees the stripped form,
				// and 3623 does the same for ignores.
				name = TextCodec.stripKnownPrefix(name, -2047793562);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextCodec.friendSystem.isFriendOrSelf(new Username(name, ClientSettings.loginType), false, 1674739073) ? 1 : 0;
				return 1;
			}
			else if (opcode == 3611)
			{
				// ClientState2.current can be null, and this branch and every later one that uses
				// it checks for null first.
				if (null != ClientState2.current)
				{
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = ClientState2.current.name;
				}
				else
				{
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				}

				return 1;
			}
			else if (3612 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ClientState2.current != null)
				{
					// Writes the size of the current group, or 0 when there is no group, so an
					// absent group reads like an empty one.
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ClientState2.current.size((byte) -119);
				}
				else
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}

				return 1;
			}
			else if (opcode == 3613)
			{
				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (null != ClientState2.current)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					// An empty string is written when there is no current group or the index is
					// not below its size.
					if (index < ClientState2.current.size((byte) -55))
					{
						// The raw name is reached through the entry's field object, not through a
						// getName call as in the friend branches.
						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = ClientState2.current.get(index, -1334476730).getField(1630655988).getRawName(1794179494);
						return 1;
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			}
			else if (opcode == 3614)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index < ClientState2.current.size((byte) -31))
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						// Uses getWorldIdChecked on the group entry rather than reading worldId
						// directly as 3602 does for friends.
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ((BuddyEntry) ClientState2.current.get(index, -2101222893)).getWorldIdChecked((short) -27235);
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			}
			else if (opcode == 3615)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Short-circuiting keeps size from being called on a null group.
				if (ClientState2.current != null && index < ClientState2.current.size((byte) -28))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ((BuddyEntry) ClientState2.current.get(index, 1012762487)).rsRank * -543157203;
				}
				else
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}

				return 1;
			}
			else if (3616 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// The group's version field is narrowed to int with a cast, and 0 stands in when
				// there is no group.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = null != ClientState2.current ? (int)ClientState2.current.version : 0;
				return 1;
			}
			else if (opcode == 3617)
			{
				// The popped name is handed to NodeTypeThree.sendMessage; nothing is written back,
				// so the script gets no result.
				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				NodeTypeThree.sendMessage(name, 1722840458);
				return 1;
			}
			else if (3618 == opcode)
			{
				int[] stack = ScriptStack.intStack;
				// The result slot is taken before the guard test, so if that test throws, the int
				// stack pointer has already moved.
				int slot = (ScriptStack2.pointer -= 1734459633) * 1549455343 - 1;
				int value;
				if (null != ClientState2.current && guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (null != ClientState2.current)
				{
					value = ClientState2.current.id * 1731323493;
				}
				else
				{
					value = 0;
				}

				stack[slot] = value;
				return 1;
			}
			else if (opcode == 3619)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Passes the popped string to HttpMethod.sendStringRequest and writes nothing
				// back.
				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				HttpMethod.sendStringRequest(name, -888075873);
				return 1;
			}
			else if (3620 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Takes no arguments and writes no result.
				client.flush((byte) 17);
				return 1;
			}
			else if (opcode == 3621)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Unlike 3600, there is only one non-ready value here: -1 when inactive, otherwise
				// the ignore count.
				if (!TextCodec.friendSystem.isActive((byte) -36))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = -1;
				}
				else
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextCodec.friendSystem.ignores.size((byte) -62);
				}

				return 1;
			}
			else if (3622 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Mirrors 3601 for the ignore list: it writes name and world name for a valid
				// position, and otherwise two empty strings.
				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				KeyedNode entry;
				if (TextCodec.friendSystem.isActive((byte) -4))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index >= 0)
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						if (index < TextCodec.friendSystem.ignores.size((byte) -117))
						{
							if (guard >= 518877719)
							{
								throw new IllegalStateException();
							}

							// Ignore entries are read as KeyedNode, the common type that supplies
							// getName and getWorldName.
							entry = (KeyedNode) TextCodec.friendSystem.ignores.get(index, -1261349716);
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = entry.getName(965284777);
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = entry.getWorldName((byte) 1);
							return 1;
						}
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			}
			else if (3623 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				name = TextCodec.stripKnownPrefix(name, -1716499764);
				// Writes 1 when the stripped name is on the ignore list, otherwise 0.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextCodec.friendSystem.isIgnoredName(new Username(name, ClientSettings.loginType), 2027984135) ? 1 : 0;
				return 1;
			}
			else if (3624 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// Writes 1 only when the entry's field equals the local player's nameInfo. An
				// index beyond the group size or a missing group gives 0 without reaching equals.
				if (null != ClientState2.current && (index < ClientState2.current.size((byte) -110) && ClientState2.current.get(index, 1413675225).getField(142152463).equals(ClientState.localPlayer.nameInfo)))
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1;
				}
				else
				{
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				}

				return 1;
			}
			else if (3625 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					// A group may exist with a null label, and both that case and a missing group
					// give an empty string.
					if (ClientState2.current.label != null)
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = ClientState2.current.label;
						return 1;
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			}
			else if (3626 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (index < ClientState2.current.size((byte) -19))
					{
						if (guard >= 518877719)
						{
							throw new IllegalStateException();
						}

						// Entries are cast to Selectable here and in 3627. Only a true isSelected
						// result writes 1; every other path writes 0.
						if (((Selectable) ClientState2.current.get(index, 359310907)).isSelected((byte) -14))
						{
							if (guard >= 518877719)
							{
								throw new IllegalStateException();
							}

							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			}
			else if (3627 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				if (ClientState2.current != null && index < ClientState2.current.size((byte) -127))
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					if (((Selectable) ClientState2.current.get(index, 998043967)).isEnabled(-192003731))
					{
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 1;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 0;
				return 1;
			}
			else if (opcode == 3628)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Opcodes 3628 to 3657 rearrange lists: clear, sort with a comparator, or reverse.
				// Friends use 3628 to 3639 and 3656, ignores use 3640 to 3643, and the current
				// group uses 3644 to 3655 and 3657.
				TextCodec.friendSystem.friends.clear((byte) 53);
				return 1;
			}
			else if (3629 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Only an argument of exactly 1 selects ascending order; 0, 2 or -1 all give
				// false.
				boolean ascending = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				// Each sort opcode differs only in the comparator class it builds with the
				// ascending flag.
				TextCodec.friendSystem.friends.sort(new RqComparator(ascending), (byte) -47);
				return 1;
			}
			else if (opcode == 3630)
			{
				boolean isAscending;
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Same flag rule written as an if/else: 1 gives true and any other value gives
				// false.
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new UserComparator2(ascending), (byte) 7);
				return 1;
			}
			else if (opcode == 3631)
			{
				boolean isAscending;
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new SettingOrderComparator(ascending), (byte) 31);
				return 1;
			}
			else if (3632 == opcode)
			{
				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new RankComparator(ascending), (byte) -1);
				return 1;
			}
			else if (3633 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new RenderOrderComparator(ascending), (byte) -107);
				return 1;
			}
			else if (3634 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new ScriptStack2(ascending), (byte) -31);
				return 1;
			}
			else if (3635 == opcode)
			{
				boolean isAscending;
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new SortByIndexComparator(ascending), (byte) -46);
				return 1;
			}
			else if (opcode == 3636)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean ascending = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				TextCodec.friendSystem.friends.sort(new Extrapolation(ascending), (byte) -31);
				return 1;
			}
			else if (opcode == 3637)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean ascending = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				TextCodec.friendSystem.friends.sort(new UserComparator(ascending), (byte) -6);
				return 1;
			}
			else if (3638 == opcode)
			{
				boolean isAscending;
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.friends.sort(new ClanComparator(ascending), (byte) -66);
				return 1;
			}
			else if (opcode == 3639)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Reverses the current order of the friends list in place, without sorting.
				TextCodec.friendSystem.friends.reverse((short) 255);
				return 1;
			}
			else if (opcode == 3640)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				// Empties the ignore list; 3643 below reverses it.
				TextCodec.friendSystem.ignores.clear((byte) 117);
				return 1;
			}
			else if (3641 == opcode)
			{
				boolean isAscending;
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.ignores.sort(new RqComparator(ascending), (byte) 63);
				return 1;
			}
			else if (3642 == opcode)
			{
				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				TextCodec.friendSystem.ignores.sort(new UserComparator2(ascending), (byte) 31);
				return 1;
			}
			else if (3643 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				TextCodec.friendSystem.ignores.reverse((short) 255);
				return 1;
			}
			else if (3644 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					// With no current group, nothing is cleared and the opcode still returns 1.
					ClientState2.current.clear((byte) 126);
				}

				return 1;
			}
			else if (opcode == 3645)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				// The flag argument was already read above, so the int stack moves the same way
				// whether or not a group exists.
				if (ClientState2.current != null)
				{
					ClientState2.current.sort(new RqComparator(ascending), (byte) -69);
				}

				return 1;
			}
			else if (3646 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new UserComparator2(ascending), (byte) 28);
				}

				return 1;
			}
			else if (3647 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new SettingOrderComparator(ascending), (byte) 65);
				}

				return 1;
			}
			else if (opcode == 3648)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (null != ClientState2.current)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new RankComparator(ascending), (byte) -11);
				}

				return 1;
			}
			else if (opcode == 3649)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new RenderOrderComparator(ascending), (byte) -40);
				}

				return 1;
			}
			else if (3650 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (null != ClientState2.current)
				{
					// Like 3634 for friends, this builds a ScriptStack2 instance as the
					// comparator.
					ClientState2.current.sort(new ScriptStack2(ascending), (byte) 62);
				}

				return 1;
			}
			else if (3651 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (null != ClientState2.current)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new SortByIndexComparator(ascending), (byte) 55);
				}

				return 1;
			}
			else if (opcode == 3652)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new Extrapolation(ascending), (byte) -7);
				}

				return 1;
			}
			else if (opcode == 3653)
			{
				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new UserComparator(ascending), (byte) -12);
				}

				return 1;
			}
			else if (3654 == opcode)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (ClientState2.current != null)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					ClientState2.current.sort(new ClanComparator(ascending), (byte) -58);
				}

				return 1;
			}
			else if (opcode == 3655)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				if (null != ClientState2.current)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					// Reverses the group's order only when a group exists.
					ClientState2.current.reverse((short) 255);
				}

				return 1;
			}
			else if (3656 == opcode)
			{
				boolean ascending = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1;
				// Unlike the other friend sorts, this branch has no guard test at all.
				TextCodec.friendSystem.friends.sort(new SortRankComparator(ascending), (byte) -84);
				return 1;
			}
			else if (opcode == 3657)
			{
				if (guard >= 518877719)
				{
					throw new IllegalStateException();
				}

				boolean isAscending;
				if (ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343] == 1)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					isAscending = true;
				}
				else
				{
					isAscending = false;
				}

				boolean ascending = isAscending;
				if (null != ClientState2.current)
				{
					if (guard >= 518877719)
					{
						throw new IllegalStateException();
					}

					// The current-group counterpart of 3656; it has a guard test.
					ClientState2.current.sort(new SortRankComparator(ascending), (byte) 30);
				}

				return 1;
			}
			else
			{
				// Any opcode no branch tests gives 2, including 3610, which falls between 3609 and
				// 3611.
				return 2;
			}
		}
		catch (RuntimeException e)
		{
			// Every RuntimeException from any branch, including the IllegalStateException guards,
			// is rethrown through wrapError with the same tag.
			throw RenderOrderComparator.wrapError(e, "ca.bt(" + ')');
		}
	}

	/**
	 * Reuses a pooled packet when one is available and builds a new one otherwise. The guard test
	 * runs only on the empty-pool path, where a guard of 2 or less throws.
	 */
	public static OutgoingPacket acquireInstance(byte guard)
	{
		try
		{
			// A scaled pool index of 0 means the pool holds no spare packet, so a new one is
			// created.
			if (0 == OutgoingPacket.poolIndex * 1424440789)
			{
				if (guard <= 2)
				{
					throw new IllegalStateException();
				}

				return new OutgoingPacket();
			}
			else
			{
				// Moves poolIndex first, then returns the slot at the new index. The slot is left
				// as it is, so the array still refers to the returned packet.
				return OutgoingPacket.pool[(OutgoingPacket.poolIndex -= 461378429) * 1424440789];
			}
		}
		catch (RuntimeException e)
		{
			throw RenderOrderComparator.wrapError(e, "ca.am(" + ')');
		}
	}

	/**
	 * Sets ScriptNameEntry.titleLogo from the archive. The checks run in priority order: deadman,
	 * seasonal, speedrunning, then the plain logo. For example, a modes value with both the
	 * deadman and seasonal bits set loads the deadman logo.
	 */
	static void setLogoMode(Archive archive, int modes, int guard)
	{
		try
		{
			// Each test masks modes with the flag's bit mask. Any non-zero result selects that
			// branch.
			if ((modes & LogoFlags.deadman.getMask(-884190501)) != 0)
			{
				// This guard value throws here and in the speedrunning branch, but returns quietly
				// in the seasonal branch.
				if (guard == -1309784879)
				{
					throw new IllegalStateException();
				}

				ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_deadman_mode", "", (byte) -28);
			}
			else if ((modes & LogoFlags.seasonal.getMask(-884190501)) != 0)
			{
				// With this guard value the seasonal branch returns without loading anything, and
				// ScriptNameEntry.titleLogo keeps whatever it held before. The deadman and
				// speedrunning branches throw for the same value.
				if (guard == -1309784879)
				{
					return;
				}

				ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_seasonal_mode", "", (byte) -26);
			}
			else if ((modes & LogoFlags.speedrunning.getMask(-884190501)) != 0)
			{
				if (guard == -1309784879)
				{
					throw new IllegalStateException();
				}

				ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo_speedrunning", "", (byte) -75);
			}
			else
			{
				// The default branch has no guard test, so it loads the plain logo whenever no
				// mode bit matches, even when modes is 0.
				ScriptNameEntry.titleLogo = LogoLoader.load(archive, "logo", "", (byte) -36);
			}
		}
		catch (RuntimeException e)
		{
			// Failures from the mask lookups or from LogoLoader.load are wrapped with this tag.
			throw RenderOrderComparator.wrapError(e, "ca.aq(" + ')');
		}
	}


}
