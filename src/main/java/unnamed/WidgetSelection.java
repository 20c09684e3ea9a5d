/*
 * Holds a named selection with four float coordinates, a state, mask and offset, plus static
 * helpers for image sizes, the update-server worker and starting a widget drag.
 */
package unnamed;

public class WidgetSelection
{
	static int dragDuration;
	static final int STATE_ACTIVE = 1;
	static final int STATE_IDLE = 0;
	static final int STATE_DONE = 2;
	public String name;
	public float[] coords;
	public static final String ERROR_RETRY_MESSAGE = "Please try again later. If the problem ";
	public int state;
	static final int MAX_LEVEL = 7;
	final ContentOwner owner;
	public int offset;
	public int mask;

	/**
	 * Builds a new array on each call, in the fixed order 96, 16, 32, 64, 48, 128, 8 rather than
	 * by size.
	 */
	static ImageSize[] allModes(byte check) {
		try {
			return new ImageSize[]{ImageSize.SIZE_96, ImageSize.SIZE_16, ImageSize.SIZE_32, ImageSize.SIZE_64, ImageSize.SIZE_48, ImageSize.SIZE_128, ImageSize.SIZE_8};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ik.am(" + ')');
		}
	}

	static JagNetWorker getUpdateServerWorker(int check) {
		try {
			return UrlResourceLoader.worker;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ik.pi(" + ')');
		}
	}

	/**
	 * Starts dragging widget only when nothing is dragged yet, no menu is open, widget is non-null
	 * and it has a parent from advanceNodes or its parent field. It then stores the scaled start
	 * point, resets dragDuration and dragging, and notifies the client. check must exceed
	 * 928267418, else it throws or returns.
	 */
	static final void beginTargetSelection(Widget2 widget, int x, int y, int check) {
		try {
			if (null == client.draggedWidget) {
				if (check <= 928267418) {
					throw new IllegalStateException();
				}

				if (!client.isMenuOpen) {
					if (null != widget) {
						Widget2 parent = (Widget2) SceneHelper.advanceNodes(widget, (byte) 4);
						if (parent == null) {
							if (check <= 928267418) {
								return;
							}

							parent = widget.parent;
						}

						if (null != parent) {
							if (check <= 928267418) {
								throw new IllegalStateException();
							}

							client.draggedWidget = widget;
							Widget2 dragParent = (Widget2) SceneHelper.advanceNodes(widget, (byte) -65);
							if (null == dragParent) {
								dragParent = widget.parent;
							}

							client.draggedWidgetParent = dragParent;
							client.dragStartX = 397220205 * x;
							client.dragStartY = 1252541803 * y;
							dragDuration = 0;
							client.dragging = false;
							client.draggingWidgetChanged(-1);
							// With no menu options this is -1 and the copy is skipped; with three
							// options it copies entry 2.
							int lastEntry = client.menuOptionsCount * -795846725 - 1;
							if (-1 != lastEntry) {
								if (check <= 928267418) {
									throw new IllegalStateException();
								}

								SoundMixer.copyCameraState(lastEntry, -2090704793);
							}

							return;
						}
					}

					return;
				}

				if (check <= 928267418) {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ik.nq(" + ')');
		}
	}

	WidgetSelection(ContentOwner owner) {
		this.owner = owner;
		this.coords = new float[4];
		// mask and state start at fixed scaled values and offset at 0.
		this.mask = -1258664545;
		this.state = 1872178487;
		this.offset = 0;
	}
}
