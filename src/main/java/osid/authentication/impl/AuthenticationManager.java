package osid.authentication.impl;

import java.util.ArrayList;
import java.util.Map;

import krb5.lib.HostAddresses;
import krb5.lib.KDCOptions;
import krb5.lib.KrbAsRep;
import krb5.lib.KrbAsReq;
import krb5.lib.PrincipalName;
import krb5.lib.ccache.CCacheFactory;
import krb5.lib.ccache.Credentials;
import krb5.lib.util.KeytabEntry;
import krb5.lib.util.KeytabFile;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.authentication.AuthenticationException;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;

/**
 * This manager does all the needed kerberos calls to get a user authenticated.
 * For user authentication a key tab file is used if configured, otherwise
 * the class "UserNameAndPassword" prompts for user name and password.
 */

public class AuthenticationManager implements
	osid.authentication.AuthenticationManager
{
	private OsidOwner owner = null;
	private osid.shared.TypeIterator authenTypes = null;
	private Map configuration = null;
	private String kdc = null;
	private String crealm = null;
	private SharedManager sharedManager = null;
	private UserNameAndPassword userNameAndPassword = new UserNameAndPassword();
	
	/**
	 * Get the owner.
	 * @return the owner
	 * @throws AuthenticationException
	 */
	public OsidOwner getOwner() throws AuthenticationException	{
		return this.owner;
	}
	
	/**
	 * Update the configuration.
	 * Configuration items:
	 * <p> "SharedAPI"
	 * <p> "SharedIMPL"
	 * <p> "kdc" (=kerberos server)
	 * <p> "crealm" (=client realm)
	 * <p> Optionally: "keytabFile" (=path and name of key tab file).
	 * The above items are just properties of the name-value pairs.
	 * @param map
	 * @throws AuthenticationException
	 */
	public void updateConfiguration(Map map) throws AuthenticationException	{
		this.configuration = map;
		try{
			// A null map is accepted; the kdc, crealm and shared manager then keep their earlier
			// values.
			if (null != this.configuration)	{
				//==> SharedManager
				String sharedApi = (String)this.configuration.get("SharedAPI");
				String sharedImpl = (String)this.configuration.get("SharedIMPL");
				// Optional here, but authenticateUser needs it to build the user id, so without it
				// authentication fails.
				if (null != sharedApi && null != sharedImpl) // optional
					this.sharedManager =(SharedManager)OsidLoader.getManager(sharedApi, sharedImpl, this.owner);
				//==> 
				this.kdc = (String)this.configuration.get("kdc");
				this.crealm = (String)this.configuration.get("crealm");
			}
		}
		catch(Exception ex){
			throw new AuthenticationException("Configuration error ");
		}
		return;
	}

	public void updateOwner(OsidOwner owner) throws AuthenticationException {
		this.owner = owner;
	}
	
	public void authenticateUser( osid.shared.Type authenticationType) throws AuthenticationException	{
		try{
			// First retrieve stored credentials (if any), that will be used for all types:
			Object context = this.owner.getContext("AuthenKrb5Type");
			Object context_credentials = null;
			if (null != context && context instanceof Context)
				context_credentials = ((Context)context).getCredentials();
			// Stored credentials are reused as they are; new ones are fetched only when none are
			// held.
			if (null == context || null == context_credentials)	{
				// Credentials may be retrieved using one of those means:
				// a) provided 'username' and 'password'
				// b) 'key tab file'
				String keytabFile = (String)this.configuration.get("keytabFile");
				Object credentials = null;
				if (null != keytabFile)
					credentials = getCredentialsFromKeyTab(keytabFile);
				else
					credentials = getCredentialsFromUserNameAndPassword();
				if (null ==	credentials)
					throw new AuthenticationException("Operation failed ");
				// The user id is derived from the client principal name in the returned
				// credentials.
				String id_str = ((Credentials)credentials).client().getNameString();
				Context new_context = new Context(authenticationType, sharedManager.getId(id_str), credentials);
				this.owner.addContext("AuthenKrb5Type", new_context);
				// The owner is re-applied after the new context is added to it.
				this.updateOwner(this.owner);
			}
		}
		catch(Exception ex){
			// Every failure, including a missing configuration or shared manager, ends in this one
			// message and the cause is dropped.
			throw new AuthenticationException("Operation failed ");
		}
	}
	
	public void destroyAuthentication() throws AuthenticationException	{
		try{
			osid.shared.TypeIterator types = this.getAuthenticationTypes();
			while(types.hasNext())	{
				Type type = types.next();
				this.destroyAuthenticationForType(type);
			}
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
		return;
	}

	public void destroyAuthenticationForType(osid.shared.Type authenticationType) throws AuthenticationException {
		try{
			Context context = (Context)this.owner.getContext("AuthenKrb5Type");
			// Only a context of the requested type is cleared; the context itself stays, with null
			// credentials, so isUserAuthenticated then returns false.
			if (null != context && context.getType().isEqual(authenticationType))	{
				Credentials credentials = (Credentials)context.getCredentials();
				if (null != credentials)	{
					credentials.destroy();
					context.setCredentials(null);
				}
			}
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
		return;
	}

	public osid.shared.TypeIterator getAuthenticationTypes() throws AuthenticationException	{
		try{
			ArrayList list = new ArrayList();
			// Kerberos 5 is the only type offered.
			list.add(new AuthenKrb5Type());
			return new TypeIterator(list);
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
	}

	public Id getUserId(Type authenticationType) throws AuthenticationException	{
		Id user_id = null;
		try{
			// Any type other than Kerberos 5 is rejected.
			if( !authenticationType.isEqual((new AuthenKrb5Type())) )
				throw new AuthenticationException("Operation failed ");
			Object context = this.owner.getContext("AuthenKrb5Type");
			if (null != context && context instanceof Context)
				user_id = ((Context)context).getId();
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
		return user_id;
	}

	public boolean isUserAuthenticated(osid.shared.Type authenticationType) throws AuthenticationException	{
		try{
			Object context = this.owner.getContext("AuthenKrb5Type");
			// The requested type is not consulted; the answer depends only on whether a context
			// holds credentials.
			if (null != context && context instanceof Context)
				return isValid(context);
			else
				return false;
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
	}

	private boolean isValid(Object context) throws AuthenticationException
	{
		try{
			if (null != context && context instanceof Context)
				return (null != ((Context)context).getCredentials());
		}
		catch(Exception ex){
			throw new AuthenticationException("Operation failed ");
		}
		return false;
	}

	// ****** Kerberos functionality ************
	
	 private Object getCredentialsFromKeyTab(String keyTabFile) throws AuthenticationException
	 {
		 try {
			// First create an as_req, then send it.
	        // KDC will return an as_rep.
			 KeytabFile keyFile = new KeytabFile(keyTabFile);
			 keyFile.open();
			 // Only the principal of the first keytab entry is used.
			 KeytabEntry entry = keyFile.getFirstEntry();
			 PrincipalName princname = entry.princName;

			 // If we erase the credentials cache, it will be erased 
			 //  for all Credentials Caches not just our VmCCaches. 
	        // creating a credentials cache to use default client principal.
			 CCacheFactory ccacheFactory = CCacheFactory.getFactory();
			 ccacheFactory.newCCacheInstance("VmCCacheImpl"); 
			 KrbAsReq as_req = new KrbAsReq(new KDCOptions(),
											princname,
											null, null, null, null, null,
											new HostAddresses(),
											null);
	        as_req.send(this.kdc);
	        // The reply is read with the keytab key of the same principal the request was made
	        // for.
	        KrbAsRep as_rep = as_req.getKrbAsRep(keyFile.getEncryptionKey(princname));
	        keyFile.close();
	        return as_rep.creds();
		 }
		 catch (Exception ex) {
				throw new AuthenticationException("Operation failed ");
		 }
	 }	 

	 private Object getCredentialsFromUserNameAndPassword() throws AuthenticationException
	 {
		 try {
			Object[] nap = userNameAndPassword.getNameAndPassword();
			String kerberosName = (String) nap[0];
			char[] password ;
			StringBuffer pw_bf;
			password = (char[])nap[1];
			// The password characters are copied into a buffer for getKrbAsRep.
			pw_bf = new StringBuffer().append(password);

			// The entered name is combined with the configured client realm.
			PrincipalName princname = new PrincipalName(kerberosName, this.crealm);
			// If we erase the credentials cache, it will be erased 
			//  for all Credentials Caches not just our VmCCaches. 
			// creating a credentials cache to use default client principal.
			CCacheFactory ccacheFactory = CCacheFactory.getFactory();
			ccacheFactory.newCCacheInstance("VmCCacheImpl"); 
			KrbAsReq as_req = new KrbAsReq(new KDCOptions(),
									   princname, 
									   null, null, null, null, null,
									   new HostAddresses(), 
									   null);
			as_req.send(this.kdc);
			KrbAsRep as_rep = as_req.getKrbAsRep(pw_bf);
			return as_rep.creds();
		 }
		 catch (Exception ex) {
				throw new AuthenticationException("Operation failed ");
		 }
	 }	 
		 
	public void osidVersion_1_0() throws AuthenticationException {
		return;
	}
}
