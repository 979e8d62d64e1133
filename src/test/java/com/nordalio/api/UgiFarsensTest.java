/*
 * Tests the sensor reads and relay writes of UgiFarsens against an in-memory reader whose tag is a
 * plain byte array. Each test fills chosen bytes of that array and runs one call whose callbacks
 * append to messages and results. It then checks the reported values, the bytes the call wrote
 * back and the progress messages in order. Failure cases shrink the array so that a later access
 * runs past its end.
 */
package com.nordalio.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nordalio.api.UgiInventory.TagAccessReturnValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UgiFarsensTest
  {
    private final UgiReader reader = new UgiReader();
    /**
     * The tag's inventory is built on the reader above, so its reads and writes go to that
     * reader's map of tag memory.
     */
    private final UgiTag tag = new UgiTag("E200", new UgiInventory(reader));
    private final List<String> messages = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp()
      {
        // Ugi.getString reads the static context, so the context is set before every test.
        Ugi.setContext(RuntimeEnvironment.getApplication());
      }

    private byte[] tagMemory(final int size)
      {
        final byte[] memory = new byte[size];
        // The reader keeps this very array, so bytes set after this call are what the tag reads,
        // and writes by the code under test show up here. Calling again replaces the tag stored
        // under the same EPC.
        reader.putTag("E200", memory);
        return memory;
      }

    private static List<Object> list(final Object... values)
      {
        // Arrays.asList gives a fixed-size list whose equals compares element by element, so it
        // matches the ArrayList that the callbacks fill.
        return Arrays.asList(values);
      }

    @Test
    public void readFenixVortexTemperatureWritesSetupAndReportsDegrees()
      {
        final byte[] memory = tagMemory(128);
        memory[87] = (byte) 0xE0;
        memory[89] = 0x01;

        // The callback appends the status and then the value, so results holds exactly the pair
        // reported.
        UgiFarsens.readFenixVortexTemperature(tag, messages::add, (status, tempC) -> results.addAll(list(status, tempC)));

        assertEquals(list(TagAccessReturnValues.OK, 43.5f), results);
        // Bytes 0, 1, 64 and 65 start at zero, so these values can only come from the setup
        // writes.
        assertArrayEquals(new byte[]{0, 23}, Arrays.copyOfRange(memory, 0, 2));
        assertArrayEquals(new byte[]{0, (byte) 148}, Arrays.copyOfRange(memory, 64, 66));
        assertEquals(list("Writing averaging mode", "Writing power mode", "Reading temperature"), messages);
      }

    @Test
    public void readFenixVortexPressureWritesSetupAndReportsPressure()
      {
        final byte[] memory = tagMemory(128);
        memory[83] = (byte) 0x80;
        memory[85] = 0x01;

        UgiFarsens.readFenixVortexPressure(tag, messages::add, (status, pres) -> results.addAll(list(status, pres)));

        assertEquals(list(TagAccessReturnValues.OK, 24.0f), results);
        assertArrayEquals(new byte[]{0, 23}, Arrays.copyOfRange(memory, 0, 2));
        assertArrayEquals(new byte[]{0, (byte) 148}, Arrays.copyOfRange(memory, 64, 66));
        assertEquals(list("Writing averaging mode", "Writing power mode", "Reading pressure"), messages);
      }

    @Test
    public void readKineoWritesSetupAndReportsSignedAxes()
      {
        final byte[] memory = tagMemory(128);
        memory[71] = 5;
        memory[83] = 0x40;
        memory[87] = 0x20;
        memory[91] = (byte) 0xC0;

        UgiFarsens.readKineo(tag, messages::add, (status, x, y, z) -> results.addAll(list(status, x, y, z)));

        assertEquals(list(TagAccessReturnValues.OK, 1.0f, 0.5f, -1.0f), results);
        // Byte 71 was set to 5 beforehand, so a zero here shows that the range write covers bytes
        // 70 and 71.
        assertArrayEquals(new byte[]{0, 0}, Arrays.copyOfRange(memory, 70, 72));
        assertArrayEquals(new byte[]{0, 95}, Arrays.copyOfRange(memory, 64, 66));
        assertEquals(list("Writing range", "Writing power mode", "Reading orientation"), messages);
      }

    @Test
    public void readTitanReportsRelayState()
      {
        final byte[] memory = tagMemory(16);

        UgiFarsens.readTitan(tag, messages::add, (status, isValid, isPosition1) -> results.addAll(list(status, isValid, isPosition1)));
        memory[15] = (byte) 0xFF;
        // A null messages callback is accepted, which is why only the first call's message appears
        // below.
        UgiFarsens.readTitan(tag, null, (status, isValid, isPosition1) -> results.addAll(list(status, isValid, isPosition1)));
        memory[15] = 0x12;
        UgiFarsens.readTitan(tag, null, (status, isValid, isPosition1) -> results.addAll(list(status, isValid, isPosition1)));

        // Byte 15 at zero gives valid and position 1. At 0xFF it gives valid but not position 1,
        // and at 0x12 it gives neither.
        assertEquals(list(TagAccessReturnValues.OK, true, true, TagAccessReturnValues.OK, true, false, TagAccessReturnValues.OK, false, false), results);
        assertEquals(list("Reading relay"), messages);
      }

    @Test
    public void writeTitanReadsTheAddressOfThePosition()
      {
        // 18 bytes hold the read at 14 but not the one at 16
        tagMemory(18);

        UgiFarsens.writeTitan(tag, false, messages::add, results::add);
        UgiFarsens.writeTitan(tag, true, null, results::add);

        // Here results holds only statuses, since the callback of writeTitan takes a single value.
        assertEquals(list(TagAccessReturnValues.OK, TagAccessReturnValues.MEMORY_OVERRUN), results);
        assertEquals(list("Setting relay"), messages);
      }

    @Test
    public void failingAccessEndsTheJobWithItsStatus()
      {
        // No tag in the field: the first setup write fails, nothing else runs
        UgiFarsens.readKineo(tag, messages::add, (status, x, y, z) -> results.addAll(list(status, x, y, z)));
        // When the job stops early, all three axes come back as 0.
        assertEquals(list(TagAccessReturnValues.TAG_NOT_FOUND, 0.0f, 0.0f, 0.0f), results);
        assertEquals(list("Writing range"), messages);

        // The power mode write at 64 fails after the averaging mode write
        results.clear();
        final byte[] memory = tagMemory(64);
        UgiFarsens.readFenixVortexPressure(tag, null, (status, pres) -> results.addAll(list(status, pres)));
        assertEquals(list(TagAccessReturnValues.MEMORY_OVERRUN, 0.0f), results);
        // The averaging-mode value 23 at byte 1 shows that the first write landed before the
        // second one failed.
        assertEquals(23, memory[1]);

        // Both writes succeed, the read past the end fails
        results.clear();
        // With 88 bytes the last index is 87, short of byte 89, which the temperature reading used
        // in the first test.
        tagMemory(88);
        UgiFarsens.readFenixVortexTemperature(tag, null, (status, tempC) -> results.addAll(list(status, tempC)));
        assertEquals(list(TagAccessReturnValues.MEMORY_OVERRUN, 0.0f), results);
      }

    @Test
    public void negativeRawValuesKeepTheirSign()
      {
        final byte[] memory = tagMemory(128);
        memory[87] = 0x10;
        memory[89] = (byte) 0xFF;
        UgiFarsens.readFenixVortexTemperature(tag, null, (status, tempC) -> results.add(tempC));

        // Setting bytes 80 to 85 to 0xFF must give a small negative pressure, not a large positive
        // one.
        Arrays.fill(memory, 80, 86, (byte) 0xFF);
        UgiFarsens.readFenixVortexPressure(tag, null, (status, pres) -> results.add(pres));

        // -1/4096 is computed as a double and then cast, so it equals the float the callback
        // reports.
        assertEquals(list(42.0f, (float) (-1 / 4096.0)), results);
      }
  }
