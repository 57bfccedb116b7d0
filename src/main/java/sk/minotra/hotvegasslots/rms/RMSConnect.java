/*
 * Wraps a named record store whose data sits in one record: create stores the handler's default
 * bytes, load hands that record's bytes to the handler, and save replaces them with what the
 * handler writes. Each failure is printed and swallowed, so callers get no signal.
 */
package sk.minotra.hotvegasslots.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * One record store holding one record, whose content a handler reads and writes.
 */
public class RMSConnect
{
	/**
	 * A new store's first added record gets ID 1, which is the record that create writes.
	 */
	private static final int RECORD_ID = 1;

	private final String name;
	private final RMSHandler handler;

	public RMSConnect(String name, RMSHandler handler)
	{
		this.name = name;
		this.handler = handler;
	}

	public boolean isExist()
	{
		try
		{
			// Opening without creation throws when the store is missing, and that exception is the
			// false answer.
			RecordStore.openRecordStore(name, false);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/** Creates the store with the record that the handler's setDefault writes. */
	public void create()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			handler.setDefault(new DataOutputStream(bytes), name);
			RecordStore.openRecordStore(name, true).addRecord(bytes.toByteArray(), 0, bytes.size());
		} catch (Exception e)
		{
			System.out.println("cannot create " + name + ": " + e);
		}
	}

	public void load()
	{
		try
		{
			byte[] record = RecordStore.openRecordStore(name, false).getRecord(RECORD_ID);
			handler.load(new DataInputStream(new ByteArrayInputStream(record)), name);
		} catch (Exception e)
		{
			System.out.println("cannot load " + name + ": " + e);
		}
	}

	public void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			handler.save(new DataOutputStream(bytes), name);
			RecordStore.openRecordStore(name, false).setRecord(RECORD_ID, bytes.toByteArray(), 0, bytes.size());
		} catch (Exception e)
		{
			System.out.println("cannot save " + name + ": " + e);
		}
	}
}
