package MELTATO;

import OPUS.JOPUS.JMsg;

/**
 * Description: This class is to be used with JMsg and is the driver class for the 
 *              messaging stuff for IngVal.
 */
public final class IngValMessageReporting
 {

  /**
   * Static, so every instance shares the single JMsg obtained when the instance was first created.
   */
  private static JMsg procMsgObj  = null;
  private static IngValMessageReporting theMsgRptObj = null;
  /**
   * Description: This class enforces the singleton pattern on IngValMessageReporting class.
   *              Consequently, only one instance of IngValMessageReporting is 
   *              possible. This constructor gets the JMsg obj.
   */
  private IngValMessageReporting()
  {
     procMsgObj = JMsg.getInstance();
  }

  // Access to the instance of singleton class.
  // Synchronized method.
  public static synchronized IngValMessageReporting getInstance()
  {
    if(theMsgRptObj == null)
    {
      theMsgRptObj = new IngValMessageReporting(); //Create the instance
    }
    
    return theMsgRptObj;
  }
  
  public JMsg getProcessLogMsgObj()
  { 
    return procMsgObj;
  }
  
  // Public member method.
  public void setReportLevel(String level)
  {
    if( level.equals("NONE") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.NONE); 
    }
    else if(level.equals("DIAG") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.DIAG); 
    }
    else if(level.equals("INFO") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.INFO); 
    }
    else if(level.equals("WARN") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.WARN); 
    }
    else if(level.equals("ERROR") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.ERROR); 
    }
    else if(level.equals("FATAL") ){ 
      procMsgObj.setReportLevel(JMsg.ReportLevel.FATAL); 
    }
    else{
      procMsgObj.setReportLevel(JMsg.ReportLevel.ALL);
    }
    
  }
  // Public member method. It is to be invoked for every instance a message
  // is intended to be written to the logs.
  public void printToLogs(JMsg.Severity severity,  
			  JMsg.Type type,  
			  String message)
  {
   procMsgObj.printMessage(severity,type,message);
  }
  
}
