package OPUS_OWL.DB_OWL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the outside library's MS SQL Server connection factory, which can't be had here.
 * It hands on to H2 in its MS SQL Server mode; the server names where the database lives: a
 * directory for an embedded database, or tcp://host for an H2 server.
 */
public class MSSQLConnection
{
    private static final MSSQLConnection theConnectionFactory = new MSSQLConnection();

    private MSSQLConnection() { }

    public static MSSQLConnection getInstance()
    {
	return theConnectionFactory;
    }

    public Connection createConnection(String server, String db) throws SQLException
    {
	return DriverManager.getConnection("jdbc:h2:" + server + "/" + db + ";MODE=MSSQLServer",
					   "sa", "");
    }
}
