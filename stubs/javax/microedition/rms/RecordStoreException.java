/*
 * Stand-in for the J2ME-on-Android layer's RecordStoreException.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception
{
	public RecordStoreException(String message)
	{
		super(message);
	}
}
