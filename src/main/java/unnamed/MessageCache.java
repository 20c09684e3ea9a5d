/*
 * Keeps chat messages in three shared static structures: a NodeHashTable keyed by each node's
 * scaled messageId, a DualNodeQueue that receives every added node, and a map from message type to
 * the MessageGroup that creates that type's nodes. addMessage updates all three and then sets
 * client.redrawTick. The lookups find a node in the table and report the id of its previous2 or
 * next2 neighbour, with the queue head marking the end. The constructor throws Error, so the class
 * has no instances.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class MessageCache implements RSMessages {

	public static final String DOB_UPDATE_ERROR = "There was a problem updating your DOB.";

	static final int MAX_TYPES = 13;

	static final NodeHashTable cache;
	static final DualNodeQueue sentinel;
	/**
	 * addMessage creates a group for a type on its first message. getMessageNode and
	 * getMessageNodeByKey use the group with no null check, so they throw NullPointerException for
	 * a type that was never added, while the two count methods return 0.
	 */
	static final Map groups;
	static final int MAX_GROUPS = 3;
	static int nextId;

	/**
	 * The result is computed the same way as the key addMessage inserts under, so it can be passed
	 * back in to step on to the next message. -1 means the id is not cached or the neighbour is
	 * the queue head.
	 */
	static int findMessageIndex(int id) {
		MessageNode node = (MessageNode)cache.findNode((long)id);
		if(null == node) {
			return -1;
		} else if(sentinel.head == node.previous2) {
			return -1;
		} else {
			return ((MessageNode)node.previous2).messageId * 1577703559;
		}
	}

	static {
		groups = new HashMap();
		cache = new NodeHashTable(1024);
		sentinel = new DualNodeQueue();
		nextId = 0;
	}

	/**
	 * Calls reset on each node but leaves it in both the table and the queue.
	 */
	static void resetMessages() {
		Iterator iterator = cache.iterator();

		while(iterator.hasNext()) {
			MessageNode node = (MessageNode)iterator.next();
			node.reset(1480624818);
		}

	}

	static void addPublicMessage(int type, String name, String message) {
		ConfigDefinition.addChatMessage(type, name, message, (String)null, (byte)-25);
	}

	static void addPrivateMessage(int type, String name, String message) {
		ConfigDefinition.addChatMessage(type, name, message, (String)null, (byte)13);
	}

	/**
	 * Here message comes before name, and it goes to group.create in that order, unlike the
	 * addChatMessage helpers, which take name first. The node must exist before it can be keyed
	 * and queued, and the redraw tick is set last.
	 */
	static void addMessage(int type, String message, String name, String channel) {
		MessageGroup group = (MessageGroup)groups.get(type);
		if(null == group) {
			group = new MessageGroup();
			groups.put(Integer.valueOf(type), group);
		}

		MessageNode messageNode = group.create(type, message, name, channel, -1048847544);
		cache.insertNode(messageNode, (long)(1577703559 * messageNode.messageId));
		sentinel.push(messageNode);
		client.redrawTick = client.messageTick * 513386443;
	}

	static MessageNode getMessageNode(int type, int index) {
		return ((MessageGroup)groups.get(type)).getNode(index, 1453690905);
	}

	static MessageNode getMessageNodeByKey(int type, int index) {
		return ((MessageGroup)groups.get(type)).getNode(index, 754148669);
	}

	/**
	 * Control characters are rejected before any table is checked. Other characters that are not
	 * alphanumeric are searched linearly in primaryChars, then secondaryChars. check must exceed
	 * 1049998599 on the control-character path and whenever secondaryChars is scanned, or
	 * IllegalStateException is thrown.
	 */
	public static final boolean isValidChar(char c, int check) {
		try {
			if(Character.isISOControl(c)) {
				if(check <= 1049998599) {
					throw new IllegalStateException();
				}

				return false;
			} else if(WorldMapIcon3.isAlphanumeric(c, -1274823472)) {
				return true;
			} else {
				char[] chars = ExtraCharTable.primaryChars;

				int index;
				for(index = 0; index < chars.length; ++index) {
					if(chars[index] == c) {
						return true;
					}
				}

				chars = ExtraCharTable.secondaryChars;

				for(index = 0; index < chars.length; ++index) {
					if(check <= 1049998599) {
						throw new IllegalStateException();
					}

					if(c == chars[index]) {
						if(check <= 1049998599) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ew.ap(" + ')');
		}
	}

	/**
	 * Returns the node itself or null; getMessageEntryAlt and getMessageEntryById do the same
	 * lookup.
	 */
	static MessageNode getMessageEntry(int id) {
		return (MessageNode)cache.findNode((long)id);
	}

	static MessageNode getMessageEntryAlt(int id) {
		return (MessageNode)cache.findNode((long)id);
	}

	static MessageNode getMessageEntryById(int id) {
		return (MessageNode)cache.findNode((long)id);
	}

	static int getMessageLinkId(int id) {
		MessageNode node = (MessageNode)cache.findNode((long)id);
		if(null == node) {
			return -1;
		} else if(sentinel.head == node.previous2) {
			return -1;
		} else {
			return ((MessageNode)node.previous2).messageId * 1577703559;
		}
	}

	static void tickMessages() {
		Iterator iterator = cache.iterator();

		while(iterator.hasNext()) {
			MessageNode node = (MessageNode)iterator.next();
			node.tick(1326833646);
		}

	}

	/**
	 * Follows next2 instead of previous2, so it reports the neighbour on the opposite side from
	 * findMessageIndex, with the same -1 results.
	 */
	static int getParentId(int id) {
		final MessageNode node = (MessageNode) cache.findNode(id);
		if (node == null) {
			return -1;
		}

		if (node.next2 == sentinel.head) {
			return -1;
		}

		return 1577703559 * ((MessageNode) node.next2).messageId;
	}

	static int getGroupCount(int type) {
		final MessageGroup group = (MessageGroup) groups.get(type);
		if (null == group) {
			return 0;
		} else {
			return group.size(-1372032326);
		}
	}

	static int getGroupTotal(int type) {
		final MessageGroup group = (MessageGroup) groups.get(type);
		if (null == group) {
			return 0;
		} else {
			return group.size(-384374398);
		}
	}

	static int getLinkedId(int id) {
		MessageNode node = (MessageNode)cache.findNode((long)id);
		if(null == node) {
			return -1;
		} else if(sentinel.head == node.previous2) {
			return -1;
		} else {
			return ((MessageNode)node.previous2).messageId * 1577703559;
		}
	}

	static int getLinkedIdScaled(int id) {
		MessageNode node = (MessageNode)cache.findNode((long)id);
		if(null == node) {
			return -1;
		} else if(sentinel.head == node.previous2) {
			return -1;
		} else {
			return ((MessageNode)node.previous2).messageId * 1577703559;
		}

	}

	static int getLinkedIdOffset(int id) {
		MessageNode node = (MessageNode) cache.findNode((long) id);
		if (null == node) {
			return -1;
		} else if (sentinel.head == node.previous2) {
			return -1;
		} else {
			return 1577703559 * ((MessageNode) node.previous2).messageId;
		}
	}

	MessageCache() throws Throwable {
		throw new Error();
	}

	/**
	 * A positive scaled loginCountdown triggers a full client reset. Otherwise the login screen is
	 * reset, the game state becomes 40, and the socket value is saved and then cleared. Only the
	 * first branch requires check to be 1250012045.
	 */
	static final void resetLoginState(int check) {
		try {
			if(-1924766771 * client.loginCountdown > 0) {
				if(check != 1250012045) {
					throw new IllegalStateException();
				}

				ClientUtil.resetClient(1281145259);
			} else {
				client.loginScreen.reset(-2083224949);
				SceneReset.changeGameState(40, (byte)35);
				// The stored value must be read before loginSocket is cleared, or it is lost.
				AccountType.savedLoginSocket = client.loginSocket.getValue(-368739469);
				client.loginSocket.clear((byte)-15);
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ew.ik(" + ')');
		}
	}

	static final void markRedrawNeeded(byte check) {
		try {
			client.markedRedrawTick = client.messageTick * 478156521;
			VarpDefinition.redrawPending = true;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ew.on(" + ')');
		}
	}

	static void addSystemMessage(int type, String name, String message) {
		// System, public and private adds differ only in the byte tag, and all pass a null
		// channel.
		ConfigDefinition.addChatMessage(type, name, message, (String)null, (byte)-85);
	}
}
