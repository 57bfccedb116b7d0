package sk.minotra.hotvegasslots.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import sk.minotra.hotvegasslots.X;

/**
 * Texts of one language, read from a UTF-8 file of the MIDlet's class resources that holds one
 * text a line as ID=TEXT, with \n for a line break inside a text.
 */
public class ResourceBundle
{
	private final Hashtable texts = new Hashtable();

	public ResourceBundle(X midlet, String path)
	{
		try
		{
			InputStream in = midlet.getClass().getResourceAsStream(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			try
			{
				for (String line = reader.readLine(); line != null; line = reader.readLine())
				{
					int separator = line.indexOf('=');
					if (separator > 0)
					{
						texts.put(Integer.valueOf(line.substring(0, separator).trim()),
								line.substring(separator + 1).replace("\\n", "\n"));
					}
				}
			} finally
			{
				reader.close();
			}
		} catch (IOException e)
		{
			System.out.println("cannot read texts " + path + ": " + e);
		}
	}

	public String getHashedString(int id)
	{
		return (String) texts.get(Integer.valueOf(id));
	}
}
