package MELTATO;

/**
 * Checked exception used for every validation and database failure; callers see only the message.
 */
public class InvalidValueException extends Exception {
  
  /**
   * Description: A user defined exception whose sole payload
   *              is a message string.
   * @param   excMessage the exception message.
   */
  public InvalidValueException(String excMessage)
  {
    super(excMessage);
  }
  
}
