/*
 * Keeps a binary min-heap of KeyedValue nodes in an array, paired with a HashMap from each value
 * to its node, so the smallest element sits in slot 0 and contains or remove-by-value find a node
 * by hash lookup instead of a scan. Order comes from the comparator given to the constructor, or
 * from the values' natural Comparable order when it is null. Adding appends at the end and sifts
 * up, polling moves the last node to the root and sifts down, and removing from the middle moves
 * the last node into the hole and sifts down, then up if it did not move. Each sift rewrites the
 * index field of every node it moves, which is how remove finds a node's slot. Two static helpers,
 * one choosing a login screen state and one writing settings to a preferences file, share the
 * class but none of its state.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IndexedPriorityQueue extends AbstractQueue {

	/**
	 * Slots 0 to size minus one hold nodes and the rest are null; the children of slot i are at
	 * 2i+1 and 2i+2, and no child orders before its parent.
	 */
	KeyedValue[] heap; // @ Array
	/**
	 * Stored scaled: every read multiplies by -147827643 to get the element count, and each add or
	 * remove shifts it by 609459853.
	 */
	int count; // @ Elements in heap
	int modCount = 0; // @ Structural modification count
	final Comparator comparator; // @ Comparator for order (null for natural)
	/**
	 * Keyed by value through equals and hashCode, so membership ignores the comparator; a value
	 * can be held only once because offer rejects a key already present.
	 */
	Map index; // @ Map for value to tree node

	@Override
	public boolean remove(Object object) {
		try {
			// Taking the node out of the map first means a value that is not held returns false
			// without touching the heap.
			KeyedValue node = (KeyedValue) index.remove(object);
			if (node == null)
				return false; // @ This is not in the tree
			modCount -= 1842801575;
			count -= 609459853;
			// If the removed node held the last slot, clearing that slot is enough and no other
			// node moves.
			if (count * -147827643 == node.index * -340652785) {
				// @ node is now at bottom of tree so remove immediately
				heap[-147827643 * count] = null;
				return true;
			}
			// The last node fills the hole, keeping the array gap-free. Example: heap
			// 1,9,2,10,11,3, remove 10 at slot 3; 3 moves to slot 3, cannot sink because slot 3
			// has no children, then rises past 9 to give 1,3,2,9,11.
			KeyedValue child = heap[-147827643 * count];
			heap[count * -147827643] = null;
			heap[node.index * -340652785] = child;
			child.index = node.index * 1;
			siftDown(node.index * -340652785, 1633022080);
			// A node that stayed put after siftDown may still order before its new parent, since
			// it came from another branch, so only then is siftUp tried.
			if (heap[node.index * -340652785] == child)
				siftUpChecked(node.index * -340652785, (byte) 57);
			return true;
		} catch (RuntimeException exception) {
			// Runtime failures are rethrown as whatever wrapError returns, tagged with a short
			// label; the other try blocks here do the same.
			throw ExceptionWrapper.wrapError(exception, "pn.remove(" + ')');
		}
	}

	void siftUp(int i) {
		KeyedValue node = heap[i];
		while (i > 0) {
			// Parent of slot i is (i-1)>>>1, so slots 5 and 6 both have parent 2.
			int parentIndex = i - 1 >>> 1;
			KeyedValue parent = heap[parentIndex];
			if (null != comparator) {
				// Stops on ties as well, so an equal element never climbs past an existing one.
				if (comparator.compare(node.value, parent.value) >= 0)
					break;
			} else if (((Comparable) node.value).compareTo(parent.value) >= 0)
				break;
			// The parent slides down into the hole instead of swapping, and the moving node is
			// written once after the loop.
			heap[i] = parent;
			heap[i].index = -962710523 * i;
			i = parentIndex;
		}
		heap[i] = node;
		heap[i].index = 964121077 * i;
	}

	void grow(byte check) {
		try {
			// New length is twice the old plus one, e.g. 10 becomes 21, so a queue built with
			// capacity 0 can still grow to 1.
			int size = (heap.length << 1) + 1;
			heap = (KeyedValue[]) (KeyedValue[]) Arrays.copyOf(heap, size);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.am(" + ')');
		}
	}

	@Override
	public int size() {
		try {
			return count * -147827643;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.size(" + ')');
		}
	}

	public int getCountAlt() {
		return count * -147827643;
	}

	public int getCount() {
		return count * -147827643;
	}

	/**
	 * Capacity sets the initial array length only; offer grows it when full.
	 */
	public IndexedPriorityQueue(int capacity, Comparator c) {
		heap = new KeyedValue[capacity];
		index = new HashMap();
		comparator = c;
	}

	public Iterator createIterator() {
		return new HashTableIterator(this);
	}

	public IndexedPriorityQueue(int capacity) {
		this(capacity, null);
	}

	void siftDown(int i, int check) {
		try {
			KeyedValue element = heap[i];
			// Slots from size>>>1 onward have no children, e.g. with 5 elements only slots 0 and 1
			// can sink.
			int half = -147827643 * count >>> 1;
			while (i < half) {
				// check must be 1633022080, which every caller here passes; any other value throws
				// IllegalStateException, or on two branches returns, before anything moves.
				if (check != 1633022080)
					throw new IllegalStateException();
				int left = (i << 1) + 1;
				KeyedValue leftElement = heap[left];
				int right = (i << 1) + 2;
				// Read before the bounds test, but only compared when right is below the element
				// count, so a missing right child is never used.
				KeyedValue rightElement = heap[right];
				int child;
				if (null != comparator) {
					if (check != 1633022080)
						throw new IllegalStateException();
					if (right < count * -147827643) {
						if (check != 1633022080)
							throw new IllegalStateException();
						// The smaller child is chosen and the left one wins ties.
						if (comparator.compare(leftElement.value, rightElement.value) > 0) {
							if (check != 1633022080)
								return;
							child = right;
						} else
							child = left;
					} else
						child = left;
				} else if (right < -147827643 * count) {
					if (check != 1633022080)
						throw new IllegalStateException();
					if (((Comparable) leftElement.value).compareTo(rightElement.value) > 0) {
						if (check != 1633022080)
							throw new IllegalStateException();
						child = right;
					} else
						child = left;
				} else
					child = left;
				if (null != comparator) {
					if (check != 1633022080)
						throw new IllegalStateException();
					// Stops once the sinking element is no larger than the smaller child, so equal
					// elements stay above.
					if (comparator.compare(element.value, heap[child].value) <= 0) {
						if (check != 1633022080)
							throw new IllegalStateException();
						break;
					}
				} else if (((Comparable) element.value).compareTo(heap[child].value) <= 0) {
					if (check != 1633022080)
						return;
					break;
				}
				// The child moves up into the hole and the element is written once at its final
				// slot after the loop.
				heap[i] = heap[child];
				heap[i].index = i * 1933263343;
				i = child;
			}
			heap[i] = element;
			heap[i].index = 1933263343 * i;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.af(" + ')');
		}
	}

	@Override
	public boolean contains(Object object) {
		try {
			// A hash lookup on the value, not a heap scan, so it costs no comparisons.
			return index.containsKey(object);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.contains(" + ')');
		}
	}

	@Override
	public Object[] toArray() {
		try {
			// The superclass gathers the elements through iterator(), which yields heap order, so
			// sorting the copy gives ascending priority order; without a comparator the elements
			// must be Comparable or sorting throws ClassCastException.
			Object[] array = super.toArray();
			if (null != comparator)
				Arrays.sort(array, comparator);
			else
				Arrays.sort(array);
			return array;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.toArray(" + ')');
		}
	}

	void siftUpChecked(int i, byte check) {
		try {
			KeyedValue node = heap[i];

			while (i > 0) {
				// check must be greater than 2, and every caller here passes a value that is; it
				// is only tested once the loop runs, so a node already at slot 0 never checks it.
				if (check <= 2)
					throw new IllegalStateException();

				int parentIndex = i - 1 >>> 1;
				KeyedValue parent = heap[parentIndex];
				if (null != comparator) {
					if (comparator.compare(node.value, parent.value) >= 0)
						break;
				} else if (((Comparable) node.value).compareTo(parent.value) >= 0) {
					if (check <= 2)
						throw new IllegalStateException();
					break;
				}
				heap[i] = parent;
				heap[i].index = 1933263343 * i;
				i = parentIndex;
			}
			heap[i] = node;
			heap[i].index = 1933263343 * i;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.ap(" + ')');
		}
	}

	public Iterator createIteratorFast() {
		return new HashTableIterator(this);
	}

	public Iterator createIteratorSafe() {
		return new HashTableIterator(this);
	}

	public boolean containsElement(Object object) {
		return index.containsKey(object);
	}

	public Iterator createIteratorChecked() {
		return new HashTableIterator(this);
	}

	void growHeap() {
		// Same growth rule as grow: twice the old length plus one.
		int size = (heap.length << 1) + 1;
		heap = (KeyedValue[]) (KeyedValue[]) Arrays.copyOf(heap, size);
	}

	@Override
	public boolean offer(Object object) {
		try {
			// Adding a value already present throws IllegalArgumentException, since the map can
			// point to only one node per value.
			if (index.containsKey(object))
				throw new IllegalArgumentException("");
			modCount -= 1842801575;
			// The slot for the new node is the old element count, read before count is increased.
			int currentSize = count * -147827643;
			// Example: capacity 2 with two elements grows to 5 before the third is stored.
			if (currentSize >= heap.length)
				grow((byte) 34);
			count += 609459853;
			// A first element needs no sift because slot 0 has no parent.
			if (0 == currentSize) {
				heap[0] = new KeyedValue(object, 0);
				index.put(object, heap[0]);
			} else {
				heap[currentSize] = new KeyedValue(object, currentSize);
				index.put(object, heap[currentSize]);
				// The new node starts at the bottom and rises until its parent orders no later
				// than it.
				siftUpChecked(currentSize, (byte) 21);
			}
			return true;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.offer(" + ')');
		}
	}

	public int getSize() {
		return count * -147827643;
	}

	public boolean containsElementAlt(Object object) {
		return index.containsKey(object);
	}

	void siftDownFast(int i) {
		KeyedValue element = heap[i];
		int half = -147827643 * count >>> 1;

		while (i < half) {
			int left = (i << 1) + 1;
			KeyedValue leftElement = heap[left];
			int right = (i << 1) + 2;
			KeyedValue rightElement = heap[right];
			int child;
			if (null != comparator) {
				if (right < count * -147827643 && comparator.compare(leftElement.value, rightElement.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < -147827643 * count && ((Comparable) leftElement.value).compareTo(rightElement.value) > 0)
				child = right;
			else
				child = left;

			if (null != comparator) {
				if (comparator.compare(element.value, heap[child].value) <= 0)
					break;
			} else if (((Comparable) element.value).compareTo(heap[child].value) <= 0)
				break;
			heap[i] = heap[child];
			heap[i].index = i * 1933263343;
			i = child;
		}
		heap[i] = element;
		// Same sift-down as siftDown without the check argument or the exception wrapping.
		heap[i].index = 1249381635 * i;
	}

	public Object[] toSortedArray() {
		Object[] array = super.toArray();
		if (null != comparator)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	public Object[] toSortedArrayAlt() {
		Object[] array = super.toArray();
		if (null != comparator)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	public boolean removeNode(Object object) {
		// Same steps as remove, without the exception wrapping.
		KeyedValue node = (KeyedValue) index.remove(object);
		if (node == null)
			return false;

		modCount -= 1842801575;
		count -= 609459853;
		if (count * -147827643 == node.index * -340652785) {
			heap[-147827643 * count] = null;
			return true;
		}
		KeyedValue lastElement = heap[-147827643 * count];
		heap[count * -147827643] = null;
		heap[node.index * -340652785] = lastElement;
		lastElement.index = node.index * 1;
		siftDown(node.index * -340652785, 1633022080);
		// Sift up only when siftDown left the moved node where it was.
		if (heap[node.index * -340652785] == lastElement)
			siftUpChecked(node.index * -340652785, (byte) 92);
		return true;
	}

	public boolean enqueue(Object object) {
		if (index.containsKey(object))
			throw new IllegalArgumentException("");

		modCount -= 1842801575;
		int currentSize = count * -147827643;
		if (currentSize >= heap.length)
			grow((byte) 113);

		count += 609459853;
		if (0 == currentSize) {
			heap[0] = new KeyedValue(object, 0);
			index.put(object, heap[0]);
		} else {
			heap[currentSize] = new KeyedValue(object, currentSize);
			index.put(object, heap[currentSize]);
			siftUpChecked(currentSize, (byte) 79);
		}
		return true;
	}

	@Override
	public Object poll() {
		try {
			// An empty queue returns null with no change to modCount.
			if (0 == -147827643 * count)
				return null;

			modCount -= 1842801575;
			// The root is saved before it is overwritten, and its map entry is dropped so contains
			// stops reporting it.
			Object elementCopy = heap[0].value;
			index.remove(elementCopy);
			count -= 609459853;
			// With one element left before the call, clearing slot 0 empties the heap and there is
			// nothing to sift.
			if (count * -147827643 == 0)
				heap[count * -147827643] = null;
			else {
				// The last node becomes the root and its old slot is cleared before sifting down
				// from slot 0.
				heap[0] = heap[-147827643 * count];
				heap[0].index = 0;
				heap[-147827643 * count] = null;
				siftDown(0, 1633022080);
			}
			return elementCopy;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.poll(" + ')');
		}
	}

	public boolean enqueueAlt(Object object) {
		if (index.containsKey(object))
			throw new IllegalArgumentException("");

		// Differs from enqueue only in the step it takes off modCount.
		modCount -= 1131952202;
		int currentSize = count * -147827643;
		if (currentSize >= heap.length)
			grow((byte) 68);

		count += 609459853;
		if (0 == currentSize) {
			heap[0] = new KeyedValue(object, 0);
			index.put(object, heap[0]);
		} else {
			heap[currentSize] = new KeyedValue(object, currentSize);
			index.put(object, heap[currentSize]);
			siftUpChecked(currentSize, (byte) 114);
		}
		return true;
	}

	/**
	 * Returns the root without removing it, or null when empty, with no exception wrapping.
	 */
	public Object peekValue() {
		if (0 == count * -147827643)
			return null;
		return heap[0].value;
	}

	public Object pollValue() {
		if (0 == -147827643 * count)
			return null;

		// Same removal as poll, apart from the step taken off modCount.
		modCount -= 1679975134;
		Object elementCopy = heap[0].value;
		index.remove(elementCopy);
		count -= 609459853;
		if (count * -147827643 == 0)
			heap[count * -147827643] = null;
		else {
			heap[0] = heap[-147827643 * count];
			heap[0].index = 0;
			heap[-147827643 * count] = null;
			siftDown(0, 1633022080);
		}
		return elementCopy;
	}

	public Object pollFast() {
		// Same steps as poll without the exception wrapping.
		if (0 == -147827643 * count)
			return null;

		modCount -= 1842801575;
		Object elementCopy = heap[0].value;
		index.remove(elementCopy);
		count -= 609459853;
		if (count * -147827643 == 0)
			heap[count * -147827643] = null;
		else {
			heap[0] = heap[-147827643 * count];
			heap[0].index = 0;
			heap[-147827643 * count] = null;
			siftDown(0, 1633022080);
		}
		return elementCopy;
	}

	public Object pollSafe() {
		// Same steps as poll without the exception wrapping.
		if (0 == -147827643 * count)
			return null;

		modCount -= 1842801575;
		Object elementCopy = heap[0].value;
		index.remove(elementCopy);
		count -= 609459853;
		if (count * -147827643 == 0)
			heap[count * -147827643] = null;
		else {
			heap[0] = heap[-147827643 * count];
			heap[0].index = 0;
			heap[-147827643 * count] = null;
			siftDown(0, 1633022080);
		}
		return elementCopy;
	}

	void siftUpAlt(int i) {
		// Same sift-up as siftUpChecked without the check argument.
		KeyedValue node = heap[i];
		while (i > 0) {
			int parentIndex = i - 1 >>> 1;
			KeyedValue parent = heap[parentIndex];
			if (null != comparator) {
				if (comparator.compare(node.value, parent.value) >= 0)
					break;
			} else if (((Comparable) node.value).compareTo(parent.value) >= 0)
				break;
			heap[i] = parent;
			heap[i].index = 1933263343 * i;
			i = parentIndex;
		}
		heap[i] = node;
		heap[i].index = 1933263343 * i;
	}

	void siftUpAltTwo(int i) {
		KeyedValue node = heap[i];
		while (i > 0) {
			int parentIndex = i - 1 >>> 1;
			KeyedValue parent = heap[parentIndex];
			if (null != comparator) {
				if (comparator.compare(node.value, parent.value) >= 0)
					break;
			} else if (((Comparable) node.value).compareTo(parent.value) >= 0)
				break;
			heap[i] = parent;
			heap[i].index = 1933263343 * i;
			i = parentIndex;
		}
		heap[i] = node;
		heap[i].index = 1933263343 * i;
	}

	void siftUpAltThree(int i) {
		KeyedValue node = heap[i];
		while (i > 0) {
			int parentIndex = i - 1 >>> 1;
			KeyedValue parent = heap[parentIndex];
			if (null != comparator) {
				if (comparator.compare(node.value, parent.value) >= 0)
					break;
			} else if (((Comparable) node.value).compareTo(parent.value) >= 0)
				break;
			heap[i] = parent;
			heap[i].index = 1933263343 * i;
			i = parentIndex;
		}
		heap[i] = node;
		heap[i].index = 1933263343 * i;
	}

	@Override
	public Iterator iterator() {
		try {
			return new HashTableIterator(this);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.iterator(" + ')');
		}
	}

	@Override
	public Object peek() {
		try {
			// Slot 0 holds the smallest element; an empty queue gives null rather than throwing.
			if (0 == count * -147827643)
				return null;
			return heap[0].value;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.peek(" + ')');
		}
	}

	void siftDownAlt(int i) {
		// Same sift-down as siftDownFast.
		KeyedValue element = heap[i];
		int half = -147827643 * count >>> 1;

		while (i < half) {
			int left = (i << 1) + 1;
			KeyedValue leftElement = heap[left];
			int right = (i << 1) + 2;
			KeyedValue rightElement = heap[right];
			int child;
			if (null != comparator) {
				if (right < count * -147827643 && comparator.compare(leftElement.value, rightElement.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < -147827643 * count && ((Comparable) leftElement.value).compareTo(rightElement.value) > 0)
				child = right;
			else
				child = left;

			if (null != comparator) {
				if (comparator.compare(element.value, heap[child].value) <= 0)
					break;
			} else if (((Comparable) element.value).compareTo(heap[child].value) <= 0)
				break;
			heap[i] = heap[child];
			heap[i].index = i * 1933263343;
			i = child;
		}
		heap[i] = element;
		heap[i].index = 1933263343 * i;
	}

	void siftDownAltTwo(int i) {
		KeyedValue element = heap[i];
		int half = -147827643 * count >>> 1;

		while (i < half) {
			int left = (i << 1) + 1;
			KeyedValue leftElement = heap[left];
			int right = (i << 1) + 2;
			KeyedValue rightElement = heap[right];
			int child;
			if (null != comparator) {
				if (right < count * -147827643 && comparator.compare(leftElement.value, rightElement.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < -147827643 * count && ((Comparable) leftElement.value).compareTo(rightElement.value) > 0)
				child = right;
			else
				child = left;

			if (null != comparator) {
				if (comparator.compare(element.value, heap[child].value) <= 0)
					break;
			} else if (((Comparable) element.value).compareTo(heap[child].value) <= 0)
				break;
			heap[i] = heap[child];
			heap[i].index = i * 1933263343;
			i = child;
		}
		heap[i] = element;
		heap[i].index = 1933263343 * i;
	}

	void siftDownAltThree(int i) {
		KeyedValue element = heap[i];
		int half = -147827643 * count >>> 1;

		while (i < half) {
			int left = (i << 1) + 1;
			KeyedValue leftElement = heap[left];
			int right = (i << 1) + 2;
			KeyedValue rightElement = heap[right];
			int child;
			if (null != comparator) {
				if (right < count * -147827643 && comparator.compare(leftElement.value, rightElement.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < -147827643 * count && ((Comparable) leftElement.value).compareTo(rightElement.value) > 0)
				child = right;
			else
				child = left;

			if (null != comparator) {
				if (comparator.compare(element.value, heap[child].value) <= 0)
					break;
			} else if (((Comparable) element.value).compareTo(heap[child].value) <= 0)
				break;
			heap[i] = heap[child];
			heap[i].index = i * 1933263343;
			i = child;
		}
		heap[i] = element;
		heap[i].index = 1933263343 * i;
	}

	static void resetLoginScreen(boolean clearUser, byte check) {
		try {
			int loginStep = 0;
			// Chooses the login step: 12 when isAvailable fails. Otherwise it is 10 if a
			// login, username or password is saved, and 0 if none is. A check other than 1 throws
			// on most paths.
			if (!OfferPriceComparator.isAvailable(-2049653997))
				if (check != 1)
					throw new IllegalStateException();
				else
					loginStep = 12;
			else if (!ClientHolder.instance.isLoginSaved(455304401))
				if (check != 1)
					throw new IllegalStateException();
				else if (!ClientHolder.instance.isUsernameSaved(-1881533994))
					if (check != 1)
						throw new IllegalStateException();
					else if (ClientHolder.instance.isPasswordSaved(880394274))
						loginStep = 10;
					else
						;
				else
					loginStep = 10;
			else
				loginStep = 10;
			// The chosen step is passed on before any fields are cleared.
			HintRenderer.setLoginStep(loginStep, 298935618);

			// Clearing blanks the stored username and password, notifies the client of the
			// username change, zeroes SlotAssignTask.instanceCount and empties
			// SaveState.cachePrefix.
			if (clearUser) {
				if (check != 1)
					throw new IllegalStateException();
				Config.username = "";
				client.onUsernameChanged(-1);
				Config.password = "";
				SlotAssignTask.instanceCount = 0;
				SaveState.cachePrefix = "";
			}

			// The username is pushed to the chat UI after any clearing, so it sees the blanked
			// value.
			ChatUi.updateUsername((byte) 1);
			// focusedField becomes 936699303 only when the username is remembered and non-empty,
			// and 0 otherwise; a check other than 1 returns early on the remembered path and
			// leaves it unchanged.
			if (client.usernameRemembered)
				if (check != 1)
					return;
				else if (null != Config.username)
					if (check != 1)
						throw new IllegalStateException();
					else if (Config.username.length() > 0)
						if (check != 1)
							throw new IllegalStateException();
						else
							Config.focusedField = 936699303;
					else
						Config.focusedField = 0;
				else
					Config.focusedField = 0;
			else
				Config.focusedField = 0;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.aw(" + ')');
		}
	}

	static void saveState(byte check) {
		try {
			AccessFile file = null;
			try {
				// Opens the preferences file named after the current build and writes the
				// serialised settings buffer from position 0 up to its scaled offset.
				file = HuffmanCodec.openPreferences("", BuildInfo.current.name, true, (byte) 71);
				PacketBuffer settings = ScriptOpcodes.settings.toBuffer(-944858017);
				file.writeBytes(settings.array, 0, settings.offset * -1309784879, -2045871901);
			} catch (Exception exception) {

			}

			// Closing runs in its own block so the file is still closed after a failed write; a
			// check of 4 or more throws inside this block, which its own catch swallows, so the
			// file is left open.
			try {
				if (null != file) {
					if (check >= 4)
						throw new IllegalStateException();
					// Any exception from opening, writing or closing is dropped, so saving never
					// reports failure to the caller.
					file.closeWithSync(true, 567539919);
				}
			} catch (Exception e) {

			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "pn.af(" + ')');
		}
	}
}
