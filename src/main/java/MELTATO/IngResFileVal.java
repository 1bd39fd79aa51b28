package MELTATO;

import java.util.HashMap;
import java.util.Iterator;

/**
* Procedure: Read the environment settings used by this process
*/
public class IngResFileVal
{
    private String dbType;
    private String dbServer;
    private String dbName;
    private String procName;
    private String msgRptLvl;
    private String datasetLogDir;
    private String fitsVerifyAppname;
    private String fitsVerifyLevel;
    /**
     * ValidationInfo objects keyed by archive class and file type joined by a dot.
     */
    private HashMap validationInfoContainer = new HashMap();

    final String ARCHIVE_TYPE_MNEMONIC = "ARCHIVE_TYPE.";
    final String EXTENSION_TYPE_MNEMONIC = "EXTENSION_TYPE.";
    final String METHOD_MNEMONIC = "METHOD.";
    
    /**
     * Constructor
     */
    public IngResFileVal(String resName) throws InvalidValueException
    {
	// A missing INGEST_LOG_DIR makes endsWith throw, which is reported as a resource file problem;
	// other missing variables stay null.
	try{
	    dbType = System.getenv("DB_TYPE");
	    dbServer = System.getenv("ARCH_SERVER");
	    dbName = System.getenv("ARCH_DB");
	    procName = System.getenv("PROCESS_NAME");
	    datasetLogDir = System.getenv("INGEST_LOG_DIR");
	    // Forces a trailing slash so log file names can be appended directly.
	    if(!(datasetLogDir.endsWith("/")))
		datasetLogDir += "/";
	    fitsVerifyAppname = System.getenv("FITS_VERIFY_APPNAME");
	    fitsVerifyLevel = System.getenv("FITS_VERIFY_LEVEL");
 	} catch (Exception exc) {
	    System.out.println(exc.toString());
	    throw new InvalidValueException("Problem Reading from resource file");
	}

    }

    
    /*
     * store the ValidationInfo object under its archive class and file type
     */
    public void  addValidationInfoObj(ValidationInfo vobj)
    {

	validationInfoContainer.put(vobj.getArchClass() + "." + vobj.getFileType(), vobj);
    }

    /*
     * get ValidationInfo object from the HashMap
     */
    public ValidationInfo  getValidationInfoObj(String key)
    {
	
	System.out.println("key is "+key);
	// An unknown key returns null.
	Object result = validationInfoContainer.get(key);
	System.out.println("got obj");
	return (ValidationInfo)result;
    }




	
    /**
     * get Database Type
     */
    public String getDbType()
    {
	return dbType;
    }

    /**
     * get Database Server
     */
    public String getDbServer()
    {
	return dbServer;
    }

    /**
     * get Database Name
     */
    public String getDbName()
    {
	return dbName;
    }

    public String getProcName()
    {
	return procName;
    }
    /**
     * msgRptLvl is never assigned in the constructor.
     */
    public String getMsgRptLvl()
    {
	return msgRptLvl;
    }

    public String getDatasetLogDir()
    {
	return datasetLogDir;
    }

    public String getFitsVerifyAppname()
    {
	return fitsVerifyAppname;
    }

    public String getFitsVerifyLevel()
    {
	return fitsVerifyLevel;
    }

    
    public void printValidationInfoContainerContents()
    {
	String key;
	Iterator iter = validationInfoContainer.keySet().iterator();
	System.out.println("-------- ValidationInfo Container Contents --------\n");
	while(iter.hasNext())
	    {
		key = (String)iter.next();
		ValidationInfo vinfo = getValidationInfoObj(key);
		vinfo.printContents();
	    }
	
    }


} // class IngResFileVal
