/*
 * Runs ingest validation end to end against a database whose tables are rebuilt from a schema
 * script before each test. A request row and its file rows are inserted, real files are written to
 * a temporary folder, and the main program runs in a child JVM. The test then reopens the database
 * and checks each file row's type, size, status and CRC32 checksum, and the data set's total size.
 * Other tests check the errors raised when a request's files are loaded, and that connecting with
 * an ORACLE type is refused.
 */
package MELTATO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.zip.CRC32;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs against the database that the surefire environment names, with tables made from the
 * shipped schema.
 */
public class IngestValidateTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IngResFileVal settings;
    private Connection con;

    @Before
    public void makeTables() throws Exception
    {
	settings = new IngResFileVal("test");
	openDb();
	// Dropping everything first keeps rows left by an earlier test, or by an earlier run against a
	// lasting database, out of this one.
	con.createStatement().execute("DROP ALL OBJECTS");
	RunScript.execute(con, new InputStreamReader(getClass().getResourceAsStream("/ingest_tables.sql")));
    }

    private void openDb() throws Exception
    {
	con = new IngValDbInteractor(){}.connect(settings.getDbType(), settings.getDbServer(),
						 settings.getDbName());
    }

    @After
    public void closeDb() throws Exception
    {
	con.close();
    }

    /**
     * Adds one data set row whose request id is also its data set name, with the given path and
     * expected file count, then adds one file row for each name given.
     */
    private void addRequest(String req, String path, int count, String... fileNames) throws Exception
    {
	PreparedStatement stmt = con.prepareStatement(
	    "INSERT INTO ingest_data_set_info (ids_ins_request_id, ids_archive_class, ids_data_set_name, "+
	    "ids_generation_date, ids_mission, ids_path_name, ids_file_count) VALUES (?, 'ARC', ?, '2026.346', 'MIS', ?, ?)");
	stmt.setString(1, req);
	stmt.setString(2, req);
	stmt.setString(3, path);
	stmt.setInt(4, count);
	stmt.executeUpdate();
	stmt = con.prepareStatement(
	    "INSERT INTO ingest_files (ifi_archive_class, ifi_data_set_name, ifi_generation_date, "+
	    "ifi_mission, ifi_file_name, ifi_file_extension) VALUES ('ARC', ?, '2026.346', 'MIS', ?, ?)");
	stmt.setString(1, req);
	for (String fileName : fileNames) {
	    stmt.setString(2, fileName);
	    // The extension is the text after the last dot; a name with no dot gives lastIndexOf of
	    // -1, so the whole name is used.
	    stmt.setString(3, fileName.substring(fileName.lastIndexOf('.') + 1));
	    stmt.executeUpdate();
	}
    }

    private File write(String name, String text) throws Exception
    {
	File file = folder.newFile(name);
	Files.write(file.toPath(), text.getBytes("US-ASCII"));
	return file;
    }

    @Test
    public void validatesEachFileOfTheRequest() throws Exception
    {
	// Four 80-character cards padded to one 2880-byte block make a minimal FITS header; the other
	// two files are not FITS.
	String header = String.format("%-80s%-80s%-80s%-80s", "SIMPLE  =                    T",
				      "BITPIX  =                    8", "NAXIS   =                    0", "END");
	File[] files = {write("a_good.fits", String.format("%-2880s", header)),
			write("b_bad.fits", "not a FITS file\n"), write("c_notes.txt", "plain text\n")};
	// The statuses follow file-name order, which matches the ORDER BY used below.
	String[] statuses = {"PASSED", "FAILED", "N/A"};
	addRequest("REQ1", folder.getRoot().getPath(), 3, "a_good.fits", "b_bad.fits", "c_notes.txt");

	// main exits the JVM, so it runs in its own, after this one lets go of the database
	con.close();
	Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					 System.getProperty("java.class.path"), "MELTATO.IngestValidate",
					 "REQ1", "DS1", "EVENT").inheritIO().start();
	// Exit status 1 is the expected result for this mix of one passing, one failing and one
	// not-applicable file.
	assertEquals(1, run.waitFor());
	openDb();

	ResultSet rs = con.createStatement().executeQuery(
	    "SELECT ifi_file_type, ifi_pre_compress_size, ifi_verify_status, ifi_checksum "+
	    "FROM ingest_files ORDER BY ifi_file_name");
	long total = 0;
	for (int i = 0; i < files.length; i++) {
	    assertTrue(rs.next());
	    CRC32 crc = new CRC32();
	    crc.update(Files.readAllBytes(files[i].toPath()));
	    // Every row is expected to carry the type FITS, even the text file's row.
	    assertEquals("FITS", rs.getString(1));
	    assertEquals(files[i].length(), rs.getLong(2));
	    assertEquals(statuses[i], rs.getString(3));
	    // The stored checksum is compared as a signed int, so a CRC above 2^31 - 1 is expected in
	    // its negative form.
	    assertEquals((int) crc.getValue(), rs.getInt(4));
	    total += files[i].length();
	}
	assertFalse(rs.next());
	rs = con.createStatement().executeQuery("SELECT ids_data_set_size FROM ingest_data_set_info");
	assertTrue(rs.next());
	assertEquals(total, rs.getLong(1));
    }

    /**
     * Returns the message of the InvalidValueException raised while a request's files load, or
     * null if loading succeeds.
     */
    private String loadError(String req) throws Exception
    {
	try {
	    new FilesToValidate(req, settings, new FileInfoContainer());
	} catch (InvalidValueException ex) {
	    return ex.getMessage();
	}
	return null;
    }

    @Test
    public void filesToValidateReportsMissingAndMissedFiles() throws Exception
    {
	addRequest("REQ2", "/data", 3, "a.fits", "b.fits");
	assertEquals("No files found to validate", loadError("NOSUCH"));
	// Three files are expected but only two rows exist, so the count check fails.
	assertEquals("Expected 3 files to validate; found 2", loadError("REQ2"));
    }

    @Test(expected = Exception.class)
    public void connectRefusesAnotherDbType() throws Exception
    {
	new IngValDbInteractor(){}.connect("ORACLE", settings.getDbServer(), settings.getDbName());
    }
}
