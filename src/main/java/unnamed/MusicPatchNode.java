package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSMusicPatchNode;

@SuppressWarnings("all")
public class MusicPatchNode extends LinkableNode implements RSMusicPatchNode {

	MusicPatch2 patchGroup;
	MusicPatch patchBank;
	RawSound patchSet;
	static Archive2 patchArchive;
	int patchCursor;
	int patchVolume;
	int patchTempo;
	int patchDuration;
	int patchLoop;
	int patchPitch;
	public static final String DOB_UPDATE_MESSAGE = "Updating date of birth...";
	int patchPan;
	int patchMode;
	int patchAttack;
	int patchRelease;
	int patchSustain;
	int patchDecay;
	int patchChannel;
	AnimationPlayer patchData;
	int patchOffset;
	final static int MAX_PATCH_SIZE = 1048576;
	int patchLength;
	int patchIndex;
	int patchRate;
	final static int FORMAT_VERSION = 1;
	final static int PATCH_TYPE_COUNT = 26;

	MusicPatchNode() {
	}

	void clear(byte unused) {
		try {
			this.patchBank = null;
			this.patchSet = null;
			this.patchGroup = null;
			this.patchData = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mv.am(" + ')');
		}
	}

	public static void writeReflectionData(PacketBuffer buffer, byte guard) {
		try {
			ReflectionPatch patch = (ReflectionPatch) PatchCache.reflectStore.headNode();
			if (null != patch) {
				int originalPosition = buffer.offset * -1309784879;
				buffer.writeInt(patch.header * -853527651, (byte) 8);

				for (int i = 0; i < patch.count * -277541407; ++i) {
					if (0 != patch.values[i]) {
						if (guard == 16) {
							throw new IllegalStateException();
						}

						buffer.writeCode(patch.values[i], -202644955);
					} else {
						try {
							int kind = patch.types[i];
							if (0 == kind) {
								int staticValue = patch.fields[i].getInt((Object) null);
								buffer.writeCode(0, -202644955);
								buffer.writeInt(staticValue, (byte) 8);
							} else if (1 == kind) {
								if (guard == 16) {
									throw new IllegalStateException();
								}

								patch.fields[i].setInt((Object) null, patch.intValues[i]);
								buffer.writeCode(0, -202644955);
							} else if (kind == 2) {
								int fieldModifiers = patch.fields[i].getModifiers();
								buffer.writeCode(0, -202644955);
								buffer.writeInt(fieldModifiers, (byte) 8);
							}

							if (kind == 3) {
								if (guard == 16) {
									throw new IllegalStateException();
								}

								Method method = patch.methods[i];
								byte[][] patchBytes = patch.args[i];
								Object[] arguments = new Object[patchBytes.length];

								for (int j = 0; j < patchBytes.length; ++j) {
									if (guard == 16) {
										throw new IllegalStateException();
									}

									ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(patchBytes[j]));
									arguments[j] = inputStream.readObject();
								}

								Object result = method.invoke((Object) null, arguments);
								if (null == result) {
									buffer.writeCode(0, -202644955);
								} else if (result instanceof Number) {
									if (guard == 16) {
										return;
									}

									Number number = (Number) result;
									buffer.writeCode(1, -202644955);
									buffer.writeLong(number.longValue());
								} else if (result instanceof String) {
									if (guard == 16) {
										throw new IllegalStateException();
									}

									String string = (String) result;
									buffer.writeCode(2, -202644955);
									buffer.writeString(string, -252314378);
								} else {
									buffer.writeCode(4, -202644955);
								}
							} else if (4 == kind) {
								if (guard == 16) {
									throw new IllegalStateException();
								}

								int methodModifiers = patch.methods[i].getModifiers();
								buffer.writeCode(0, -202644955);
								buffer.writeInt(methodModifiers, (byte) 8);
							}
						} catch (ClassNotFoundException ignored) {
							buffer.writeCode(-10, -202644955);
						} catch (InvalidClassException ignored) {
							buffer.writeCode(-11, -202644955);
						} catch (StreamCorruptedException ignored) {
							buffer.writeCode(-12, -202644955);
						} catch (OptionalDataException ignored) {
							buffer.writeCode(-13, -202644955);
						} catch (IllegalAccessException ignored) {
							buffer.writeCode(-14, -202644955);
						} catch (IllegalArgumentException ignored) {
							buffer.writeCode(-15, -202644955);
						} catch (InvocationTargetException ignored) {
							buffer.writeCode(-16, -202644955);
						} catch (SecurityException ignored) {
							buffer.writeCode(-17, -202644955);
						} catch (IOException ignored) {
							buffer.writeCode(-18, -202644955);
						} catch (NullPointerException ignored) {
							buffer.writeCode(-19, -202644955);
						} catch (Exception ignored) {
							buffer.writeCode(-20, -202644955);
						} catch (Throwable ignored) {
							buffer.writeCode(-21, -202644955);
						}
					}
				}

				buffer.setPosition(originalPosition, 243752382);
				patch.reset();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "mv.ap(" + ')');
		}
	}

	void clear3() {
		this.patchBank = null;
		this.patchSet = null;
		this.patchGroup = null;
		this.patchData = null;
	}

	void clear2() {
		this.patchBank = null;
		this.patchSet = null;
		this.patchGroup = null;
		this.patchData = null;
	}

	void release() {
		this.patchBank = null;
		this.patchSet = null;
		this.patchGroup = null;
		this.patchData = null;
	}

}
