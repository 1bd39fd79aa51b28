/*
 * Pairs an archive class and a file type with a validation type, which defaults to "XXX" until
 * setValidationType is called. IngResFileVal stores these objects under the key archive class, a
 * dot, then file type.
 */
package MELTATO;

public class ValidationInfo
{
    private String archClass;
    private String fileType;
    private String validationType;

    public ValidationInfo(String arch, String type)
    {
	archClass = arch;
	fileType = type;
	// The default stays until setValidationType replaces it.
	validationType = "XXX";
    }

    public void setValidationType(String value){ validationType = value; }

    public String getArchClass() {return archClass;}

    public String getFileType() {return fileType;}

    public String getValidationType() {return validationType;}

    public void printContents(){
	System.out.println("-- ValidationInfo Object Contents --"+
			   "archClass = "+archClass+
			   "fileType = "+fileType+
			   "validationType = "+validationType);
    }

}
