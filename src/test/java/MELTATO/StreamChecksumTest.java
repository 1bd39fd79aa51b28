/*
 * Checks that checksumming a stream returns the number of bytes read, and that the 32-bit value
 * converts between its unsigned long and signed int forms.
 */
package MELTATO;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class StreamChecksumTest
{
    @Test
    public void checksumsAStreamAndConvertsBetweenIntAndLong() throws Exception
    {
	byte[] bytes = "123456789".getBytes("US-ASCII");
	StreamChecksum sc = new StreamChecksum();
	sc.update(new ByteArrayInputStream(bytes));
	// A second stream starts from a cleared checksum.
	assertEquals(9, sc.update(new ByteArrayInputStream(bytes)));
	assertEquals(3421780262L, sc.getValue());
	// 3421780262 - 2^32 = -873187034, the same 32 bits read as a signed int.
	assertEquals(-873187034, StreamChecksum.convertToInt(sc.getValue()));
	assertEquals(3421780262L, StreamChecksum.convertToLong(-873187034));
    }
}
