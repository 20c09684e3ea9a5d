/*
 * Decodes one Vorbis residue setup and later rebuilds residue vectors into a float array. The
 * constructor reads the setup fields in stream order from the shared VorbisTables.bitReader and
 * expands a per-class cascade bitmask into bookMap. Each decode method clears the output and then
 * runs eight passes. In pass 0 it reads classification words with the codebook at codebookIndex
 * and splits each word into per-partition classes. In every pass, each partition whose class has a
 * book for that pass gets that book's vectors added into the output. All five decode methods share
 * one body, so a change to the algorithm has to be repeated in each.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class ResidueDecoder implements RSVorbisResidue {

    /**
     * Index into VorbisTables.codebooks of the book that encodes classification words; its
     * dimensions give how many partition classes one word carries.
     */
    int codebookIndex;
    /**
     * Start of the decoded range in the output; partition p begins at begin + p * partSize.
     */
    int begin;
    /**
     * End of the range; only whole partitions that fit in end - begin are decoded, and any shorter
     * remainder stays zero.
     */
    int end;
    /**
     * Read as the stored value plus one, so a stored zero means one value per partition.
     */
    int partSize;
    /**
     * Number of partition classes, also stored minus one; it is the radix used to split a
     * classification word into per-partition digits.
     */
    int classifications;
    /**
     * Zero selects interleaved placement of vector components inside a partition; any other value
     * places them one after another.
     */
    int type;
    /**
     * Flattened classifications-by-8 table: entry cls * 8 + pass holds the codebook for that class
     * in that pass, or -1 when the class has no book in that pass.
     */
    int[] bookMap;

    /**
     * Expects reader to sit at this channel's residue data; the first length values are zeroed, so
     * vectors are summed onto a cleared buffer.
     */
    void decodeInterleaved(float[] output, int length, boolean silent, BitReader reader) {
        for (int k = 0; k < length; k++) {
            output[k] = 0.0F;
        }

        // A silent channel still leaves a zeroed buffer and consumes no bits.
        if (silent) {
            return;
        }

        int dimensions = VorbisTables.codebooks[codebookIndex].dimensions;
        // Truncating division, e.g. begin 0, end 100, partSize 32 gives 3 partitions and leaves
        // the last 4 values untouched.
        int count = (end - begin) / partSize;
        int[] classes = new int[count];

        // Classes are read only in pass 0 and kept in classes for passes 1 to 7, so that array has
        // to outlive the pass loop.
        for (int pass = 0; pass < 8; pass++) {
            int p = 0;

            while (p < count) {
                int d;

                if (pass == 0) {
                    // One codeword packs dimensions class digits, most significant first: with
                    // dimensions 2 and classifications 3, entry 7 gives classes[p + 1] = 7 % 3 =
                    // 1, then 7 / 3 = 2, so classes[p] = 2. Digits past count are dropped.
                    d = VorbisTables.codebooks[codebookIndex].readEntry(reader);

                    for (int j = dimensions - 1; j >= 0; --j) {
                        if (p + j < count) {
                            classes[p + j] = d % classifications;
                        }

                        d /= classifications;
                    }
                }

                // d is reused as a counter once the word is consumed; the loop walks the
                // partitions one word covers, and the break below stops it early when the last
                // word reaches past count.
                for (d = 0; d < dimensions; ++d) {
                    int cls = classes[p];
                    // A -1 here means this class adds nothing in this pass, and no bits are read
                    // for the partition.
                    int book = bookMap[cls * 8 + pass];

                    if (book >= 0) {
                        int offset = begin + p * partSize;
                        VorbisCodebook codebook = VorbisTables.codebooks[book];
                        float[] vector;
                        int k;
                        if (type == 0) {
                            // Interleaved layout: with partSize 8 and a 2-dimensional book, step
                            // is 4, so the vector read at k = 0 fills offsets 0 and 4, and the one
                            // at k = 1 fills 1 and 5.
                            int step = partSize / codebook.dimensions;

                            for (k = 0; k < step; k++) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; j++) {
                                    output[offset + k + j * step] += vector[j];
                                }
                            }
                        } else {
                            // Contiguous layout: each vector fills the next codebook.dimensions
                            // slots, and k advances by one per component rather than per vector.
                            k = 0;

                            while (k < partSize) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; ++j) {
                                    output[offset + k] += vector[j];
                                    ++k;
                                }
                            }
                        }
                    }

                    // p advances once per partition handled by this word, so the outer while moves
                    // on to the next classification word.
                    ++p;
                    if (p >= count) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same classification and placement steps as decodeInterleaved, driven by the same fields.
     */
    void decodeSequential(float[] output, int length, boolean silent, BitReader reader) {
        for (int k = 0; k < length; k++) {
            output[k] = 0.0F;
        }

        if (silent) {
            return;
        }

        int dimensions = VorbisTables.codebooks[codebookIndex].dimensions;
        int count = (end - begin) / partSize;
        int[] classes = new int[count];

        for (int pass = 0; pass < 8; pass++) {
            int p = 0;

            while (p < count) {
                int d;

                if (pass == 0) {
                    d = VorbisTables.codebooks[codebookIndex].readEntry(reader);

                    for (int j = dimensions - 1; j >= 0; --j) {
                        if (p + j < count) {
                            classes[p + j] = d % classifications;
                        }

                        d /= classifications;
                    }
                }

                for (d = 0; d < dimensions; ++d) {
                    int cls = classes[p];
                    // Pass and class together pick the book, so one partition can take up to eight
                    // books across the passes.
                    int book = bookMap[cls * 8 + pass];

                    if (book >= 0) {
                        int offset = begin + p * partSize;
                        VorbisCodebook codebook = VorbisTables.codebooks[book];
                        float[] vector;
                        int k;
                        if (type == 0) {
                            int step = partSize / codebook.dimensions;

                            for (k = 0; k < step; k++) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; j++) {
                                    output[offset + k + j * step] += vector[j];
                                }
                            }
                        } else {
                            k = 0;

                            while (k < partSize) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; ++j) {
                                    output[offset + k] += vector[j];
                                    ++k;
                                }
                            }
                        }
                    }

                    ++p;
                    if (p >= count) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same steps as decodeInterleaved; output must have room for begin + count * partSize values.
     */
    void decodeChannel(float[] output, int length, boolean silent, BitReader reader) {
        for (int k = 0; k < length; k++) {
            output[k] = 0.0F;
        }

        if (silent) {
            return;
        }

        int dimensions = VorbisTables.codebooks[codebookIndex].dimensions;
        int count = (end - begin) / partSize;
        int[] classes = new int[count];

        for (int pass = 0; pass < 8; pass++) {
            int p = 0;

            while (p < count) {
                int d;

                if (pass == 0) {
                    d = VorbisTables.codebooks[codebookIndex].readEntry(reader);

                    for (int j = dimensions - 1; j >= 0; --j) {
                        if (p + j < count) {
                            classes[p + j] = d % classifications;
                        }

                        d /= classifications;
                    }
                }

                for (d = 0; d < dimensions; ++d) {
                    int cls = classes[p];
                    // Books are added, not assigned, so later passes refine what earlier passes
                    // wrote into the same partition.
                    int book = bookMap[cls * 8 + pass];

                    if (book >= 0) {
                        int offset = begin + p * partSize;
                        VorbisCodebook codebook = VorbisTables.codebooks[book];
                        float[] vector;
                        int k;
                        if (type == 0) {
                            int step = partSize / codebook.dimensions;

                            for (k = 0; k < step; k++) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; j++) {
                                    output[offset + k + j * step] += vector[j];
                                }
                            }
                        } else {
                            k = 0;

                            while (k < partSize) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; ++j) {
                                    output[offset + k] += vector[j];
                                    ++k;
                                }
                            }
                        }
                    }

                    ++p;
                    if (p >= count) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * The field reads must follow the stream order of the residue setup and leave the shared
     * reader just past it for whatever parses next.
     */
    ResidueDecoder() {
        BitReader bitReader = VorbisTables.bitReader;
        type = bitReader.readBits(16, -1595212669);
        begin = bitReader.readBits(24, -1595212669);
        end = bitReader.readBits(24, -1595212669);
        partSize = bitReader.readBits(24, -1595212669) + 1;
        classifications = bitReader.readBits(6, -1595212669) + 1;
        codebookIndex = bitReader.readBits(8, -1595212669);
        int[] cascade = new int[classifications];
        int i;
        for (i = 0; i < classifications; ++i) {
            int bits = 0;
            // Each class cascade is 3 low bits, then a flag bit, then 5 high bits only when the
            // flag is set. For example, low 5 with the flag clear gives 0b101, which means books
            // exist in passes 0 and 2.
            int low = bitReader.readBits(3, -1595212669);
            boolean bitFlag = bitReader.readBit(475784066) != 0;
            if (bitFlag) {
                bits = bitReader.readBits(5, -1595212669);
            }

            cascade[i] = bits << 3 | low;
        }

        bookMap = new int[classifications * 8];

        for (i = 0; i < classifications * 8; ++i) {
            // i >> 3 picks the class and i & 7 picks the pass, so book numbers are read class by
            // class in pass order, and only for set cascade bits.
            bookMap[i] = (cascade[i >> 3] & 1 << (i & 7)) != 0 ? bitReader.readBits(8, -1595212669) : -1;
        }

    }

    /**
     * Same steps as decodeInterleaved; the classification book must exist in
     * VorbisTables.codebooks before this runs.
     */
    void decodeBlock(float[] output, int length, boolean silent, BitReader reader) {
        for (int k = 0; k < length; k++) {
            output[k] = 0.0F;
        }

        if (silent) {
            return;
        }

        int dimensions = VorbisTables.codebooks[codebookIndex].dimensions;
        int count = (end - begin) / partSize;
        int[] classes = new int[count];

        for (int pass = 0; pass < 8; pass++) {
            int p = 0;

            while (p < count) {
                int d;

                if (pass == 0) {
                    d = VorbisTables.codebooks[codebookIndex].readEntry(reader);

                    for (int j = dimensions - 1; j >= 0; --j) {
                        if (p + j < count) {
                            classes[p + j] = d % classifications;
                        }

                        d /= classifications;
                    }
                }

                for (d = 0; d < dimensions; ++d) {
                    int cls = classes[p];
                    // A class digit at or above classifications cannot occur here, since each
                    // digit is taken modulo classifications.
                    int book = bookMap[cls * 8 + pass];

                    if (book >= 0) {
                        int offset = begin + p * partSize;
                        VorbisCodebook codebook = VorbisTables.codebooks[book];
                        float[] vector;
                        int k;
                        if (type == 0) {
                            int step = partSize / codebook.dimensions;

                            for (k = 0; k < step; k++) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; j++) {
                                    output[offset + k + j * step] += vector[j];
                                }
                            }
                        } else {
                            k = 0;

                            while (k < partSize) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; ++j) {
                                    output[offset + k] += vector[j];
                                    ++k;
                                }
                            }
                        }
                    }

                    ++p;
                    if (p >= count) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same steps as decodeInterleaved; bits are consumed from reader in pass, partition and vector
     * order.
     */
    void decodeSpan(float[] output, int length, boolean silent, BitReader reader) {
        for (int k = 0; k < length; k++) {
            output[k] = 0.0F;
        }

        if (silent) {
            return;
        }

        int dimensions = VorbisTables.codebooks[codebookIndex].dimensions;
        int count = (end - begin) / partSize;
        int[] classes = new int[count];

        for (int pass = 0; pass < 8; pass++) {
            int p = 0;

            while (p < count) {
                int d;

                if (pass == 0) {
                    d = VorbisTables.codebooks[codebookIndex].readEntry(reader);

                    for (int j = dimensions - 1; j >= 0; --j) {
                        if (p + j < count) {
                            classes[p + j] = d % classifications;
                        }

                        d /= classifications;
                    }
                }

                for (d = 0; d < dimensions; ++d) {
                    int cls = classes[p];
                    // The bookMap row for a class spans eight entries, one per pass, matching the
                    // pass loop bound.
                    int book = bookMap[cls * 8 + pass];

                    if (book >= 0) {
                        int offset = begin + p * partSize;
                        VorbisCodebook codebook = VorbisTables.codebooks[book];
                        float[] vector;
                        int k;
                        if (type == 0) {
                            int step = partSize / codebook.dimensions;

                            for (k = 0; k < step; k++) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; j++) {
                                    output[offset + k + j * step] += vector[j];
                                }
                            }
                        } else {
                            k = 0;

                            while (k < partSize) {
                                vector = codebook.readVector(reader);

                                for (int j = 0; j < codebook.dimensions; ++j) {
                                    output[offset + k] += vector[j];
                                    ++k;
                                }
                            }
                        }
                    }

                    ++p;
                    if (p >= count) {
                        break;
                    }
                }
            }
        }

    }
}
