/*
 * Loads a model by id, returning it from Caches.modelCache if present. Otherwise it reads the file
 * from the model archive and checks that the index-archive file named in its header exists. It
 * then creates the shared thread pool if needed and builds a LoadTaskOwner. It returns null when
 * the file is missing, the index file is missing or construction throws.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ModelLoader {

	public static final int FLAG_ENABLED = 1;
	public static final int FLAG_DISABLED = 0;
	static final int DEFAULT_PRIORITY = 7;

	static LoadTaskOwner loadModel(int id, byte pad) {
		try {
			LoadTaskOwner cached = (LoadTaskOwner)Caches.modelCache.get(id);
			if(cached != null) {
				if(pad == 5) {
					throw new IllegalStateException();
				}

				return cached;
			}

			Archive modelArchive = Caches.modelArchive;
			Archive indexArchive = TextCodec.archive;
			// The high 16 bits of id pick the group and the low 16 bits the file, so id 196613
			// reads group 3, file 5.
			byte[] data = modelArchive.getFile(id >> 16 & '\uffff', id & '\uffff', -1888386965);
			LoadTaskOwner owner;
			if(data == null) {
				if(pad == 5) {
					throw new IllegalStateException();
				}

				owner = null;
			} else {
				boolean valid = true;
				// bytes 1 and 2 of the file hold the group id in the index archive
				int idFile = (data[1] & 255) << 8 | data[2] & 255;
				if(null == indexArchive.getFile(idFile, 0, -1922981316)) {
					if(pad == 5) {
						throw new IllegalStateException();
					}

					valid = false;
				}

				if(!valid) {
					if(pad == 5) {
						throw new IllegalStateException();
					}

					owner = null;
				} else {
					// The executor is created once, on the first load that gets this far, and is
					// sized from the available processor count.
					if(null == RestRequest.executor) {
						if(pad == 5) {
							throw new IllegalStateException();
						}

						Settings.threadCount = Runtime.getRuntime().availableProcessors() * -1292810561;
						RestRequest.executor = new ThreadPoolExecutor(0, Settings.threadCount * 1131751743, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + 1506024604 * Settings.threadCount), new ClockState());
					}

					try {
						owner = new LoadTaskOwner(modelArchive, indexArchive, id, false);
					} catch (Exception e) {
						owner = null;
					}
				}
			}

			if(owner != null) {
				if(pad == 5) {
					throw new IllegalStateException();
				}

				// Only successful loads are cached, so a failed id is retried on the next call.
				Caches.modelCache.put(owner, id);
			}

			return owner;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qc.av(" + ')');
		}
	}

	ModelLoader() throws Throwable {
		throw new Error();
	}
}
