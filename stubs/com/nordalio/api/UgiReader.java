package com.nordalio.api;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RFID reader device and the tags in its field. It holds each tag's user memory
 * by EPC, as its user fills it, and reads and writes byte ranges of it.
 */
public class UgiReader
  {
    /**
     * User memory of each tag in the field, by EPC
     */
    private final Map<String, byte[]> tags = new HashMap<>();

    /**
     * Put a tag in the field
     *
     * @param epc        epc
     * @param userMemory user memory, kept as it is
     */
    public void putTag(@NonNull final String epc, @NonNull final byte[] userMemory)
      {
        tags.put(epc, userMemory);
      }

    /**
     * Read bytes
     *
     * @return the bytes, or null when no such tag is in the field
     * @throws IndexOutOfBoundsException past the end of the memory
     */
    byte[] read(final String epc, final int offset, final int length)
      {
        final byte[] memory = tags.get(epc);

        if (memory == null)
          return null;

        final byte[] data = new byte[length];
        System.arraycopy(memory, offset, data, 0, length);
        return data;
      }

    /**
     * Write bytes
     *
     * @return false when no such tag is in the field
     * @throws IndexOutOfBoundsException past the end of the memory
     */
    boolean write(final String epc, final int offset, final byte[] data)
      {
        final byte[] memory = tags.get(epc);

        if (memory == null)
          return false;

        System.arraycopy(data, 0, memory, offset, data.length);
        return true;
      }
  }
