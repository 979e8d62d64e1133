package com.nordalio.api;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Support for Farsens tags
 */
public class UgiFarsens
  {
    // Range span for Kineo tags
    private static final int RangeSpan = 4;

    //
    // Completions, Callback
    //

    /**
     * Callback for information on what we are doing
     */
    @FunctionalInterface
    public interface UgiFarsensStatusCallback
      {
        /**
         * See what is happening
         *
         * @param message message
         */
        void run(@NonNull final String message);
      }

    @FunctionalInterface
    public interface UgiFarsensReadFenixVortexTemperatureCompletion
      {
        /**
         * Return collected temperature from the Fenix Vortex tag
         *
         * @param accessStatus accessStatus
         * @param tempC        temperature Celsius
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus, final float tempC);
      }

    @FunctionalInterface
    public interface UgiFarsensReadFenixVortexPressureCompletion
      {
        /**
         * Return collected pressure from the Fenix Vortex tag
         *
         * @param accessStatus accessStatus
         * @param pres         pressure
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus, final float pres);
      }

    @FunctionalInterface
    public interface UgiFarsensReadKineoCompletion
      {
        /**
         * Return collected orientation from the Kineo tag
         *
         * @param accessStatus accessStatus
         * @param x            x
         * @param y            y
         * @param z            z
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus, final float x, final float y, final float z);
      }

    @FunctionalInterface
    public interface UgiFarsensReadTitanCompletion
      {
        /**
         * Return collected relay state from the Titan tag
         *
         * @param accessStatus accessStatus
         * @param isValid      isValid
         * @param isPosition1  isPosition1
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus, final boolean isValid, final boolean isPosition1);
      }

    @FunctionalInterface
    public interface UgiFarsensWriteTitanCompletion
      {
        /**
         * Return the result of setting the Titan tag relay
         *
         * @param accessStatus accessStatus
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus);
      }

    /**
     * DoSetup completion handler
     */
    @FunctionalInterface
    private interface DoSetupCompletion
      {
        /**
         * Completion
         *
         * @param accessStatus accessStatus
         */
        void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus);
      }

    /**
     * Setup data for a sensor
     */
    private static class UgiFarsensSetup
      {
        /**
         * Offset
         */
        final int offset;

        /**
         * Data value
         */
        final int data;

        /**
         * What we are setting up
         */
        final String name;

        /**
         * Constructor
         *
         * @param offset offset
         * @param data   data
         * @param name   name
         */
        UgiFarsensSetup(final int offset, final int data, @NonNull final String name)
          {
            this.offset = offset;
            this.data = data;
            this.name = name;
          }
      }

    //
    // Interface
    //

    /**
     * Do tag setup writes for a particular sensor type
     *
     * @param tag            tag
     * @param statusCallback statusCallback
     * @param data           data
     * @param completion     completion
     */
    private static void doSetup(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensSetup[] data, @NonNull final DoSetupCompletion completion)
      {
        // Entry point for the chain. It starts at index 0, so data must hold at least one setup or
        // data[0] throws ArrayIndexOutOfBoundsException.
        doSetup(tag, statusCallback, data, 0, completion);
      }

    /**
     * Do tag setup writes for a particular sensor type
     *
     * @param tag        tag
     * @param statusCallback statusCallback
     * @param data       data
     * @param index      index
     * @param completion completion
     */
    private static void doSetup(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensSetup[] data, final int index, @NonNull final DoSetupCompletion completion)
      {
        // index stays in bounds: it starts at 0, and the next call is made only while index <
        // data.length - 1.
        final UgiFarsensSetup setup = data[index];

        if (statusCallback != null)
          statusCallback.run(String.format(Ugi.getString(R.string.UgiFarsensTagWriting), setup.name));

        // Writes go out one at a time. The next entry is written only from this write's
        // completion, so entries reach the tag in array order.
        tag.getInventory().writeTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, setup.offset, dataFromWord(setup.data), null, 0, new UgiInventory.TagAccessCompletion()
        {
          @Override
          public void exec(final UgiTag tag, final UgiInventory.TagAccessReturnValues accessStatus)
          {
            // The first failing write ends the chain and reports its status, and later entries are
            // never written. completion runs exactly once per chain.
            if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
              completion.run(accessStatus);

            else if (index < (data.length - 1))
              doSetup(tag, statusCallback, data, index + 1, completion);

            else
              completion.run(accessStatus);
          }
        });
      }

    /**
     * Read Fenix Vortex temperature
     * <p>
     * Sets up averaging and power mode on the tag, then reads the temperature
     *
     * @param tag            tag
     * @param statusCallback statusCallback
     * @param completion     completion
     */
    public static void readFenixVortexTemperature(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensReadFenixVortexTemperatureCompletion completion)
      {
        // Averaging mode (offset 0) is written before power mode (offset 64). The read below
        // starts only after both writes returned OK.
        doSetup(tag, statusCallback, new UgiFarsensSetup[]{new UgiFarsensSetup(0, 23, Ugi.getString(R.string.UgiFarsensTagAveragingMode)), new UgiFarsensSetup(64, 148, Ugi.getString(R.string.UgiFarsensTagPowerMode))}, new DoSetupCompletion()
        {
          @Override
          public void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus)
            {
              // 0.0f is only a placeholder, so callers must check accessStatus before using the
              // value.
              if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                completion.run(accessStatus, 0.0f);

              else
                {
                  if (statusCallback != null)
                    statusCallback.run(Ugi.getString(R.string.UgiFarsensTagReadingTemperature));

                  tag.getInventory().readTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, 86, 4, 4, new UgiInventory.TagReadCompletion()
                  {
                    @Override
                    public void exec(final UgiTag tag, @NonNull final byte[] data, final UgiInventory.TagAccessReturnValues accessStatus)
                      {
                        if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                          completion.run(accessStatus, 0.0f);

                        else
                          {
                            // Only the second byte of each 16-bit word carries data. data[3] is
                            // not masked, so it sign-extends and rawTemp is a signed 16-bit value:
                            // data[3]=0xFF with data[1]=0x10 gives -240.
                            final int rawTemp = (data[3] << 8) | (data[1] & 0xFF);
                            // There are 480 counts per degree around 42.5: rawTemp 0 gives 42.5,
                            // -240 gives 42.0 and 480 gives 43.5.
                            final float tempC = (float) (42.5 + rawTemp / 480.0);

                            // Locale.ENGLISH keeps '.' as the decimal separator whatever the
                            // device locale.
                            System.out.println(String.format(Locale.ENGLISH, "readFenixVortexTemperature: rawData: 0x%02x, 0x%02x, 0x%02x, 0x%02x >> rawTemp: %d >> tempC: %.1f", data[0], data[1], data[2], data[3], rawTemp, tempC));

                            completion.run(UgiInventory.TagAccessReturnValues.OK, tempC);
                          }
                      }
                  });
                }
            }
        });
      }

    /**
     * Read Fenix Vortex barometric pressure
     * <p>
     * Sets up averaging and power mode on the tag, then reads the pressure
     *
     * @param tag            tag
     * @param statusCallback statusCallback
     * @param completion     completion
     */
    public static void readFenixVortexPressure(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensReadFenixVortexPressureCompletion completion)
      {
        // Uses the same setup writes and values as readFenixVortexTemperature.
        doSetup(tag, statusCallback, new UgiFarsensSetup[]{new UgiFarsensSetup(0, 23, Ugi.getString(R.string.UgiFarsensTagAveragingMode)), new UgiFarsensSetup(64, 148, Ugi.getString(R.string.UgiFarsensTagPowerMode))}, new DoSetupCompletion()
        {
          @Override
          public void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus)
            {
              if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                completion.run(accessStatus, 0.0f);

              else
                {
                  if (statusCallback != null)
                    statusCallback.run(Ugi.getString(R.string.UgiFarsensTagReadingPressure));

                  tag.getInventory().readTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, 80, 6, 6, new UgiInventory.TagReadCompletion()
                  {
                    @Override
                    public void exec(final UgiTag tag, @NonNull final byte[] data, final UgiInventory.TagAccessReturnValues accessStatus)
                      {
                        if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                          completion.run(accessStatus, 0.0f);

                        else
                          {
                            // Builds a 24-bit value from the second byte of three words, with
                            // data[5] highest. Placing it in the top 24 bits and then using the
                            // arithmetic >> by 8 sign-extends it: 0xFF in all three bytes gives
                            // -1.
                            final int rawPres = ((data[5] << 24) | ((data[3] & 0xFF) << 16) | ((data[1] & 0xFF) << 8)) >> 8;
                            // There are 4096 counts per unit: data[5]=0x01 with the other two
                            // bytes 0 gives rawPres 65536 and pres 16.0.
                            final float pres = (float) (rawPres / 4096.0);

                            System.out.println(String.format(Locale.ENGLISH, "readFenixVortexPressure: rawData: 0x%02x, 0x%02x, 0x%02x, 0x%02x, 0x%02x, 0x%02x >> rawPres: %d >> pres: %.1f", data[0], data[1], data[2], data[3], data[4], data[5], rawPres, pres));

                            completion.run(UgiInventory.TagAccessReturnValues.OK, pres);
                          }
                      }
                  });
                }
            }
        });
      }

    /**
     * Read Kineo position
     * <p>
     * Sets up range and power mode on the tag, then reads the orientation
     *
     * @param tag            tag
     * @param statusCallback statusCallback
     * @param completion     completion
     */
    public static void readKineo(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensReadKineoCompletion completion)
      {
        // Range (offset 70) is written as 0 before power mode (offset 64) is written as 95.
        doSetup(tag, statusCallback, new UgiFarsensSetup[]{new UgiFarsensSetup(70, 0, Ugi.getString(R.string.UgiFarsensTagRange)), new UgiFarsensSetup(64, 95, Ugi.getString(R.string.UgiFarsensTagPowerMode))}, new DoSetupCompletion()
        {
          @Override
          public void run(@NonNull final UgiInventory.TagAccessReturnValues accessStatus)
            {
              if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                completion.run(accessStatus, 0.0f, 0.0f, 0.0f);

              else
                {
                  if (statusCallback != null)
                    statusCallback.run(Ugi.getString(R.string.UgiFarsensTagReadingOrientation));

                  tag.getInventory().readTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, 80, 12, 12, new UgiInventory.TagReadCompletion()
                  {
                    @Override
                    public void exec(final UgiTag tag, @NonNull final byte[] data, final UgiInventory.TagAccessReturnValues accessStatus)
                      {
                        if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                          completion.run(accessStatus, 0.0f, 0.0f, 0.0f);

                        else
                          {
                            // Each axis is a signed 16-bit value from the second byte of two
                            // consecutive words. data[3], data[7] and data[11] are unmasked and
                            // sign-extend.
                            final int rawX = (data[3] << 8) | (data[1] & 0xFF);
                            final int rawY = (data[7] << 8) | (data[5] & 0xFF);
                            final int rawZ = (data[11] << 8) | (data[9] & 0xFF);

                            // Maps the signed 16-bit range onto RangeSpan: rawX 16384 gives 1.0
                            // and -32768 gives -2.0, so results lie in [-2, 2). rawX * 4 stays
                            // well inside int range.
                            final float x = (float) ((rawX * RangeSpan) / 65536.0);
                            final float y = (float) ((rawY * RangeSpan) / 65536.0);
                            final float z = (float) ((rawZ * RangeSpan) / 65536.0);

                            System.out.println(String.format(Locale.ENGLISH, "readKineo: rawData: 0x%02x, 0x%02x, 0x%02x, 0x%02x, 0x%02x, 0x%02x >> rawX: %d, rawY: %d, rawZ: %d >> X: %.2f, Y: %.2f, Z: %.2f", data[0], data[1], data[2], data[3], data[4], data[5], rawX, rawY, rawZ, x, y, z));

                            completion.run(UgiInventory.TagAccessReturnValues.OK, x, y, z);
                          }
                      }
                  });
                }
            }
        });
      }

    /**
     * Read value from Titan tag
     *
     * @param tag            tag
     * @param statusCallback statusCallback
     * @param completion     completion
     */
    public static void readTitan(@NonNull final UgiTag tag, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensReadTitanCompletion completion)
      {
        if (statusCallback != null)
          statusCallback.run(Ugi.getString(R.string.UgiFarsensTagReadingRelay));

        // No setup writes are made before reading the relay state.
        tag.getInventory().readTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, 12, 4, 4, new UgiInventory.TagReadCompletion()
        {
          @Override
          public void exec(final UgiTag tag, @NonNull final byte[] data, final UgiInventory.TagAccessReturnValues accessStatus)
            {
              if (accessStatus != UgiInventory.TagAccessReturnValues.OK)
                completion.run(accessStatus, false, false);

              else
                {
                  // The cast is required because data[3] is a signed byte, so comparing it with
                  // the int 0xFF (255) would never match. Any value other than these two marks the
                  // state invalid.
                  final boolean isValid = ((data[3] == 0x00) || (data[3] == (byte) 0xFF));
                  // When isValid is false, isPosition1 is also false.
                  final boolean isPosition1 = (data[3] == 0x00);

                  System.out.println(String.format("readTitan: rawData: 0x%02x, 0x%02x, 0x%02x, 0x%02x >> isValid: %s, isPosition1: %s", data[0], data[1], data[2], data[3], isValid ? "YES" : "NO", isPosition1 ? "YES" : "NO"));

                  completion.run(UgiInventory.TagAccessReturnValues.OK, isValid, isPosition1);
                }
            }
        });
      }

    /**
     * Set the relay of a Titan tag; the position is selected by the word address that is read
     *
     * @param tag            tag
     * @param isPosition1    isPosition1
     * @param statusCallback statusCallback
     * @param completion     completion
     */
    public static void writeTitan(@NonNull final UgiTag tag, final boolean isPosition1, final UgiFarsensStatusCallback statusCallback, @NonNull final UgiFarsensWriteTitanCompletion completion)
      {
        if (statusCallback != null)
          statusCallback.run(Ugi.getString(R.string.UgiFarsensTagSettingRelay));

        // The position is chosen only by which address is accessed, 16 for position 1 and 14
        // otherwise. The returned bytes are not used.
        tag.getInventory().readTag(tag.getEpc(), UgiRfidConfiguration.MemoryBank.User, isPosition1 ? 16 : 14, 4, 4, new UgiInventory.TagReadCompletion()
        {
          @Override
          public void exec(final UgiTag tag, @NonNull final byte[] data, final UgiInventory.TagAccessReturnValues accessStatus)
          {
            // Only the access status is passed on.
            completion.run(accessStatus);
          }
        });
      }

    /**
     * Data from word
     *
     * @param v value
     * @return data (big endian really)
     */
    private static byte[] dataFromWord(int v)
      {
        // Only the low 16 bits of v are kept, high byte first: 148 becomes {0x00, 0x94}.
        return new byte[]
            {
                (byte) ((v >> 8) & 0xFF),
                (byte) (v & 0xFF)
            };
      }
  }
