/*
 * Accumulates mouse-wheel rotation and hands it out on demand. mouseWheelMoved first passes each
 * event through the client's callbacks and adds it to the counter only if it was not consumed.
 * Each read method returns the accumulated value and resets it to zero. The three readers share
 * one counter, so a read sees only movement since the previous read by any of them.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMouseWheelHandler;

public final class WheelListener implements RasterizerSettings, MouseWheelListener, RSMouseWheelHandler
{
	/**
	 * Written scaled by 877357603 and read back by multiplying with 1267570059.
	 */
	int rotation = 0;

	WheelListener()
	{
	}

	@Override
	public synchronized int getRowOffset(int check)
	{
		try
		{
			// Read and reset happen under the same lock as accumulation, so no wheel movement is
			// counted twice or lost between them.
			int value = 1267570059 * this.rotation;
			this.rotation = 0;
			return value;
		}
		catch (RuntimeException e)
		{
			throw GrandExchangeOffer.wrapException(e, "ah.af(" + ')');
		}
	}

	public synchronized void copy$mouseWheelMoved(MouseWheelEvent event)
	{
		try
		{
			this.rotation += event.getWheelRotation() * 877357603;
		}
		catch (RuntimeException e)
		{
			throw GrandExchangeOffer.wrapException(e, "ah.mouseWheelMoved(" + ')');
		}
	}

	/**
	 * The attach and detach variants differ only in an unused extra argument and the wrapException
	 * handler.
	 */
	void attachWheelListener(Component component, byte check)
	{
		try
		{
			component.addMouseWheelListener(this);
		}
		catch (RuntimeException e)
		{
			throw GrandExchangeOffer.wrapException(e, "ah.am(" + ')');
		}
	}

	void detachListenerFlagged(Component component, int unused)
	{
		try
		{
			component.removeMouseWheelListener(this);
		}
		catch (RuntimeException e)
		{
			throw GrandExchangeOffer.wrapException(e, "ah.ap(" + ')');
		}
	}

	void unregisterFrom(Component component)
	{
		component.removeMouseWheelListener(this);
	}

	void attachToComponent(Component component)
	{
		component.addMouseWheelListener(this);
	}

	void addWheelListener(Component component) {
		component.addMouseWheelListener(this);
	}

	void detachFromComponent(Component component)
	{
		component.removeMouseWheelListener(this);
	}

	void removeFromComponent(Component component) {
		component.removeMouseWheelListener(this);
	}

	void removeWheelListener(Component component) {
		component.removeMouseWheelListener(this);
	}


	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent mouseWheelEvent)
	{
		MouseWheelEvent event = ((RSClient) ClientHolder.instance).getCallbacks()
				.mouseWheelMoved(mouseWheelEvent);

		if (!event.isConsumed())
		{
			copy$mouseWheelMoved(event);
		}
	}

	@Override
	public synchronized int getViewportWidth()
	{
		int temp = rotation * 1267570059;
		rotation = 0;
		return temp;
	}

	@Override
	public synchronized int getViewportHeight()
	{
		int temp = rotation * 1267570059;
		rotation = 0;
		return temp;
	}

}
