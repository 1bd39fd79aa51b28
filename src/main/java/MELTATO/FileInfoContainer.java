/*
 * Collects the FileInfo records of one dataset together with the directory they share and the
 * number of files the dataset is expected to have. FilesToValidate fills it row by row, and
 * IngestValidate then walks it with the iterator and builds each full path from the shared
 * directory.
 */
package MELTATO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class FileInfoContainer
{
    private String filePath;
    private int expectedFileCount;
    /**
     * This is a raw list, so it only ever holds the FileInfo objects added by addObject, and
     * readers cast each element back to FileInfo.
     */
    private ArrayList fileInfoContainer = new ArrayList();

    public FileInfoContainer(){ }

    public void setFilePath(String value){
	// Makes sure the stored path ends in a slash so a file name can be appended directly; for
	// example "/data/in" becomes "/data/in/". A null value throws NullPointerException.
	if(value.endsWith("/"))
	    {
		//value fine, it ends with slash
		filePath = value;
	    } else {
		// append a slash
		value += "/";
		filePath = value;
	    }
    }

    public void setExpectedFileCount(int value){
	expectedFileCount = value;
    }


    public String getFilePath(){return filePath;}

    public int getExpectedFileCount(){return expectedFileCount;}


    public void addObject(FileInfo value){
	fileInfoContainer.add(value);
    }

    public int getContainerSize()
    {
	return fileInfoContainer.size();
    }

    /**
     * The container counts as full only on an exact match, so holding more records than expected
     * also returns false.
     */
    public boolean isContainerFull()
    {
	int size = getContainerSize();
	if(size == expectedFileCount)
	    return true;
	else
	    return false;
    }

	
    public ListIterator getContainerIterator()
    {
	return fileInfoContainer.listIterator();
    }

    public void printContents(){
	FileInfo obj;
	Iterator iter = getContainerIterator();
	System.out.println("number of objects in container is: "+getContainerSize());
	while(iter.hasNext()){
	    obj = (FileInfo)iter.next();
	    obj.printContents();
	}
    }

}
