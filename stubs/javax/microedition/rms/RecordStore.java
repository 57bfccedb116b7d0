/*
 * Stand-in for the J2ME-on-Android layer's RecordStore: one file per store in the app's files
 * folder, holding the record count and then each record's length and bytes. Records are numbered
 * from 1.
 */
package javax.microedition.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore
{
	private final File file;
	private final Vector records = new Vector();

	private RecordStore(File file)
	{
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException
	{
		RecordStore store = new RecordStore(new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), name));
		try
		{
			if (store.file.exists())
			{
				DataInputStream in = new DataInputStream(new FileInputStream(store.file));
				try
				{
					for (int count = in.readInt(); count > 0; count--)
					{
						byte[] record = new byte[in.readInt()];
						in.readFully(record);
						store.records.addElement(record);
					}
				} finally
				{
					in.close();
				}
			} else if (createIfNecessary)
			{
				store.write();
			} else
			{
				// MIDP throws its subclass RecordStoreNotFoundException here; this stub throws the
				// base class.
				throw new RecordStoreException("no record store " + name);
			}
		} catch (IOException e)
		{
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	public byte[] getRecord(int recordId)
	{
		// Returns the stored array itself and throws ArrayIndexOutOfBoundsException for an unknown
		// id, whereas MIDP returns a copy and throws InvalidRecordIDException.
		return (byte[]) records.elementAt(recordId - 1);
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException
	{
		records.addElement(copy(data, offset, length));
		write();
		return records.size();
	}

	public void setRecord(int recordId, byte[] data, int offset, int length) throws RecordStoreException
	{
		records.setElementAt(copy(data, offset, length), recordId - 1);
		write();
	}

	private static byte[] copy(byte[] data, int offset, int length)
	{
		byte[] record = new byte[length];
		System.arraycopy(data, offset, record, 0, length);
		return record;
	}

	private void write() throws RecordStoreException
	{
		try
		{
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try
			{
				out.writeInt(records.size());
				for (int i = 0; i < records.size(); i++)
				{
					byte[] record = (byte[]) records.elementAt(i);
					out.writeInt(record.length);
					out.write(record);
				}
			} finally
			{
				out.close();
			}
		} catch (IOException e)
		{
			throw new RecordStoreException(e.toString());
		}
	}
}
