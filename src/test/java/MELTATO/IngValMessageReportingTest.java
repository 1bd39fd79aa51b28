/*
 * Checks that the reporter's level, given by name, decides which messages reach standard output,
 * by capturing System.out while messages of several severities are printed.
 */
package MELTATO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import OPUS.JOPUS.JMsg;
import org.junit.Test;

public class IngValMessageReportingTest
{
    @Test
    public void printsOnlyMessagesAtOrAboveTheLevel()
    {
	PrintStream stdout = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	// The capture is undone in finally, so later code prints to the real output even if a print
	// throws.
	try {
	    IngValMessageReporting reporter = IngValMessageReporting.getInstance();
	    reporter.setReportLevel("WARN");
	    reporter.printToLogs(JMsg.Severity.INFO, JMsg.Type.GENERAL, "info at warn");
	    reporter.printToLogs(JMsg.Severity.ERROR, JMsg.Type.GENERAL, "error at warn");
	    // The test expects a level name that is not recognised to let even a diagnostic message
	    // through, rather than hiding output.
	    reporter.setReportLevel("LOUD");
	    reporter.printToLogs(JMsg.Severity.DIAG, JMsg.Type.GENERAL, "diag at unknown level");
	} finally {
	    System.setOut(stdout);
	}
	assertFalse(printed.toString().contains("info at warn"));
	assertTrue(printed.toString().contains("error at warn"));
	assertTrue(printed.toString().contains("diag at unknown level"));
    }
}
