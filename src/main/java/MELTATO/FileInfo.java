/*
 * Holds the identifying columns of one ingest file, which are its name, archive class, data set
 * name, generation date, mission and extension, as strings that are set once in the constructor
 * and never changed.
 */
package MELTATO;

public class FileInfo
{
    private String archClass;
    private String datasetName;
    private String genDate;
    private String mission;
    private String fileExt;
    private String fileName;

    /**
     * The argument order (name, archive class, data set, date, mission, extension) differs from
     * the field order, and FilesToValidate passes the values positionally in this order.
     */
    public FileInfo(String fname, String arch, String dataset, String date, String miss,
		    String ext)
    {
	fileName = fname;
	archClass = arch;
	datasetName = dataset;
	genDate = date;
	mission = miss;
	fileExt = ext;
    }

    public String getFileName() {return fileName;}

    public String getArchiveClass() {return archClass;}

    public String getDatasetName() {return datasetName;}

    public String getGenerationDate() {return genDate;}

    public String getMission() {return mission;}

    public String getFileExtension() {return fileExt;}

    /**
     * Prints every field on one console line with no separators between the labels and values.
     */
    public void printContents(){
	System.out.println("-- FileInfo Object Contents --"+
			   "file name = "+fileName+
			   "archClass = "+archClass+
			   "datasetName = "+datasetName+
			   "genDate = "+genDate+
			   "mission = "+mission+
			   "fileExt = "+ fileExt);
    }

    
}
