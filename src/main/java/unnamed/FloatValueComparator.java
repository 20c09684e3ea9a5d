/*
 * Orders Map.Entry objects by their Float values, largest first: each comparison compares the
 * second entry's value against the first's. compare delegates to compareValuesChecked, which wraps
 * runtime failures such as a ClassCastException for a non-Float value. The class also carries
 * unrelated static helpers: setValueCache stores an Archive for ItemDefinition2, and
 * handleScrollbar moves a component's scroll position from arrow clicks, thumb drags and the
 * wheel.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class FloatValueComparator implements Comparator {

	final RequestHeaders owner;

	/**
	 * Example: values 1.0 and 2.0 give 2.0.compareTo(1.0), which is positive, so the 2.0 entry
	 * sorts first.
	 */
	int compareValues(Map.Entry entry, Map.Entry entry1) {
		Float f = (Float) entry1.getValue();
		Float f1 = (Float) entry.getValue();

		return f.compareTo(f1);
	}

	int compareValuesChecked(Map.Entry entry, Map.Entry entry1, int flag) {
		try {
			Float f = (Float) entry1.getValue();
			Float f1 = (Float) entry.getValue();

			return f.compareTo(f1);

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "qv.am(" + ')');
		}
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		try {

			return this.compareValuesChecked((Map.Entry) o1, (Map.Entry) o2, -1477804985);

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "qv.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other)
	{
		try {

			return super.equals(other);

		} catch (RuntimeException e) {

			throw RenderOrderComparator.wrapError(e, "qv.equals(" + ')');

		}
	}

	/**
	 * Stores the archive that Vector3f.loadDefinition reads item definition files from; nothing
	 * else is cached here.
	 */
	public static void setValueCache(Archive archive, byte b) {
		try {

			ItemDefinition2.archive = archive;

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "qv.am(" + ')');
		}
	}

	public int compareEntries(Object o, Object o1) {
		return this.compareValuesChecked((Map.Entry) o, (Map.Entry) o1, 993195987);
	}

	public boolean isSameObject(Object o) {
		return super.equals(o);
	}

	public boolean isIdentical(Object o) {
		return super.equals(o);
	}

	public boolean isSameInstance(Object o) {
		return super.equals(o);
	}

	public int compareEntryObjects(Object o, Object o1) {
		return this.compareValuesChecked((Map.Entry) o, (Map.Entry) o1, -2069168668);
	}

	FloatValueComparator(RequestHeaders owner) {
		this.owner = owner;
	}

	public boolean matches(Object o) {
		return super.equals(o);
	}

	static final int PRIORITY_LEVEL = 1;

	public static final int MAX_ENTRIES = 0x32;
	public static final int BUFFER_SIZE = 0x100;
	public static final int STEP = 0x2;

	static final void handleScrollbar(ScriptEvent component, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {

		try {

			// The drag offset is set only while the previous call left a drag marked.
			// scrollDragging is then reset and set again below only if the thumb is hit this call.
			if (client.scrollDragging) {
				if (guard == -1688384181) {
					throw new IllegalStateException();
				}
				client.scrollDragOffset = 508932512;
			} else {
				client.scrollDragOffset = 0;
			}

			client.scrollDragging = false;
			// dragging only applies in these input states
			scrollbar: {
				// The click handling below runs when button 1 is held, or when button 4 is held
				// and SoundCache.enabled is false.
				if (MouseHandler.currentButton != 1) {
					if (SoundCache.enabled) {
						break scrollbar;
					}
					if (guard == -1688384181) {
						throw new IllegalStateException();
					}
					if (4 != MouseHandler.currentButton) {
						break scrollbar;
					}
				}

				// up arrow
				if (mouseX >= x && (mouseX < x + 16 && mouseY >= y)) {
					if (guard == -1688384181) {
						throw new IllegalStateException();
					}
					if (mouseY < y + 16) {
						if (guard == -1688384181) {
							return;
						}

						// Arrow clicks step scrollY by a fixed amount and refresh the component.
						component.scrollY -= 684083980;
						ActorRefresher.refresh(component, 463607909);
						break scrollbar;
					}
				}

				// down arrow
				if (mouseX >= x) {
					if (guard == -1688384181) {
						throw new IllegalStateException();
					}
					if (mouseX < 16 + x) {
						if (guard == -1688384181) {
							return;
						}
						if (mouseY >= y + height - 16) {
							if (guard == -1688384181) {
								throw new IllegalStateException();
							}
							if (mouseY < height + y) {
								if (guard == -1688384181) {
									throw new IllegalStateException();
								}
								component.scrollY += 684083980;
								ActorRefresher.refresh(component, 946856990);
								break scrollbar;
							}
						}
					}
				}

				// dragging the thumb
				if (mouseX >= x - -1653121723 * client.scrollDragOffset) {
					if (guard == -1688384181) {
						return;
					}
					if (mouseX < 16 + x + client.scrollDragOffset * -1653121723 && mouseY >= 16 + y && mouseY < y + height - 16) {
						if (guard == -1688384181) {
							throw new IllegalStateException();
						}
						// Thumb length scales with the visible fraction, minimum 8. For example,
						// height 100 and scrollHeight 400 give 68 * 100 / 400 = 17.
						int thumbSize = (height - 32) * height / scrollHeight;
						if (thumbSize < 8) {
							thumbSize = 8;
						}

						// The thumb is centred on the mouse. Continuing the example, mouseY = y +
						// 50 gives offset 26 and track 51, so the scroll distance is 300 * 26 / 51
						// = 152.
						int thumbOffset = mouseY - y - 16 - thumbSize / 2;
						int trackLength = height - 32 - thumbSize;
						component.scrollY = (scrollHeight - height) * thumbOffset / trackLength * 171020995;
						ActorRefresher.refresh(component, 1273374297);
						client.scrollDragging = true;
					}
				}
			}

			// Wheel scrolling is applied after the click handling and independently of it, when
			// the mouse lies over the scrollbar column.
			if (0 != client.scrollWheel * 1445594441) {
				if (guard == -1688384181) {
					return;
				}
				if (mouseX >= x - component.width * -933572881) {
					if (guard == -1688384181) {
						return;
					}
					if (mouseY >= y) {
						if (guard == -1688384181) {
							throw new IllegalStateException();
						}
						if (mouseX < x + 16) {
							if (guard == -1688384181) {
								return;
							}
							if (mouseY <= height + y) {
								component.scrollY += -1111252161 * client.scrollWheel;
								ActorRefresher.refresh(component, 614617298);
							}
						}
					}
				}
			}


		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "qv.mn(" + ')');
		}
	}

	int compareByValue(Map.Entry entry, Map.Entry entry1) {
		Float f = (Float) entry1.getValue();
		Float f1 = (Float) entry.getValue();

		return f.compareTo(f1);
	}

}
