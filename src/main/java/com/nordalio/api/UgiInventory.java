package com.nordalio.api;

import androidx.annotation.NonNull;

/**
 * Inventory of the tags that the reader sees; accesses tag memory through the reader
 */
public class UgiInventory
  {
    /**
     * Result of a tag access
     */
    public enum TagAccessReturnValues
      {
        OK,
        TAG_NOT_FOUND,
        MEMORY_OVERRUN
      }

    @FunctionalInterface
    public interface TagAccessCompletion
      {
        /**
         * Access done
         *
         * @param tag    tag
         * @param result result
         */
        void exec(UgiTag tag, TagAccessReturnValues result);
      }

    @FunctionalInterface
    public interface TagReadCompletion
      {
        /**
         * Read done
         *
         * @param tag    tag
         * @param data   data read, empty unless result is OK
         * @param result result
         */
        void exec(UgiTag tag, byte[] data, TagAccessReturnValues result);
      }

    /**
     * Reader
     */
    private final UgiReader reader;

    /**
     * Constructor
     *
     * @param reader reader
     */
    public UgiInventory(@NonNull final UgiReader reader)
      {
        this.reader = reader;
      }

    /**
     * Read tag memory
     *
     * @param epc         epc
     * @param bank        bank
     * @param offset      byte offset
     * @param minNumBytes minNumBytes
     * @param maxNumBytes maxNumBytes, the number of bytes read
     * @param completion  completion
     */
    public void readTag(@NonNull final String epc, @NonNull final UgiRfidConfiguration.MemoryBank bank, final int offset, final int minNumBytes, final int maxNumBytes, @NonNull final TagReadCompletion completion)
      {
        final UgiTag tag = new UgiTag(epc, this);

        try
          {
            final byte[] data = reader.read(epc, offset, maxNumBytes);

            if (data == null)
              completion.exec(tag, new byte[0], TagAccessReturnValues.TAG_NOT_FOUND);

            else
              completion.exec(tag, data, TagAccessReturnValues.OK);
          }
        catch (IndexOutOfBoundsException e)
          {
            completion.exec(tag, new byte[0], TagAccessReturnValues.MEMORY_OVERRUN);
          }
      }

    /**
     * Write tag memory
     *
     * @param epc          epc
     * @param bank         bank
     * @param offset       byte offset
     * @param data         data
     * @param previousData previousData
     * @param password     password
     * @param completion   completion
     */
    public void writeTag(@NonNull final String epc, @NonNull final UgiRfidConfiguration.MemoryBank bank, final int offset, @NonNull final byte[] data, final byte[] previousData, final int password, @NonNull final TagAccessCompletion completion)
      {
        final UgiTag tag = new UgiTag(epc, this);

        try
          {
            completion.exec(tag, reader.write(epc, offset, data) ? TagAccessReturnValues.OK : TagAccessReturnValues.TAG_NOT_FOUND);
          }
        catch (IndexOutOfBoundsException e)
          {
            completion.exec(tag, TagAccessReturnValues.MEMORY_OVERRUN);
          }
      }
  }
