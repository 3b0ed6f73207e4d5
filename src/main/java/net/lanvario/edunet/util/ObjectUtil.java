/*
 * Converts objects to and from Java serialization bytes, to and from Base64 text built on those
 * bytes, and to and from files. Each call opens its own streams. Any I/O, class or serialization
 * error propagates to the caller.
 */
package net.lanvario.edunet.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.xmlrpc.Base64;

public class ObjectUtil
{
	public static byte[] objectToBytes(Object obj) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(bos);
		os.writeObject(obj);
		// The stream is flushed and closed before toByteArray so that every buffered byte is
		// already in bos.
		os.flush();
		os.close();
		byte[] result = bos.toByteArray();
		bos.close();		
		return result;
	}
	
	public static String objectToString(Object obj) throws Exception {
		// The Base64 bytes become a String using the platform default charset, and
		// getObject(String) reverses this.
		return new String(Base64.encode(objectToBytes(obj)));
	}
	
	public static Object getObject(byte[] byt) throws Exception{
		ByteArrayInputStream bis = new ByteArrayInputStream(byt);
		ObjectInputStream ois = new ObjectInputStream(bis);
		// readObject returns whatever class the stream names, so that class must be on the
		// classpath and callers must cast the result.
		Object result = ois.readObject();
		bis.close();
		ois.close();
		return result;
	}
	public static Object getObject(String data) throws Exception {		
		return getObject(Base64.decode(data.getBytes()));
	}		
	
	public static Object readObject(String fileName) throws Exception
	{        
        FileInputStream input = new FileInputStream(fileName);
        ObjectInputStream reader = new ObjectInputStream(input);
        Object result = reader.readObject();
        input.close();
        reader.close();
        return result;
	}
	
	public static Object readObject(File file) throws Exception
	{        
        FileInputStream input = new FileInputStream(file);
        ObjectInputStream reader = new ObjectInputStream(input);
        Object result = reader.readObject();
        input.close();
        reader.close();
        return result;
	}
	
	public static void saveObject(String fileName, Object obj)   throws Exception
	{
        // Only this String form checks the length: names over 255 characters are rejected before
        // any file is opened. The File overload has no such check.
        if(fileName.length()>255) {
       		throw new Exception("File name is too long...");
       	} 
        FileOutputStream output = new FileOutputStream(fileName);
        ObjectOutputStream writer = new ObjectOutputStream(output);
        writer.writeObject(obj);
        writer.flush();
        writer.close();
        output.close();
	}
	
	public static void saveObject(File file, Object obj)   throws Exception
	{
        FileOutputStream output = new FileOutputStream(file);
        ObjectOutputStream writer = new ObjectOutputStream(output);
        writer.writeObject(obj);
        writer.flush();
        writer.close();
        output.close();
	}	
}
