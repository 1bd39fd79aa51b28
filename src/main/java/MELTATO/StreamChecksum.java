package MELTATO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

/**
 * A CRC32 that can consume a whole stream and convert between the signed int and unsigned long
 * forms.
 */
public class StreamChecksum extends CRC32 {

    /**
     * Reads and updates the checksum value for a stream in 16K
     * segments.  The full stream does not need to be read to
     * compute the checksum.
     *
     * @param is the input stream
     * @return the number of bytes read.
     */
    public long update (InputStream is) throws IOException {
        byte b[] = new byte[1024*16];
        long bytesRead = 0;
        int byteCount;

        // Clear the checksum value before beginning.
        super.reset();

        // Read the stream in buffer size chunks and update the total byte count.
        while ((byteCount = is.read(b)) > 0) {
            this.update(b, 0, byteCount);
            bytesRead += byteCount;
        }
        return(bytesRead);
    }

    /**
     * Keeps the low 32 bits; a CRC of 4294967295 becomes -1.
     */
    public static int convertToInt(long lval) {
        return (int) lval;
    }

    /**
     * Undoes convertToInt: -1 becomes 4294967296 minus 1, which is 4294967295.
     */
    public static long convertToLong(int ival) {
        long l = ival;
        if (l < 0) l = (1L<<32) + l;
        return l;
    }

    /**
     * Standalone check that prints a file's CRC and its int round trip.
     */
    public static void main(String[] args) {

        if (args.length != 1) {
            System.out.println("Must supply one arg: the full name of input file");
            return;
        }

        String infile = args[0];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.D H:m:s.S");
        String start = sdf.format(new Date());

        System.out.println("At " + start + ", getting checksum for file: " + infile);

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(infile));
        }
        catch (IOException e) {
            System.out.println("Cannot open file: " + infile + ". Error: " + e.toString());
            return;
        }

        StreamChecksum sc = new StreamChecksum();
        long bytes;
        long checksum;
        try {
            bytes = sc.update(bis);
	    checksum = sc.getValue();
        }
        catch (IOException e) {
            System.out.println("Error reading file: " + infile + ". Error: " + e.toString());
            return;
        }

        String end = sdf.format(new Date());
	int ichk   = convertToInt (checksum);

        System.out.println("At " + end + ", checksum for " + bytes + " bytes is " + checksum + ", " + ichk);

	long rl    = convertToLong (ichk);

        System.out.println("The reconverted int value is: " + rl);

    }

}
