/*
 * Runs the test call through a remote-invocation manager when one is configured, and returns a
 * local result otherwise. updateConfiguration loads that manager using the stored owner, so
 * updateOwner should be called first for the owner to be passed on. test chooses the path from
 * whatever manager is currently stored.
 */
package osid.app.impl;

import java.io.Serializable;
import java.util.Map;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.OsidRomiManager;

public class RomiAppManager implements osid.app.RomiAppManager, Serializable {
	
	private OsidOwner owner = null;
	private Map configuration = null;
  /**
   * Transient, so after deserialization it is null and test falls back to the local path until the
   * configuration is applied again.
   */
  private transient OsidRomiManager romiManager = null;
  static final Serializable[] NOARGS = {};
  static final String[] NOARGSTYPES = {};
  
	public RomiAppManager () {
	}

	public OsidRomiManager getRomiManager () throws OsidException{
		return this.romiManager;
	}

	public void updateConfiguration (Map map) throws OsidException{
		this.configuration = map;
		try{
			// Without a RomiClientIMPL entry, any manager loaded earlier stays in place.
			if (map.get("RomiClientIMPL") != null)
			this.romiManager =(OsidRomiManager)OsidLoader.getManager(
		    (String)this.configuration.get("RomiClientAPI"),
		    (String)this.configuration.get("RomiClientIMPL"),
		    this.owner);
		}
		catch(Exception ex){
			throw new OsidException(ex.getMessage());
		}
	}
	
	public void updateOwner (OsidOwner owner) throws OsidException{
		this.owner = owner;
	}
				
	public OsidOwner getOwner () throws OsidException{
		return this.owner;
	}
					
	public void osidVersion_1_0 () throws OsidException{
		return;
	}
	
	public String test()
	 throws OsidException{
		try{
			OsidRomiManager romiManager = getRomiManager();
			return (romiManager != null) ? testRemotely(romiManager) : testLocally();
		}
		catch(Exception ex1){
			ex1.printStackTrace();
		}
		// Reached only when either path threw; the exception is printed and callers get null
		// instead.
		return null;
	}

  public String testRemotely(OsidRomiManager rm)
    throws OsidException{
    System.out.println("test remotely is called");
    try{
      // Sends this object, the method name test and empty type and argument arrays; the returned
      // object is cast to String.
      String result = (String)rm.invoke(this, "test", NOARGSTYPES, NOARGS);
      return result;
    }
    catch(Exception ex){
      ex.printStackTrace();
      throw new OsidException(ex.getMessage());
    }
  }
  
  public String testLocally()
	 throws OsidException{
    return "test ok!";
  }

	public static void main(String[] args) {
  try{
    OsidOwner owner = new osid.OsidOwner();
		osid.app.RomiAppManager testManager =(osid.app.RomiAppManager)OsidLoader.getManager(
			"osid.app.RomiAppManager",
			"osid.app.impl",
			owner);
    System.out.println("test result = "+ testManager.test());
  }
  catch(Exception ex) {
    ex.printStackTrace();
  }
	}
	
}
