package OPUS.JOPUS;

/**
 * Stand-in for the outside message library, which can't be had here. One instance writes each
 * message whose severity is at or above the report level as one line to standard output.
 */
public class JMsg
{
    // Ordered from least to most severe; ALL lets every message through, NONE none.
    public enum ReportLevel { ALL, DIAG, INFO, WARN, ERROR, FATAL, NONE }

    public enum Severity { DIAG, INFO, WARN, ERROR, FATAL }

    public enum Type { GENERAL }

    private static final JMsg theMsgObj = new JMsg();
    private ReportLevel reportLevel = ReportLevel.ALL;

    private JMsg() { }

    public static JMsg getInstance()
    {
	return theMsgObj;
    }

    public void setReportLevel(ReportLevel level)
    {
	reportLevel = level;
    }

    public void printMessage(Severity severity, Type type, String message)
    {
	if(ReportLevel.valueOf(severity.name()).compareTo(reportLevel) >= 0)
	    System.out.println(severity + " " + type + " " + message);
    }
}
