/*
 * Loads the files of one ingest request from the database into a FileInfoContainer and checks that
 * the number found equals the count recorded for the dataset. The constructor opens a connection
 * through the inherited connect, keeps it in a field and calls load. load runs the query, fills
 * the container and always closes that connection in its finally block. Any failure reaches the
 * caller as an InvalidValueException.
 */
package MELTATO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Procedure:  Get list of files to validate
 */
public class FilesToValidate extends IngValDbInteractor
{
    /**
     * This connection is opened by the constructor and closed by load, so each instance can run
     * load only once.
     */
    private Connection con;

    public FilesToValidate(String requestId,IngResFileVal resFile, 
			   FileInfoContainer fileInfoCon) throws InvalidValueException
    {
	// open database connection
	// can throw InvalidValueException if expected number of
	// files not found
	String dbType = resFile.getDbType();
	String dbServer = resFile.getDbServer();
	String dbName = resFile.getDbName();
	System.out.println("db stuff "+dbType + dbServer + dbName);
	
	try{
	    con = connect( dbType, dbServer, dbName);
	    System.out.println("trying query...");
	    load(requestId,fileInfoCon);
	    System.out.println("loaded db");
	} catch (InvalidValueException ive)
	{
	    // Rethrowing this exception unchanged keeps the specific message from load, such as an
	    // expected-versus-found count; any other failure is replaced by a generic message.
	    throw ive;
	} catch(Exception ex){
	    System.out.println(ex.toString());
	    throw new InvalidValueException("ERROR getting list of files to validate from database");
	}

    }


    public void load(String req, FileInfoContainer fileContainer)
	throws InvalidValueException
    {
	
	String filePath, fileName, archiveClass, dataSetName, generationDate, mission, fileExtension;
	int expFileCount = 0;

	// Joins the dataset row to its file rows on generation date, archive class, data set name and
	// mission, and binds the request id as the only parameter.
	String sql = "SELECT ids_path_name, ids_file_count, ifi_file_name, ifi_archive_class, ifi_data_set_name, ifi_generation_date, ifi_mission, ifi_file_extension "+
	    "FROM ingest_data_set_info, ingest_files "+
	    "WHERE ingest_data_set_info.ids_generation_date = ingest_files.ifi_generation_date "+
	    "AND ingest_data_set_info.ids_archive_class = ingest_files.ifi_archive_class "+
	    "AND ingest_data_set_info.ids_data_set_name = ingest_files.ifi_data_set_name "+
	    "AND ingest_data_set_info.ids_mission = ingest_files.ifi_mission "+
	    "AND ingest_data_set_info.ids_ins_request_id = ?";
	System.out.println(sql);
	try{
	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, req);
	    ResultSet rs = stmt.executeQuery();

	    // Every joined row repeats the dataset's path and expected count, so both setters run on
	    // each row and the values from the last row remain.
	    while (rs.next())
	    {
		filePath = rs.getString("ids_path_name");
		expFileCount = rs.getInt("ids_file_count");
		fileContainer.setFilePath(filePath);
		fileContainer.setExpectedFileCount(expFileCount);
		fileName = rs.getString("ifi_file_name");
		archiveClass = rs.getString("ifi_archive_class");
		dataSetName = rs.getString("ifi_data_set_name");
		generationDate = rs.getString("ifi_generation_date");
		mission = rs.getString("ifi_mission");
		fileExtension = rs.getString("ifi_file_extension");

		// create a FileInfo object
		FileInfo obj= new FileInfo(fileName,archiveClass,dataSetName,generationDate,mission,fileExtension);
		fileContainer.addObject(obj);
		
	    } // while (rs.next()) 
	    // database checks
	    if (fileContainer.getContainerSize() == 0)
	    {
		throw new InvalidValueException("No files found to validate");
	    }
	    if( ! fileContainer.isContainerFull()){
		// For example, with ids_file_count 3 and two matching rows, the message reads "Expected 3
		// files to validate; found 2".
		String errMsg = "Expected "+expFileCount+" files to validate; "+
		    "found "+fileContainer.getContainerSize();
		throw new InvalidValueException(errMsg);
	    }

	} catch(Exception ex) {
	    System.out.println(ex.toString());
	    // This catch also receives the two InvalidValueExceptions thrown inside the try, so they
	    // are passed through and only other errors, such as SQL errors, are wrapped.
	    if (ex instanceof InvalidValueException)
		throw (InvalidValueException)ex;
	    throw new InvalidValueException("Database ERROR determining files to validate");
	}
	finally{
	    try{
		// A failure to close is only printed, so it never replaces the outcome of the query.
		close(con);
	    }catch(Exception ex1){
		System.out.println(ex1.toString()+"ERROR closing DB connecion for determining file to validate");
	    }

	}
    } //load

}
