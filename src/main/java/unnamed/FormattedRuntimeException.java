/*
 * Holds an exception whose message is built with String.format, plus two static helpers.
 * playJingle queues one jingle from the jingle archive at the current music volume.
 * getWidgetClickMask works out a widget's click mask, letting a client-side flag entry take the
 * place of the widget's own mask.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.IntegerNode;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;

public class FormattedRuntimeException extends RuntimeException
{

	static final int WIDGET_MENU_LIMIT = 10;
	static final int DEFAULT_OP_SLOT = 18;
	public static final int CLICK_FLAG_MAX = 65536;
	static final int ALT_SLOT_LIMIT = 70;

	static void playJingle(int jingleId, int id, int op)
	{
		try
		{
			// Nothing plays when music volume is 0, when jingleId is -1, or when op differs from
			// the fixed expected value.
			if (ScriptOpcodes.settings.getMusicVolume(226795268) != 0 && op == -307106946 && -1 != jingleId)
			{
				if (op != -307106946)
					throw new IllegalStateException();
				ArrayList actions = new ArrayList<>();
				actions.add(new ResourceCache(WorldMapDecoration.jingleArchive, jingleId, 0, ScriptOpcodes.settings.getMusicVolume(226795268), false));
				LoginFireEffect.playSongs(actions, 0, 0, 0, 0, true, 1844567134);
				// Set only after the song list has been handed to playSongs.
				client.immediateSwap = true;
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure is rethrown wrapped and tagged with a fixed label.
			throw ExceptionWrapper.wrapError(e, "ps.ir(" + ')');
		}
	}

	public FormattedRuntimeException(String format, Object[] args)
	{
		// A format that needs more arguments than args holds makes String.format throw, while
		// extra arguments are ignored.
		super(String.format(format, args));
	}

	static int getWidgetClickMask(ScriptEvent widget, int unused)
	{
		// flags are keyed by (widget id << 32) + child index
		IntegerNode node = (IntegerNode) ((RSClient) ClientHolder.instance).getWidgetFlags().get(((long) ((Widget) widget).getId() << 32) + ((Widget) widget).getIndex());
		int clickMask;
		// With no flag entry, the widget's own click mask is used.
		if (null == node)
		{
			clickMask = ((Widget) widget).getClickMask();
		}
		else
		{
			clickMask = node.getValue();
		}

		if (client.allWidgetsAreOpTargetable)
		{
			// Sets bit 21 (2097152) on whichever mask was chosen; for example, a mask of 0 becomes
			// 2097152.
			clickMask |= 2097152;
		}

		return clickMask;
	}
}
