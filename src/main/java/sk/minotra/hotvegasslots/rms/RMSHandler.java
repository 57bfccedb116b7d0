package sk.minotra.hotvegasslots.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Reads and writes the content of one record store's record.
 */
public interface RMSHandler
{
	public void load(DataInputStream dis, String rmsName) throws IOException;

	public void save(DataOutputStream dos, String rmsName) throws IOException;

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
