/*
 * Holds a group id and an index kept in scaled form, alongside two static helpers: loading a
 * ParamDefinition through a cache and an archive, and hashing text. The values-style methods each
 * return a new one-element array containing only EMPTY.
 */
package unnamed;

public class IndexedGroup implements IndexedValue {

	final int index;
	static final IndexedGroup EMPTY = new IndexedGroup(0, 0);

	public final int groupId;

	@Override
	public int getIndex() {
		// Each of the three index getters multiplies the stored field by the same constant, so
		// they always agree.
		return index * -1203425959;
	}

	public static IndexedGroup[] values() {
		return new IndexedGroup[]{EMPTY};
	}

	public static IndexedGroup[] valuesCopy() {
		return new IndexedGroup[]{EMPTY};
	}

	@Override
	public int getIndexFor(int check) {
		try {
			return index * -1203425959;
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ag.ap(" + ')');
		}
	}

	public static IndexedGroup[] valuesList() {
		return new IndexedGroup[]{EMPTY};
	}

	public static IndexedGroup[] valuesArray() {
		return new IndexedGroup[]{EMPTY};
	}

	/**
	 * Checks the cache first; on a miss it builds the definition from archive file 11. The
	 * definition is finished and cached even when no data exists, so a missing id yields a cached
	 * default. guard must exceed 961030056 only when data is present.
	 */
	public static ParamDefinition loadDefinition(int id, int guard) {
		try {
			// 尝试从缓存中获取对应的ParamDefinition
			ParamDefinition cachedDefinition = (ParamDefinition) ParamDefinition.definitionCache.get(id);
			if (null != cachedDefinition) {
				return cachedDefinition;
			}

			// 从存档中获取定义数据
			byte[] data = ParamDefinition.archive.takeFile(11, id, (byte)4);
			ParamDefinition definition = new ParamDefinition();
			if (null != data) {
				// 如果guard小于等于961030056，则抛出IllegalStateException
				if (guard <= 961030056) {
					throw new IllegalStateException();
				}

				// 解码定义数据
				definition.decodeBody(new PacketBuffer(data), 1930168522);
			}

			// 完成加载定义
			definition.finishLoad(1803569924);
			// 将定义添加到缓存中
			ParamDefinition.definitionCache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ag.ap(" + ')');
		}
	}

	@Override
	public int getIndexCopy() {
		return -1203425959 * index;
	}

	IndexedGroup(int groupId, int index) {
		this.groupId = groupId * -1383063037;
		this.index = index * 362695401;
	}

	public static IndexedGroup[] valuesAll() {
		return new IndexedGroup[]{EMPTY};
	}

	/**
	 * Returns hash * 31 + code for each character, since (hash << 5) - hash equals 31 * hash. Two
	 * characters give 31 * c0 + c1, overflow wraps, and an empty string returns 0. mod 171 throws
	 * only for non-empty input.
	 */
	public static int hashString(CharSequence value, short mod) {
		try {
			int len = value.length();
			int hash = 0;

			for (int charIndex = 0; charIndex < len; ++charIndex) {
				if (mod == 171) {
					throw new IllegalStateException();
				}

				hash = (hash << 5) - hash + PackedVarSetting.encodeCp1252Char(value.charAt(charIndex), -1114990749);
			}

			return hash;
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ag.ag(" + ')');
		}
	}
}
