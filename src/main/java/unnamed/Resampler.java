/*
 * Converts 8-bit signed audio from one sample rate to another by polyphase filtering. The
 * constructor reduces the input and output rates by their greatest common divisor and builds one
 * 14-tap windowed sinc filter per phase. The resampling methods spread each input sample over 14
 * output accumulators, then round and clamp the sums back to bytes. The scaling methods convert a
 * length or position by the same rate ratio. When both rates are equal no filters are built, and
 * every method returns its argument unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class Resampler implements RSDecimator
{
	static IndexedSprite checkedHoverSprite;
	static int unusedCounter;
	static final int filterHalfWidth = 7;
	static final int tapCount = 14;
	int outputFactor;
	/**
	 * Holds one 14-entry row per phase, with as many rows as the reduced input ratio; it stays
	 * null when the rates match, and every method checks it for null before doing any work.
	 */
	int[][] coefficients;
	int inputFactor;
	static IndexedSprite sharedBuffer;
	static final int spareLimit = 19;

	/**
	 * Uses each input sample once, weighting it by the filter row for the current phase and adding
	 * it into 14 consecutive output slots. It returns a new array, or the same array when
	 * coefficients is null.
	 */
	byte[] resample(byte[] samples)
	{
		if (coefficients != null)
		{
			// The 14 extra slots leave room for the last samples' taps, which reach up to 13 slots
			// past the final output offset.
			int outputLength = 14 + (int)((long)samples.length * (outputFactor * 1427999431) / (1609390597 * inputFactor));
			int[] accumulated = new int[outputLength];
			int outputOffset = 0;
			int phase = 0;

			for (int index = 0; index < samples.length; ++index)
			{
				byte sample = samples[index];
				int[] filter = coefficients[phase];

				int tap;
				for (tap = 0; tap < 14; ++tap)
				{
					accumulated[tap + outputOffset] += filter[tap] * sample;
				}

				// Adds the output step to the phase; the quotient moves the output offset forward,
				// and the remainder becomes the phase that picks the filter row for the next
				// sample.
				tap = phase + 1427999431 * outputFactor;
				int advance = tap / (1609390597 * inputFactor);
				outputOffset += advance;
				phase = tap - 1609390597 * inputFactor * advance;
			}

			// The input array is replaced by the output only after accumulation is done, so the
			// loop above reads only the original samples.
			samples = new byte[outputLength];

			for (int outIndex = 0; outIndex < outputLength; ++outIndex)
			{
				// round the 16.16 fixed-point sum and clamp it to a signed byte
				int value = 32768 + accumulated[outIndex] >> 16;
				if (value < -128)
				{
					samples[outIndex] = -128;
				}
				else if (value > 127)
				{
					samples[outIndex] = 127;
				}
				else
				{
					samples[outIndex] = (byte)value;
				}
			}
		}

		return samples;
	}

	/**
	 * Does the same work as resample but passes any runtime failure through
	 * RenderOrderComparator.wrapError with a method tag.
	 */
	byte[] resampleChecked(byte[] samples, byte check)
	{
		try {
			if (coefficients != null)
			{
				if (check <= 1) throw new IllegalStateException();
				int outputLength = 14 + (int)((long)samples.length * (outputFactor * 1427999431) / (1609390597 * inputFactor));
				int[] accumulated = new int[outputLength];
				int outputOffset = 0;
				int phase = 0;

				for (int index = 0; index < samples.length; ++index)
				{
					byte sample = samples[index];
					int[] filter = coefficients[phase];

					int tap;
					for (tap = 0; tap < 14; ++tap)
					{
						if (check <= 1) throw new IllegalStateException();
						accumulated[tap + outputOffset] += filter[tap] * sample;
					}

					tap = phase + 1427999431 * outputFactor;
					int advance = tap / (1609390597 * inputFactor);
					outputOffset += advance;
					phase = tap - 1609390597 * inputFactor * advance;
				}

				samples = new byte[outputLength];

				for (int outIndex = 0; outIndex < outputLength; ++outIndex)
				{
					if (check <= 1) throw new IllegalStateException();
					int value = 32768 + accumulated[outIndex] >> 16;
					if (value < -128)
					{
						if (check <= 1) throw new IllegalStateException();
						samples[outIndex] = -128;
					}
					else if (value > 127)
					{
						samples[outIndex] = 127;
					}
					else
					{
						samples[outIndex] = (byte)value;
					}
				}
			}

			return samples;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "cp.am(" + ')');
		}
	}

	/**
	 * Scales a count by the output-to-input ratio in 64-bit arithmetic so the product cannot
	 * overflow, then truncates the result toward zero.
	 */
	int scaleLength(int value)
	{
		if (null != coefficients)
		{
			value = (int)((long)value * (outputFactor * 1427999431) / (inputFactor * 1609390597));
		}

		return value;
	}

	/**
	 * Like scaleLength, but adds 6 to the scaled value, and runtime failures are wrapped with a
	 * method tag.
	 */
	int scaleOffset(int value, int check)
	{
		try {
			if (null != coefficients)
			{
				if (check == -1194447414) throw new IllegalStateException();
				value = (int)((long)value * (outputFactor * 1427999431) / (1609390597 * inputFactor)) + 6;
			}

			return value;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "cp.af(" + ')');
		}
	}

	/**
	 * Follows the same accumulate, round and clamp steps as resample.
	 */
	byte[] resampleAlt(byte[] samples)
	{
		if (coefficients != null)
		{
			int outputLength = 14 + (int)((long)samples.length * (outputFactor * 1427999431) / (1609390597 * inputFactor));
			int[] accumulated = new int[outputLength];
			int outputOffset = 0;
			int phase = 0;

			for (int index = 0; index < samples.length; ++index)
			{
				byte sample = samples[index];
				int[] filter = coefficients[phase];

				int tap;
				for (tap = 0; tap < 14; ++tap)
				{
					accumulated[tap + outputOffset] += filter[tap] * sample;
				}

				tap = phase + outputFactor * 1427999431;
				int advance = tap / (1609390597 * inputFactor);
				outputOffset += advance;
				phase = tap - 1609390597 * inputFactor * advance;
			}

			samples = new byte[outputLength];

			for (int outIndex = 0; outIndex < outputLength; ++outIndex)
			{
				int value = 32768 + accumulated[outIndex] >> 16;
				if (value < -128)
				{
					samples[outIndex] = -128;
				}
				else if (value > 127)
				{
					samples[outIndex] = 127;
				}
				else
				{
					samples[outIndex] = (byte)value;
				}
			}
		}

		return samples;
	}

	/**
	 * Follows the same scaling as scaleLength, with failures wrapped with a method tag.
	 */
	int scalePositionChecked(int value, byte check)
	{
		try {
			if (null != coefficients)
			{
				if (check == 0) throw new IllegalStateException();
				value = (int)((long)value * (outputFactor * 1427999431) / (inputFactor * 1609390597));
			}

			return value;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "cp.ap(" + ')');
		}
	}

	/**
	 * Follows the same accumulate, round and clamp steps as resample.
	 */
	byte[] resampleBytes(byte[] samples)
	{
		if (coefficients != null)
		{
			int outputLength = 14 + (int)((long)samples.length * (outputFactor * 1427999431) / (1609390597 * inputFactor));
			int[] accumulated = new int[outputLength];
			int outputOffset = 0;
			int phase = 0;

			for (int index = 0; index < samples.length; ++index)
			{
				byte sample = samples[index];
				int[] filter = coefficients[phase];

				int tap;
				for (tap = 0; tap < 14; ++tap)
				{
					accumulated[tap + outputOffset] += filter[tap] * sample;
				}

				tap = phase + 1427999431 * outputFactor;
				int advance = tap / (1609390597 * inputFactor);
				outputOffset += advance;
				phase = tap - 1609390597 * inputFactor * advance;
			}

			samples = new byte[outputLength];

			for (int outIndex = 0; outIndex < outputLength; ++outIndex)
			{
				int value = 32768 + accumulated[outIndex] >> 16;
				if (value < -128)
				{
					samples[outIndex] = -128;
				}
				else if (value > 127)
				{
					samples[outIndex] = 127;
				}
				else
				{
					samples[outIndex] = (byte)value;
				}
			}
		}

		return samples;
	}

	/**
	 * Equal rates leave coefficients null, so every method passes data through untouched.
	 */
	public Resampler(int inputRate, int outputRate)
	{
		if (inputRate != outputRate)
		{
			int larger = inputRate;
			int smaller = outputRate;
			if (outputRate > inputRate)
			{
				larger = outputRate;
				smaller = inputRate;
			}

			// greatest common divisor of the two rates
			while (smaller != 0)
			{
				int remainder = larger % smaller;
				larger = smaller;
				smaller = remainder;
			}

			// Example: input 44100 and output 22050 give a divisor of 22050, so inputRatio is 2,
			// outputRatio is 1, and two filter rows are built.
			int inputRatio = inputRate / larger;
			int outputRatio = outputRate / larger;
			inputFactor = 1558536909 * inputRatio;
			outputFactor = 316544759 * outputRatio;
			coefficients = new int[inputRatio][14];

			// windowed sinc filter taps for each phase, in 16.16 fixed point
			for (int phase = 0; phase < inputRatio; ++phase)
			{
				int[] filter = coefficients[phase];
				// The filter center moves by a fraction of a sample for each phase; with
				// inputRatio 2, phase 0 is centered at 6.0 and phase 1 at 6.5.
				double center = 6.0D + (double)phase / (double)inputRatio;
				int start = (int)Math.floor(center - 7.0D + 1.0D);
				if (start < 0)
				{
					start = 0;
				}

				// The end is clipped to the row length. For center 6.0 it stops at 13, so tap 13
				// stays zero, while center 6.5 fills all 14 taps.
				int end = (int)Math.ceil(center + 7.0D);
				if (end > 14)
				{
					end = 14;
				}

				double gain;
				// A gain of outputRatio over inputRatio, 0.5 in the example, scales the low-pass
				// filter when the output rate is lower.
				for (gain = (double)outputRatio / (double)inputRatio; start < end; ++start)
				{
					double x = ((double)start - center) * 3.141592653589793D;
					double value = gain;
					// Near the center, sin(x)/x is taken as 1 to avoid dividing by zero.
					if (x < -1.0E-4D || x > 1.0E-4D)
					{
						value = gain * (Math.sin(x) / x);
					}

					value *= 0.54D + 0.46D * Math.cos(((double)start - center) * 0.2243994752564138D);
					// The factor 65536 makes each tap a 16.16 fixed-point value, which the
					// resampling methods shift back down by 16 bits.
					filter[start] = (int)Math.floor(value * 65536.0D + 0.5D);
				}
			}
		}
	}

	/**
	 * Scales a position by the rate ratio, the same way as scaleLength.
	 */
	int scalePosition(int value)
	{
		if (null != coefficients)
		{
			value = (int)((long)value * (outputFactor * 1427999431) / (inputFactor * 1609390597));
		}

		return value;
	}

	/**
	 * Like scalePosition, but adds 6 to the scaled value.
	 */
	int scalePositionOffset(int value)
	{
		if (null != coefficients)
		{
			value = (int)((long)value * (outputFactor * 1427999431) / (1609390597 * inputFactor)) + 6;
		}

		return value;
	}
}
