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
        // Only the reader access is guarded, so an exception from the completion is not taken for
        // an overrun and the completion runs once
        TagAccessReturnValues result = TagAccessReturnValues.MEMORY_OVERRUN;
        byte[] data = null;

        try
          {
            data = reader.read(epc, offset, maxNumBytes);
            result = (data == null) ? TagAccessReturnValues.TAG_NOT_FOUND : TagAccessReturnValues.OK;
          }
        catch (IndexOutOfBoundsException e)
          {
            // The range runs past the end of the tag's memory
          }

        completion.exec(new UgiTag(epc, this), (data == null) ? new byte[0] : data, result);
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
        TagAccessReturnValues result = TagAccessReturnValues.MEMORY_OVERRUN;

        try
          {
            result = reader.write(epc, offset, data) ? TagAccessReturnValues.OK : TagAccessReturnValues.TAG_NOT_FOUND;
          }
        catch (IndexOutOfBoundsException e)
          {
            // The range runs past the end of the tag's memory
          }

        completion.exec(new UgiTag(epc, this), result);
      }
  }
