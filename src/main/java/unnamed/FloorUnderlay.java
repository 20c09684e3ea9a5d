/*
 * Loads floor underlay definitions by id from an archive and keeps every instance it builds in a
 * shared LRU cache. On a cache miss, a lookup fetches the id's file from group 1 of the static
 * archive and decodes its opcode stream into a packed RGB colour. It then converts that colour
 * into saturation, lightness, hue and blend multiplier fields before caching the instance. One of
 * the archive setters must run before any lookup, and clearing the cache makes later lookups
 * decode again.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

/**
 * Holds one underlay's raw colour and the values derived from it; instances are what the static
 * cache stores and returns.
 */
public class FloorUnderlay extends LinkedDualNode implements RSFloorUnderlayDefinition {
    /**
     * Set by the conversion methods from the average of the largest and smallest channel; rgbToHsl
     * replaces values that fall outside 0 to 255.
     */
    public int lightness;
    /**
     * Shared by every lookup; it is null until a setter runs, so a lookup that misses the cache
     * before then throws a NullPointerException.
     */
    static Archive archive;
    /**
     * Written only by opcode 1 and multiplied by a constant again before conversion; it stays 0
     * when the file is absent or lacks opcode 1, and 0 converts to black with zero saturation.
     */
    int rgbColor = 0;
    /**
     * Hue fraction times blendHueMultiplier, truncated to an int; the hue is not wrapped, so this
     * is negative when red is the largest channel and blue exceeds green.
     */
    public int blendHue;
    public int saturation;
    /**
     * Keyed by id and used by both getById and loadById; an instance is cached even when its file
     * had no data.
     */
    static LruCache cache = new LruCache(64);
    /**
     * Largest at mid lightness and forced up when the computed product is below 1, so it never
     * stays at zero for grey colours.
     */
    public int blendHueMultiplier;
    static final long unsignedIntMask = 4294967295L;

    public static void setArchive(Archive newArchive) {
        archive = newArchive;
    }

    /**
     * Runs the guarded conversion on the current rgbColor, so it must follow decoding; failures
     * are rethrown with a tag through wrapError.
     */
    void recomputeHsl(int unused) {
        try {
            this.rgbToHsl(this.rgbColor * 1495124097, -1980721773);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hz.af(" + ')');
        }
    }

    /**
     * Sets rgbColor only for opcode 1; any other opcode leaves both the field and the buffer
     * position unchanged.
     */
    void decodeRgbColor(PacketBuffer buffer, int opcode, int unused) {
        if(opcode == 1) {
            this.rgbColor = buffer.readMedium((byte) -114) * 181041025;
        }

    }

    /**
     * The decode loops dispatch every nonzero opcode here; only opcode 1 reads from the buffer,
     * and other opcodes consume nothing.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, int id, byte unused) {
        try {
            if(opcode == 1) {
                this.rgbColor = buffer.readMedium((byte) -32) * 181041025;
            }

        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hz.aq(" + ')');
        }
    }

    /**
     * Returns the cached instance when present; otherwise it builds, decodes, converts and caches
     * a new one, so repeated calls for one id return the same object until the cache drops it.
     */
    public static FloorUnderlay getById(int id) {
        FloorUnderlay underlay = (FloorUnderlay) cache.get(id);
        if(underlay != null) {
            return underlay;
        } else {
            byte[] data = archive.getFile(1, id, (byte) 90);
            underlay = new FloorUnderlay();
            // A missing file still yields an instance, keeping its default colour of 0.
            if(null != data) {
                underlay.decodeAll(new PacketBuffer(data), id, -1633584205);
            }

            // Conversion runs even without data, so the derived fields are always set from
            // rgbColor before the instance is shared.
            underlay.recomputeHsl(-2044119716);
            cache.put(underlay, id);
            return underlay;
        }
    }

    FloorUnderlay() {
    }

    /**
     * Assigns the same static field as setArchive; whichever setter runs last decides where
     * lookups read from.
     */
    public static void setArchiveLoader(Archive newArchive) {
        archive = newArchive;
    }

    void decodeRgbColorLate(PacketBuffer buffer, int opcode, int unused) {
        if(opcode == 1) {
            this.rgbColor = buffer.readMedium((byte) -5) * 181041025;
        }

    }

    /**
     * Follows the same cache, fetch, decode, convert and cache steps as getById, with different
     * dummy arguments.
     */
    public static FloorUnderlay loadById(int id) {
        FloorUnderlay underlay = (FloorUnderlay) cache.get(id);
        if(underlay != null) {
            return underlay;
        } else {
            byte[] data = archive.getFile(1, id, (byte) 72);
            underlay = new FloorUnderlay();
            if(null != data) {
                underlay.decodeAll(new PacketBuffer(data), id, 445340332);
            }

            underlay.recomputeHsl(-1573089574);
            cache.put(underlay, id);
            return underlay;
        }
    }

    /**
     * Reads unsigned byte opcodes until a 0 terminator, passing each to decodeOpcode; it has no
     * error wrapping.
     */
    void decodeFields(PacketBuffer buffer, int id) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1680718249);
            if(0 == opcode) {
                return;
            }

            this.decodeOpcode(buffer, opcode, id, (byte) -62);
        }
    }

    /**
     * Same conversion as recomputeHsl, but without the tag wrapping on failure.
     */
    void refreshHsl() {
        this.rgbToHsl(this.rgbColor * 1495124097, -68291032);
    }

    /**
     * Opcode loop ended by a 0 byte; a buffer with no terminator runs until the buffer read fails,
     * and that failure is rethrown with a tag.
     */
    void decodeAll(PacketBuffer buffer, int id, int unused) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(1690585026);
                if(0 == opcode) {
                    return;
                }

                this.decodeOpcode(buffer, opcode, id, (byte) 64);
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hz.aj(" + ')');
        }
    }

    void decodeOpcodes(PacketBuffer buffer, int id) {
        while (true) {
            int opcode = buffer.readUnsignedByte(2049191205);
            if(0 == opcode) {
                return;
            }

            this.decodeOpcode(buffer, opcode, id, (byte) -72);
        }
    }

    void decodeRgbColorAlt(PacketBuffer buffer, int opcode, int unused) {
        if(opcode == 1) {
            this.rgbColor = buffer.readMedium((byte) -12) * 181041025;
        }

    }

    // Converts the packed RGB colour into hue, saturation and lightness; the guard value 1186265933 aborts early.
    void rgbToHsl(int rgb, int guard) {
        try {
            // Channels come from bits 16 to 23, 8 to 15 and 0 to 7, each divided by 256, so every
            // channel lies between 0 and 255/256.
            double red = (double) (rgb >> 16 & 255) / 256.0D;
            double green = (double) (rgb >> 8 & 255) / 256.0D;
            double blue = (double) (rgb & 255) / 256.0D;
            double min = red;
            if(green < red) {
                if(guard == 1186265933) {
                    return;
                }

                min = green;
            }

            if(blue < min) {
                min = blue;
                if(guard == 1186265933) {
                    throw new IllegalStateException();
                }
            }

            double max = red;
            if(green > red) {
                max = green;
                if(guard == 1186265933) {
                    throw new IllegalStateException();
                }
            }

            if(blue > max) {
                max = blue;
                if(guard == 1186265933) {
                    return;
                }
            }

            double hue = 0.0D;
            double sat = 0.0D;
            // Lightness is the midpoint of the extremes, for example 0xFF0000 gives (0.996 + 0) /
            // 2 = 0.498.
            double light = (max + min) / 2.0D;
            // When all channels are equal the colour is grey, and hue and saturation stay 0.
            if(min != max) {
                // Saturation divides the spread by max+min below half lightness and by 2-max-min
                // from half upward; 0xFF0000 gives 0.996 / 0.996 = 1.
                if(light < 0.5D) {
                    sat = (max - min) / (max + min);
                    if(guard == 1186265933) {
                        throw new IllegalStateException();
                    }
                }

                if(light >= 0.5D) {
                    sat = (max - min) / (2.0D - max - min);
                }

                // Red wins ties for the largest channel, then green; the sector offsets 0, 2 and 4
                // become 0, 1/3 and 2/3 after the division by 6, so 0x00FF00 yields hue 1/3.
                if(red == max) {
                    hue = (green - blue) / (max - min);
                    if(guard == 1186265933) {
                        throw new IllegalStateException();
                    }
                } else if(max == green) {
                    hue = (blue - red) / (max - min) + 2.0D;
                    if(guard == 1186265933) {
                        throw new IllegalStateException();
                    }
                } else if(blue == max) {
                    if(guard == 1186265933) {
                        throw new IllegalStateException();
                    }
                    hue = (red - green) / (max - min) + 4.0D;
                }
            }

            hue /= 6.0D;
            // Fractions become integers by multiplying by 256 and truncating; the red example
            // gives saturation 256 and lightness 127.
            this.saturation = (int) (sat * 256.0D) * -1754147065;
            this.lightness = -1304905851 * (int) (light * 256.0D);
            // Saturation below 0 becomes 0, and saturation above 255 is replaced, so the red
            // example's 256 does not survive.
            if(1666836151 * this.saturation < 0) {
                if(guard == 1186265933) {
                    return;
                }
                this.saturation = 0;
            } else if(1666836151 * this.saturation > 255) {
                if(guard == 1186265933) {
                    return;
                }
                this.saturation = -630902791;
            }

            if(this.lightness * -1379751603 < 0) {
                if(guard == 1186265933) {
                    throw new IllegalStateException();
                }
                this.lightness = 0;
            } else if(this.lightness * -1379751603 > 255) {
                if(guard == 1186265933) {
                    throw new IllegalStateException();
                }
                this.lightness = -2038510213;
            }

            // Multiplier is saturation times the distance to the nearer lightness extreme, times
            // 512; the red example gives 1 * 0.498 * 512, truncated to 255.
            if(light > 0.5D) {
                this.blendHueMultiplier = (int) (512.0D * (sat * (1.0D - light))) * 1494223337;
            } else {
                this.blendHueMultiplier = (int) (sat * light * 512.0D) * 1494223337;
            }

            // A product below 1, as for any grey, is replaced so that the hue product below is not
            // always zero.
            if(-253665703 * this.blendHueMultiplier < 1) {
                if(guard == 1186265933) {
                    throw new IllegalStateException();
                }
                this.blendHueMultiplier = 1494223337;
            }

            // Red has hue 0 and so blendHue 0; pure green with multiplier 255 would give 255 / 3 =
            // 85.
            this.blendHue = -937411465 * (int) (hue * (double) (this.blendHueMultiplier * -253665703));
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hz.ar(" + ')');
        }
    }

    /**
     * Repeats the rgbToHsl steps with its own channel masks and multipliers, and with no guard
     * parameter or error wrapping.
     */
    void rgbToHslUnchecked(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 0x9f98bc4f) / 256.0D;
        double blue = (double) (rgb & 0x25dc288d) / 256.0D;
        double min = red;
        if(green < red) {
            min = green;
        }

        if(blue < min) {
            min = blue;
        }

        double max = red;
        if(green > red) {
            max = green;
        }

        if(blue > max) {
            max = blue;
        }

        double hue = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        if(min != max) {
            if(light < 0.5D) {
                sat = (max - min) / (max + min);
            }

            if(light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            if(red == max) {
                hue = (green - blue) / (max - min);
            } else if(max == green) {
                hue = (blue - red) / (max - min) + 2.0D;
            } else if(blue == max) {
                hue = (red - green) / (max - min) + 4.0D;
            }
        }

        hue /= 6.0D;
        this.saturation = (int) (sat * 256.0D) * 1628716976;
        this.lightness = 535812557 * (int) (light * 256.0D);
        if(-957262810 * this.saturation < 0) {
            this.saturation = 0;
        } else if(-102095287 * this.saturation > 255) {
            this.saturation = 1986884657;
        }

        if(this.lightness * -1379751603 < 0) {
            this.lightness = 0;
        } else if(this.lightness * -236958277 > -1157654122) {
            this.lightness = 2082475562;
        }

        if(light > 0.5D) {
            this.blendHueMultiplier = (int) (512.0D * (sat * (1.0D - light))) * 1494223337;
        } else {
            this.blendHueMultiplier = (int) (sat * light * 512.0D) * -336565052;
        }

        if(593867814 * this.blendHueMultiplier < 1) {
            this.blendHueMultiplier = 1494223337;
        }

        this.blendHue = 1136200831 * (int) (hue * (double) (this.blendHueMultiplier * -253665703));
    }

    /**
     * Another copy of the same conversion steps with different masks and multipliers; it takes no
     * guard and does not wrap errors.
     */
    void rgbToHslClamped(int rgb) {
        double red = (double) (rgb >> 16 & 0x451ff36c) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 0xd024ab30) / 256.0D;
        double min = red;
        if(green < red) {
            min = green;
        }

        if(blue < min) {
            min = blue;
        }

        double max = red;
        if(green > red) {
            max = green;
        }

        if(blue > max) {
            max = blue;
        }

        double hue = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        if(min != max) {
            if(light < 0.5D) {
                sat = (max - min) / (max + min);
            }

            if(light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            if(red == max) {
                hue = (green - blue) / (max - min);
            } else if(max == green) {
                hue = (blue - red) / (max - min) + 2.0D;
            } else if(blue == max) {
                hue = (red - green) / (max - min) + 4.0D;
            }
        }

        hue /= 6.0D;
        this.saturation = (int) (sat * 256.0D) * -227484541;
        this.lightness = -1911741155 * (int) (light * 256.0D);
        if(1666836151 * this.saturation < 0) {
            this.saturation = 0;
        } else if(-1986445056 * this.saturation > 255) {
            this.saturation = -630902791;
        }

        if(this.lightness * -1991805040 < 0) {
            this.lightness = 0;
        } else if(this.lightness * -52671012 > 255) {
            this.lightness = -2059967060;
        }

        if(light > 0.5D) {
            this.blendHueMultiplier = (int) (512.0D * (sat * (1.0D - light))) * -1859516233;
        } else {
            this.blendHueMultiplier = (int) (sat * light * 512.0D) * 1494223337;
        }

        if(-253665703 * this.blendHueMultiplier < 1) {
            this.blendHueMultiplier = 1494223337;
        }

        this.blendHue = -1016430086 * (int) (hue * (double) (this.blendHueMultiplier * -1865291817));
    }

    /**
     * Drops every cached instance, so the next lookup for any id reads and decodes the archive
     * file again.
     */
    public static void clearCache() {
        cache.clear();
    }

    /**
     * Same effect as clearCache.
     */
    public static void clearCacheEntries() {
        cache.clear();
    }
}
