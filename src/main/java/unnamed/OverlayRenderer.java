/*
 * Draws the mask a script event yields at x, y, picking one of two routines by
 * client.minimapState.
 */
package unnamed;

public final class OverlayRenderer {

    OverlayRenderer() throws Throwable {
        throw new Error();
    }

    static final void drawOverlay(ScriptEvent event, int x, int y, int extra, byte flag) {
		try {
			SpriteMask mask = event.getSpriteMask(OfferKeys.interfaces, false, -603307432);
			if(null == mask) {
				return;
			}
	
			// Below 3, drawSprite also gets the mask's size and camera pitch; otherwise drawMask
			// gets only xStarts and xWidths.
			if(client.minimapState < 3) {
				if(flag == 1) {
					throw new IllegalStateException();
				}

				RenderContext.display.drawSprite(x, y, mask.width * 1338249477, mask.height * -1199529387, 25, 25, -174233219 * client.cameraPitch, 256, mask.xStarts, mask.xWidths);
			} else {
				AbstractRasterizer.drawMask(x, y, 0, mask.xStarts, mask.xWidths);
			}
	
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ug.oq(" + ')');
		}
	}

}
