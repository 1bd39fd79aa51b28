/*
 * Validates every file of one ingest request and records the results in the database.
 * validateDataset reads the environment-based settings, loads the file list through
 * FilesToValidate, and then, for each file, computes its size and CRC32 checksum. Files with a
 * FITS extension are also run through an external verifier. The results for each file are written
 * with IngestFilesRelation, and the summed size is written with IngestDatasetInfoRelation. A
 * failed verification does not stop the loop but makes the method throw at the end, while any
 * other error aborts at once. main turns any exception into exit status 1.
 */
package MELTATO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class IngestValidate {

    /**
     * The settings are created anew on each call to validateDataset and are handed to every
     * database helper for its connection details.
     */
    private static IngResFileVal resFileValues;

    /**
     * procedure validateDataset
     *     validate files in a dataset for their readability 
     */
    private static void validateDataset(String requestId, String 
	datasetName)
	throws Exception
    {
	
	BufferedInputStream inputStream = null;
	BufferedReader stdErrReader     = null;
	BufferedReader stdOutReader     = null;
	Process p                    = null;
	
	System.out.println("got to validate");
	// data structure to keep info on each input file
	FileInfoContainer fileInfoCon = new FileInfoContainer();
System.out.println("done FileInfoCon");	
	String resourceName = "hi";

	// read the process settings
	resFileValues =null;
	resFileValues = new IngResFileVal(resourceName);
	System.out.println("Done resFileVal");	



	// get info from the database about files in this dataset that we
	// need to process
	new FilesToValidate(requestId,resFileValues,fileInfoCon);

	System.out.println("Done FilesToValid");	
	String filePath;
	String fileName;
	String fileExt;
	// The iterator and path are taken only after FilesToValidate has loaded the container and
	// checked the file count, and all files share this one directory.
	Iterator iter = fileInfoCon.getContainerIterator();
	filePath = fileInfoCon.getFilePath();
	
	String archiveClass;        
	String fileType   ; 
	// This is the running total of bytes across all files, written to the dataset row after the
	// loop.
	long dataSetSize=0;
	// Verification failures are only recorded here so that every file still gets its database
	// update before the method reports failure.
	boolean failureOccured = false;
	System.out.println("Look for files ");
	while (iter.hasNext())
	    {
		FileInfo finfo = (FileInfo)iter.next();
		fileName  = finfo.getFileName();   
		long fileSize = 0;
		int chksum = 0;

		System.out.println("Name:"+fileName);
		System.out.println("Path:"+filePath);

		String fullFileName = filePath+fileName;
		// The extension is taken from the full path after the last dot; for example
		// "/data/in/img.fits" gives "fits". With no dot the extension is "None".
		int dotIndex = fullFileName.lastIndexOf(".");
		String fileExtension;
		
		if(dotIndex > 0)
		    {
			fileExtension = fullFileName.substring(dotIndex+1);
		    } else {
			fileExtension = "None";

		    }
System.out.println("ext:"+fileExtension);
		// create the checksum for this file
		
		try{
		StreamChecksum sc = new StreamChecksum ( );
		inputStream = new BufferedInputStream ( new FileInputStream ( fullFileName ) );

		// update resets the CRC and reads the whole stream, returning the byte count, which
		// becomes the file size.
		fileSize = sc.update ( inputStream );
		if (fileSize == 0)
		    System.out.println ("Zero file size detected for: "+fullFileName);
		// The CRC32 value fits in 32 bits, and the cast keeps those bits as a signed int; for
		// example 0xFFFFFFFF becomes -1.
		chksum = StreamChecksum.convertToInt ( sc.getValue ( ) );
		dataSetSize += fileSize;
		} catch (Exception ex1) {
		    System.out.println("Error computing checksum for: "+fullFileName );
		    System.out.println("Error:"+ex1.toString( ) );
		    // Rethrowing ends the whole dataset run, so files later in the list are not processed.
		    throw ex1;
		} finally{
		    if ( inputStream != null) {
			inputStream.close();
		    }
		}
		System.out.println ("Finished checksum");
		try
		    // get the archive class and file extension of this file
		    {
			archiveClass = finfo.getArchiveClass();        
  			fileExt = finfo.getFileExtension( );
 
			System.out.println("Got validation obj");
		    } catch(Exception exc)
			{
			    System.out.println( exc.toString( ) + "Error getting validation info for: "+fullFileName );
			    throw exc;
			}

		// check readability of FITS input files
		String fitsVerifyStatus = "N/A";
		// Only files whose extension is FITS, in any letter case, are verified, and all other
		// files keep the status "N/A".
		if (fileExtension.compareToIgnoreCase("FITS") == 0)
		    {
			System.out.println("getting verify level");

			String cmd = "opus_fitsverify ";
			String lvl = "-s";


			try{
			    System.out.println ("-- STARTING FITS VERIFICATION for: "+ fullFileName );
			    String cmdLine = cmd+" "+lvl+" -q "+fullFileName;
			    System.out.println("Running:"+cmdLine);
			    // Each argument is passed separately, so a path containing spaces stays one
			    // argument, and standard output is discarded because only standard error is
			    // echoed.
			    p    = new ProcessBuilder(cmd.trim(), lvl, "-q", fullFileName).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();

		
			    InputStreamReader stdErr    = new InputStreamReader ( p.getErrorStream() );
			    stdErrReader    = new BufferedReader ( stdErr );
			    InputStreamReader stdOut    = new InputStreamReader ( p.getInputStream() );
			    stdOutReader= new BufferedReader ( stdOut );
			    String errLine="stdErr";
			    String outLine="stdOut";
			  	 
			    // stdout is discarded, so its reader ends at once; stderr is read to its end and echoed
			    while ( true )
				{
				    if(errLine != null) {
					errLine = stdErrReader.readLine ( );
					if(errLine != null)
					    System.out.println ( errLine );
				    }
				    if(outLine != null) {
					    outLine = stdOutReader.readLine ( );
				    }
				    
				    if(outLine != null ||  errLine != null)
					{
					    continue;
					} else {
					    break;
					}
				}
			    int exitVal = p.waitFor ( );
			    // A non-zero exit code from the verifier counts as a failed file, and zero counts
			    // as passed.
			    if (exitVal != 0 )
				{
				    failureOccured = true;
				    fitsVerifyStatus = "FAILED";
				    System.out.println("FITS VERIFICATION FAILED for: "+fullFileName );
				} else {
				    System.out.println("FITS VERIFICATION PASSED for: "+fullFileName );
				    fitsVerifyStatus = "PASSED";
				}
			} catch (Exception exc) {
			    System.out.println(exc.toString()+" ERROR spawning sub process for fits verification tool");
			    throw exc;
			} finally {
			    // The readers are closed and the process is destroyed even if reading or waiting
			    // failed.
			    if ( stdErrReader != null )
				{
				    stdErrReader.close ( );
				}
			    if ( stdOutReader != null )
				{
				    stdOutReader.close ( );	    
				}
		
			    try{
				if (p  != null ) 
				    {
					p.destroy();	
				    }
			    } catch (Exception exc) {
				System.out.println(exc.toString()+"ERROR killing sub process that executed the fitsverify tool");
				throw exc;
			    }
			}
		     } // check for fits file

		try
		    {
			// update the INGEST_FILES table with 
			// fitsVerifyStatus, chksum and size
			String dataset    = finfo.getDatasetName( );        
			String gen        = finfo.getGenerationDate( );        
			String mission    = finfo.getMission( );
			// Every file is recorded with the type "FITS", whatever its extension.
			fileType = "FITS";
			// The constructor itself performs the database update, so no reference to the object
			// is kept.
			new IngestFilesRelation( archiveClass, dataset, gen, 
						 mission,  fileExt, fileName, 
						 fileType, fileSize,  fitsVerifyStatus,chksum,
						 resFileValues );
		    }catch (Exception exc1){
			System.out.println(exc1.toString()+"Error updating db with checksum, sizes, and validation results");
			throw exc1;
		    }

	    }   // while loop
	
	// update dataset_info_relation with size
        new IngestDatasetInfoRelation(requestId, resFileValues, dataSetSize);


	// This is thrown only after the dataset size update, so the size is stored even when a file
	// failed verification.
	if(failureOccured) {
	    throw new InvalidValueException("FITS validation failures occurred for: "+requestId);
	}
	    
    }


    /**
     * Expects at least three arguments: the request id, then the dataset id, then a third value
     * that is read into tmp.
     */
    public static void main(String[] args) {

	String reqId = args[0];
	String dSetId = args[1];
	String tmp =  args[2];
	
	// If either id equals "unknown", the process stops with status 1 before any database work.
	if(reqId.equals("unknown") || dSetId.equals("unknown"))
	    {
	System.out.println("OSF event contains incorrect entry!");
		System.exit(1);
	    }

	System.out.println("Need to create dataset log");
	System.out.println("----- Validation Processing started for: "+reqId+" -----");
	try{
	    validateDataset(reqId,dSetId);
	}catch(Exception ex){
	    System.out.println("Error validating files in the dataset");
	    // Any exception from validation, including verification failures, gives exit status 1, and
	    // a normal return means every file was processed.
	    System.exit(1);
	}
    }

}
