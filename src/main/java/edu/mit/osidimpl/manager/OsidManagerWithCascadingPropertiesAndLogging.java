package edu.mit.osidimpl.manager;

import java.util.Properties;

import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * The org.osid.OsidManager side of the managers here: the loader hands over the context and the
 * configuration, and the first configuration initializes the manager. A manager hands its own
 * configuration on to the managers it loads, so their settings cascade from it.
 */
public abstract class OsidManagerWithCascadingPropertiesAndLogging 
    implements org.osid.OsidManager {

    private OsidContext context;
    private Properties configuration = new Properties();
    private OsidLogger logger;
    private boolean initialized = false;

    /**
     * Reads the configuration and gets the manager ready; called once, when the configuration is
     * first assigned.
     */
    protected abstract void initialize() 
	throws OsidException;

    public void assignOsidContext(OsidContext context) 
	throws OsidException {
	this.context = context;
    }

    public OsidContext getOsidContext() 
	throws OsidException {
	return context;
    }

    public void assignConfiguration(Properties configuration) 
	throws OsidException {

	// a null configuration leaves every key unset
	if (configuration != null) {
	    // A later configuration replaces this one but does not run initialize again.
	    this.configuration = configuration;
	}

	if (initialized == false) {
	    // initialized is set before initialize runs, so initialize never runs twice: not when it
	    // assigns a configuration itself, and not after it throws.
	    initialized = true;
	    initialize();
	}
    }

    /**
     * The value of a configuration key, or null when it is not set.
     */
    protected String getConfiguration(String key) {
	return configuration.getProperty(key);
    }

    /**
     * The whole configuration, to hand on to the managers this one loads.
     */
    protected Properties getConfiguration() {
	// Returned as is, not copied, so a manager given it shares these settings with this one.
	return configuration;
    }

    /**
     * The logger of this manager, at the priority named by the logging_priority key.
     */
    protected OsidLogger getLogger() {
	if (logger == null) {
	    // The priority is read once, at first use; a later configuration does not change it.
	    logger = new OsidLogger(getClass().getName(), getConfiguration("logging_priority"));
	}
	return logger;
    }
}
