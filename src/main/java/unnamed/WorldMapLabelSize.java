/*
 * Three fixed label sizes, each carrying a font size, an id and a zoom threshold, all stored
 * scaled. The lookups scan the three constants for a matching scaled id. The visibility checks
 * compare a zoom value against the scaled threshold. A separate static helper resets a clock's
 * samples and two shared 32-entry long arrays.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class WorldMapLabelSize implements RSWorldMapLabelSize {
	public static final WorldMapLabelSize LARGE = new WorldMapLabelSize(2, 0, 4);
	public static final WorldMapLabelSize MEDIUM = new WorldMapLabelSize(1, 1, 2);
	public static final WorldMapLabelSize SMALL = new WorldMapLabelSize(0, 2, 0);
	final int fontSize;
	final int sizeId;
	final int zoomThreshold;
	static IndexedSprite[] cachedTexts;
	static int counter = 0;
	
	/**
	 * Linear scan in the order SMALL, MEDIUM, LARGE, comparing each scaled sizeId with id. Returns
	 * the first match, or null when none of the three matches.
	 */
	static WorldMapLabelSize fromId(int id) {
		WorldMapLabelSize[] sizes = new WorldMapLabelSize[]{SMALL, MEDIUM, LARGE};
		
		for (int index = 0; index < sizes.length; ++index) {
			WorldMapLabelSize size = sizes[index];
			if (174702113 * size.sizeId == id) {
				return size;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns true when zoom is at least the scaled threshold. When that test passes and guard is
	 * 304 or less, it throws instead, and the catch rethrows the result of wrapError.
	 */
	boolean isVisibleAtZoom(float zoom, short guard) {
		try {
			boolean visible;
			if (zoom >= 478381797 * this.zoomThreshold) {
				if (guard <= 304) {
					throw new IllegalStateException();
				}
				
				visible = true;
			} else {
				visible = false;
			}
			
			return visible;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jm.am(" + ')');
		}
	}
	
	/**
	 * Same lookup as fromId, but a guard equal to 321774629 throws on the first loop pass before
	 * any element is checked; any other guard gives fromId's result.
	 */
	static WorldMapLabelSize fromIdChecked(int id, int guard) {
		try {
			WorldMapLabelSize[] sizes = new WorldMapLabelSize[]{SMALL, MEDIUM, LARGE};
			
			for (int index = 0; index < sizes.length; ++index) {
				if (guard == 321774629) {
					throw new IllegalStateException();
				}
				
				WorldMapLabelSize size = sizes[index];
				if (174702113 * size.sizeId == id) {
					if (guard == 321774629) {
						throw new IllegalStateException();
					}
					
					return size;
				}
			}
			
			return null;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jm.ap(" + ')');
		}
	}
	
	/**
	 * Same threshold test as isVisibleAtZoom without the guard, so it never throws; isVisibleAlt
	 * below is identical.
	 */
	boolean isVisibleSmall(float zoom) {
		return zoom >= 478381797 * this.zoomThreshold;
	}
	
	boolean isVisibleAlt(float zoom) {
		return zoom >= 478381797 * this.zoomThreshold;
	}
	
	WorldMapLabelSize(int fontSize, int sizeId, int zoomThreshold) {
		this.fontSize = fontSize * 761616359;
		this.sizeId = sizeId * 1689339361;
		this.zoomThreshold = zoomThreshold * -220477715;
	}
	
	/**
	 * Resets the clock's samples from 65280, zeroes the first 32 entries of maskLow and then
	 * maskHigh, and clears TimingState.sixth. A guard of 1011135343 or less returns on the first
	 * loop pass, right after the clock reset, leaving both arrays and the counter untouched.
	 */
	protected static final void clearBitmasks(int guard) {
		try {
			TextEditor.clock.zeroSamplesFrom(65280);
			
			int index;
			for (index = 0; index < 32; ++index) {
				if (guard <= 1011135343) {
					return;
				}
				
				CameraOffsetX.maskLow[index] = 0L;
			}
			
			for (index = 0; index < 32; ++index) {
				if (guard <= 1011135343) {
					throw new IllegalStateException();
				}
				
				CameraOffsetX.maskHigh[index] = 0L;
			}
			
			TimingState.sixth = 0;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jm.bn(" + ')');
		}
	}
}
