package osid.dr.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.shared.Id;
import osid.shared.SharedManager;

/**
 * Base of the repositories, assets, info records and info fields of this package. Each keeps the
 * data that can change in its own file, its Id plus ".store", in the working directory; the rest
 * is serialized with whatever holds it. An object that is read back reads its file again.
 */
abstract class StoredObject implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Not transient, so owner and configuration are serialized with the object and must be
	 * Serializable.
	 */
	OsidOwner owner = null;
	Map configuration = null;
	Id id = null;

	/**
	 * The Id is created by the SharedManager named by "Shared_Implementation".
	 */
	StoredObject(OsidOwner owner, Map configuration) throws DigitalRepositoryException {
		this.owner = owner;
		this.configuration = configuration;
		try {
			SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager",
					(String)configuration.get("Shared_Implementation"), owner);
			// Each new object gets a new Id, and with it a new file name.
			id = sharedManager.createId();
		} catch (OsidException oex) {
			throw new DigitalRepositoryException(oex.getMessage());
		}
	}

	public Id getId() throws DigitalRepositoryException {
		return id;
	}

	abstract Object[] getData();

	abstract void setData(Object[] data);

	/**
	 * A missing file leaves the data as it is.
	 */
	protected void load() throws DigitalRepositoryException {
		try {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(id.getIdString() + ".store"));
			// The array layout is the subclass's own getData order.
			setData((Object[])ois.readObject());
			ois.close();
		} catch (FileNotFoundException fex) {
			//ignore
		} catch (Exception ex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
	}

	protected void store() throws DigitalRepositoryException {
		try {
			// Overwrites the whole file each time; its name depends only on the Id.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(id.getIdString() + ".store"));
			oos.writeObject(getData());
			oos.close();
		} catch (Exception ex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
	}

	/**
	 * Deletes the file. Those that hold other stored objects delete their files too.
	 */
	void delete() throws DigitalRepositoryException {
		try {
			// File.delete returns false rather than throwing when the file is missing; the result
			// is ignored.
			new File(id.getIdString() + ".store").delete();
		} catch (OsidException oex) {
			throw new DigitalRepositoryException("Operation failed ");
		}
	}

	protected Object readResolve() throws ObjectStreamException {
		try {
			// Runs after default deserialization, when id is set. A missing file leaves the
			// transient fields null, as their initializers do not run on deserialization.
			load();
		} catch (DigitalRepositoryException dex) {
			throw new InvalidObjectException(dex.getMessage());
		}
		return this;
	}
}
