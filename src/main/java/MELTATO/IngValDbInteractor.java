package MELTATO;

import OPUS_OWL.DB_OWL.MSSQLConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * This is an abstract class.  It defines methods for performing database
 * connect, select, update, and close.
 * These methods can be called from any class that extends this class and
 * all the leg work is handled here.
 */

public abstract class IngValDbInteractor
{

    // -----------------------------------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------------------------------

    /*
     * only the MSSQL database type is supported
     */
    public Connection connect(String dbType,String  dbServer,String  dbName) throws Exception 
    {
	Connection con = null; 
	try
	{
	    // The type match ignores case, so "mssql" works; a null dbType throws
	    // NullPointerException.
	    if(dbType.compareToIgnoreCase("MSSQL") == 0 )
	    {
		MSSQLConnection msdb = MSSQLConnection.getInstance();
		con = msdb.createConnection(dbServer,dbName);
	    }
	    else
	    {
		System.out.println("DB_TYPE not MSSQL");
		// The exception carries no message; only the printed line says why.
		throw new Exception();
	    }

	}catch(Exception ex){
	    System.out.println(ex.toString());
	    throw ex;
	}
	return con;
    }//connect


    /**
     * The Statement is not closed here; the ResultSet depends on it staying open.
     */
    public ResultSet  select(Connection con, String sql) throws Exception
    {
	try{

	    Statement stmt = con.createStatement();
	    ResultSet rs   = stmt.executeQuery(sql);

	    return rs;
	}catch(Exception ex){
	    System.out.println(ex.toString());
	    throw ex;
	}
    }//select


	
    /**
     * Returns the number of rows affected.
     */
    public int update(Connection con, String sql) throws Exception
    {
	try{

	    Statement stmt = con.createStatement();
	    int updateCount = stmt.executeUpdate(sql);
	    stmt.close();
	    

	    return updateCount;
	}catch(Exception ex){
	    System.out.println(ex.toString());
	    throw ex;
	}
    }//update




    public void close(Connection con) throws Exception 
    {      
	try{
	    con.close();
	}catch(Exception ex){
	    System.out.println(ex.toString());
	    throw ex;
	}
    }//close

}// class IngValDbInteractor
