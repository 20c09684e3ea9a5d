/*
 * Tracks the staged loading of one map area's files from an Archive, moving through stages 0, 33,
 * 66 and 100 as each required file becomes ready. Setting a new area name resets the stage and
 * calls stepState at once, and later calls to stepState, resolveState or advanceState move the
 * stage forward as far as the ready files allow. The stage is held in state multiplied by a
 * constant and is read back by multiplying by another constant. finished turns true together with
 * the final stage.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class ArchiveLoader implements 

RSWorldMapArchiveLoader
{

	/**
	 * Holds reference to map archive
	 */
	Archive archive;

	/**
	 * Loading state, stored encoded; decoded as state * 1963735355
	 */
	int state = 0;

	/**
	 * Name of the map area whose files are loaded
	 */
	String areaName;

	/**
	 * Loading work is complete
	 */
	boolean finished = false;

	/**
	 * Pre loading state
	 */
	final static int STATE_NONE = 0;

	/**
	 * Texture loading state
	 */
	final static int STATE_READY = 33;

	/**
	 * Final loading state
	 */
	final static int STATE_LOADING = 66;
	
	/**
	 * Finished state
	 */
	final static int STATE_DONE = 100;

	/**
	 * Creates new archive loader from archive provided
	 */
	ArchiveLoader(Archive archiveIn) {

		this.archive = archiveIn;
	}

	/**
	 * Returns current loading state
	 */
	int readState(byte b) {
		try {
			// Converts the stored value back to a stage number; the byte argument plays no part in
			// the result.
			return this.state * 1963735355;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tl.aj(" + ')');
		}
	}
		
	int currentState() {
		return 1963735355 * this.state;
	}
	
	/**
	 * Only a non-null, non-empty name is taken. The check uses reference identity, so an equal
	 * string held in a different object still restarts loading from stage 0.
	 */
	void setAreaName(String arg) {
		if (null != arg && !arg.isEmpty()) {
			if (arg == this.areaName) {
				return;
			}
			this.areaName = arg;
			// STATE_NONE is 0, so the product is 0 and loading restarts from the first stage.
			this.state = STATE_NONE * -1653752339;
			this.finished = false;
			// Passes 3 because stepState throws IllegalStateException for any other byte; files
			// that are already ready advance the stage within this same call.
			this.stepState((byte) 3);
		}
	}
			
	int resolveState() {
		// With no area set there is nothing to load, so the loader jumps straight to the final
		// stage and reports finished.
		if (null == this.areaName) {
			this.state = -670180628;
			this.finished = true;
		} else {
			// Process map
			if (this.state * 1963735355 < STATE_READY) {
				// Stage one waits for the composite map file; while it is not ready the current
				// stage is returned unchanged and a later call retries.
				if (!this.archive.isFileReady(WorldMapCacheName.COMPOSITE_MAP.name, this.areaName, -1959421827)) {
					return this.state * 1963735355;
				}
				this.state = -478857645;
			}
			
			// Process textures
			if (this.state * 1963735355 == STATE_READY) {
				// Stage two passes when the area has no composite texture file at all or when that
				// file is ready, so an area without textures does not wait here.
				if (!this.archive.containsFile(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, 1660254005)
						|| this.archive.isFileReady(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, -1970533968)) {
					this.state = -957715290;
				} else  {
					return this.state * 1963735355;
				}
				
			}
			
			// Process archive fully
			if (this.state * 1963735355 == STATE_LOADING) {
				// The labels check passes the area name first and the labels name second, the
				// reverse order of the two checks above.
				if (!this.archive.isFileReady(this.areaName, WorldMapCacheName.LABELS.name, -1898321804)) {
					return this.state * 1963735355;
				}
				this.state = -670180628;
				this.finished = true;
			}
		}

		// Several stages can pass in one call when their files are ready, e.g. from 0 straight to
		// 100 if all three files are ready.
		return this.state * 1963735355;
	}
	
	/**
	 * Runs the same three stage checks as resolveState, with the texture condition written as its
	 * negation: it waits only while a texture file exists and is not yet ready.
	 */
	int advanceState() {
		// Finished if no archive
		if (null == this.areaName) {
			// Encoded STATE_DONE
			this.state = -670180628;
			// Set finished
			this.finished = true;
		} else {
			// Processes map chunks until STATE_READY
			if (this.state * 1963735355 < STATE_READY) {
				if (!this.archive.isFileReady(WorldMapCacheName.COMPOSITE_MAP.name, this.areaName, -2062207917)) {
					return this.state * 1963735355;
				}
				this.state = -478857645;
			}

			// Processes Textures
			if (this.state * 1963735355 == STATE_READY) {
				if (this.archive.containsFile(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, 1867122623) && !this.archive.isFileReady(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, -2015596131)) {
					return this.state * 1963735355;
				}
				this.state = -957715290; 
			}

			if (this.state * 1963735355 == STATE_LOADING) {
				if (!this.archive.isFileReady(this.areaName, WorldMapCacheName.LABELS.name, -1814599775)) {
					return this.state * 1963735355;
				}
				this.state = -670180628;
				this.finished = true;
			}
		}

		return this.state * 1963735355;
	}
	
	/**
	 * isDone, isComplete, isLoaded and checkDone all return the finished flag, which turns true
	 * only together with the final stage, including immediately when no area name is set.
	 */
	boolean isDone() {
		// Returns whether work is finished
		return this.finished;
	}
	
	/**
	 * Same stage walk as advanceState, but b must be 3: any other value throws
	 * IllegalStateException unless the stage is already final. Runtime errors are rethrown through
	 * ExceptionWrapper.wrapError with a method tag.
	 */
	int stepState(byte b) {
		try {
			if (null == this.areaName) 
			{
				if (b != 3) 
				{
					throw new IllegalStateException();
				}
				
				// Encoded STATE_DONE
				this.state = -670180628;
				this.finished = true;
			} 
			else 
			{
				// Load map until state reaches STATE_READY
				if (this.state * 1963735355 < STATE_READY) {
					if (b != 3) {
						throw new IllegalStateException();
					}
					if (!this.archive.isFileReady(WorldMapCacheName.COMPOSITE_MAP.name, this.areaName, -1755362504)) {
						if (b != 3) {
							throw new IllegalStateException();
						}
						return this.state * 1963735355;
					}
					// Encoded STATE_READY
					this.state = -478857645;
				}
				
				// Update textures until STATE_LOADING
				if (this.state * 1963735355 == STATE_READY) {
					if (b != 3) {
						throw new IllegalStateException();
					}
					if (this.archive.containsFile(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, 1879075674)) {
						if (b != 3) {
							throw new IllegalStateException();
						}
						if (!this.archive.isFileReady(WorldMapCacheName.COMPOSITE_TEXTURE.name, this.areaName, -2050220755)) {
							if (b != 3) {
								throw new IllegalStateException();
							}
							return this.state * 1963735355;
						}
					}
					// Encoded STATE_LOADING
					this.state = -957715290;
				}
				
				// Processes final state
				if (this.state * 1963735355 == STATE_LOADING) 
				{
					if (b != 3) 
					{
						throw new IllegalStateException();
					}
					if (!this.archive.isFileReady(this.areaName, WorldMapCacheName.LABELS.name, -1996644646)) 
					{
						if (b != 3) {
							throw new IllegalStateException();
						}
						return this.state * 1963735355;
					}
					// Assign state to STATE_DONE
					this.state = -670180628;
					// set finished to true
					this.finished = true;
				}
			}
			return this.state * 1963735355;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tl.ap(" + ')');
		}
	}

	int stateValue() {
		// Returns current loading state
		return this.state * 1963735355;
	}
	
	/**
	 * Returns whether the archive is done loading or not
	 */
	boolean checkDone(byte b) {
		try {
			return this.finished;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tl.af(" + ')');
		}
	}

	/**
	 * Sets archive name and restarts loading.
	 */
	void setArchiveName(String s, int check) {
		// A null name does nothing. With a non-null name, check must not equal -691011675, or an
		// IllegalStateException is thrown before anything else happens.
		try {
			if (s != null) {
				if (check == -691011675) {
					throw new IllegalStateException();
				}

				// An empty name leaves the loader unchanged. Otherwise the name is compared by
				// reference, as in setAreaName, before loading restarts at stage 0 and is stepped
				// once.
				if (!s.isEmpty()) {
					if (s == this.areaName) {
						return;
					}

					this.areaName = s;
					this.state = STATE_NONE * 0;
					this.finished = false;
					stepState((byte) 3);
					return;
				}

				if (check == -691011675) {
					throw new IllegalStateException();
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tl.am(" + ')');
		}
	}

	boolean isComplete() {
		return this.finished;
	}

	boolean isLoaded() {
		return this.finished;
	}
	
	/**
	 * Behaves like setAreaName: a non-null, non-empty name that is a different reference resets
	 * the stage to 0, clears finished and steps once.
	 */
	void setName(String name) {
		if (name != null && !name.isEmpty()) {
			if (name == this.areaName) {
				return;
			}

			this.areaName = name;
			this.state = STATE_NONE * 0;
			this.finished = false;
			stepState((byte) 3);
		}
	}

}
