/*
 * Builds a JUnit suite from one test class loaded by name, caching the class in a static field;
 * main runs that suite with the text runner.
 */
package org.elsatra.registry;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class RegistryTestSuite {

 public static Test suite(){

	TestSuite suite= new TestSuite();

	// The test class is looked up only on the first call, then reused.
	suite.addTest (new TestSuite(suite2 == null ? (suite2 = loadClass ("org.elsatra.registry.OsidRegistryTest")) : suite2));
	return suite;

	}

 public static void main(String[] args){
	TestRunner.run(suite());
	}
 
	 static Class suite2;

	static Class loadClass (String className) {
	   try {
		  return Class.forName(className);
		} catch ( java.lang.ClassNotFoundException e) {
		  // Turns a missing class into an unchecked error, so suite() declares no checked
		  // exception.
		  throw new NoClassDefFoundError(e.getMessage());
		}
	  }	 
	
}
