/*
 * Writes the total byte size of a dataset into the ingest_data_set_info row for one request. The
 * constructor opens a connection and calls updateField straight away, so creating an instance
 * performs the update, and updateField closes the connection when it finishes. Every failure ends
 * as an InvalidValueException.
 */
package MELTATO;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class IngestDatasetInfoRelation extends IngValDbInteractor
{
    private Connection con;

    /*
     * Constructor
     */
    public IngestDatasetInfoRelation ( String reqId, IngResFileVal resFile, 
				      long dataSetSize ) throws InvalidValueException
    {
	// establish database connection and
	// update the data set size for this request

	String dbType = resFile.getDbType();
	String dbServer = resFile.getDbServer();
	String dbName = resFile.getDbName();
	String errMsg;

	try{
	    con = connect(dbType,dbServer,dbName); 
	    // updateField closes the connection, so the field is no longer usable once the constructor
	    // returns.
	    updateField( reqId, dataSetSize);
	}catch(Exception ex){
	    errMsg="ERROR updating ingest_data_set_info table ids_data_set_size field for: "+reqId;
	    System.out.println(errMsg);
	    // Any message from updateField is replaced here by one that names the request id.
	    throw new InvalidValueException(errMsg);
	} 
	
    }

    public void updateField(String reqId, long dataSetSize)
	throws InvalidValueException{
	String errMsg;
	String sql;
	// The size is placed directly into the SQL text as a number, and only the request id is bound
	// as a parameter.
	sql = "UPDATE ingest_data_set_info SET ids_data_set_size = "+
	    dataSetSize+
	    " WHERE ids_ins_request_id = ?";	
	try
	    {
		
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, reqId);
		int updateCount = stmt.executeUpdate();  
		// No matching row is treated as an error, but the catch below replaces this message with
		// the generic database error.
		if (updateCount < 1){
		    errMsg="Can't update ingest_data_set_info table for request id: "+reqId;
		    throw new InvalidValueException(errMsg);
		}
	    }
	catch(Exception ex)
	    {
		errMsg="Database ERROR updating ingest_data_set_info table";		
		System.out.println(errMsg);
		throw new InvalidValueException(errMsg);

	    }
	finally{
		try{
		    close(con);
		}catch(Exception ex1){
		    // An exception thrown from this finally block replaces any exception already on its
		    // way out of the try or catch.
		    throw new InvalidValueException("ERROR closing DB connecion for ingest_data_set_info table update");
		}

	    }

    } // updateField

    
} // IngestDatasetInfoRelation
