/*
 * Records the results of checking one file in its ingest_files row: the file type, the size before
 * compression, the verification status and the checksum. Creating an instance opens a connection
 * and runs updateFields at once, which updates the row matched on six identifying columns and then
 * closes the connection. Every failure is reported to the caller as an InvalidValueException.
 */
package MELTATO;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class IngestFilesRelation extends IngValDbInteractor
{
    private Connection con;

    /*
     * Constructor
     */
    public IngestFilesRelation ( String arch, String dataset, String gen, 
				 String mission, String ext, String fileName, 
				 String fileType, long size, String status, int checksum,
				 IngResFileVal resFile ) throws InvalidValueException
    {
	// establish database connection and
	// update the ingest_files entry for this file

	String dbType = resFile.getDbType();
	String dbServer = resFile.getDbServer();
	String dbName = resFile.getDbName();

	try{
	    con = connect(dbType,dbServer,dbName); 
	    // Arguments are passed on in the same order as the constructor received them, which must
	    // match the parameter list of updateFields.
	    updateFields( arch,dataset, gen, mission, ext,fileName, fileType, size, status,checksum );
	}catch(Exception ex){
	    System.out.println(ex.toString());
	    String errMsg="ERROR updating ingest_files relation";
	    System.out.println(errMsg);
	    throw new InvalidValueException(errMsg);
	} 

    } // ctor


    public void updateFields( String arch, String dataset, String gen, 
			      String mission, String ext, String fileName, 
			      String fileType, long size, String status,int checksum)
	throws InvalidValueException{
	String errMsg;
	String sql;

	// The size and checksum are placed into the SQL text as numbers, and each of the eight
	// question marks is bound below by position. These are the type, the status and then the six
	// key columns in the order of the WHERE clause.
	sql="UPDATE ingest_files SET "+
	    "ifi_file_type = ?"+
	    ", ifi_pre_compress_size = "+size+
	    ", ifi_verify_status = ?"+
	    ", ifi_checksum = "+checksum+
	    " WHERE ifi_archive_class = ? AND"+
	    " ifi_data_set_name = ? AND"+
	    " ifi_generation_date = ? AND"+
	    " ifi_mission = ? AND"+
	    " ifi_file_extension = ? AND"+
	    " ifi_file_name = ?";
	try
	    {
		
		// Parameter indexes 1 to 8 must stay in step with the order of the question marks above,
		// or values would land in the wrong columns.
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, fileType);
		stmt.setString(2, status);
		stmt.setString(3, arch);
		stmt.setString(4, dataset);
		stmt.setString(5, gen);
		stmt.setString(6, mission);
		stmt.setString(7, ext);
		stmt.setString(8, fileName);
		int updateCount = stmt.executeUpdate();  
		// Zero updated rows means no row matched all six key values, so the file is reported as
		// not updatable. The catch below replaces this message with a generic one.
		if (updateCount < 1){
		    errMsg="Can't update ingest_files table";
		    throw new InvalidValueException(errMsg);
		}
	    }
	catch(Exception ex)
	    {
		System.out.println(ex.toString());
		errMsg="Database ERROR updating ingest_files table";		
		System.out.println(errMsg);
		throw new InvalidValueException(errMsg);

	    }
	finally{
		// The connection is closed whether or not the update worked, and an error while closing
		// replaces any exception already being thrown.
		try{
		    close(con);
		}catch(Exception ex1){
		    System.out.println(ex1.toString());
		    errMsg="ERROR closing DB connecion for ingest_files table update";
		    System.out.println(errMsg);
		    throw new InvalidValueException(errMsg);
		}

	    }

    } // updateFields

} // IngestFilesRelation
