/*
 * Runs the three test classes one after another with the JUnit text runner.
 */
package edu.mit.osidutil.contrivance;

import junit.textui.TestRunner;

public class AllTest {

  public static void main(String[] args) {
    TestRunner.run(BBooleanTest.class); 
    TestRunner.run(DateUtilsTest.class); 
    TestRunner.run(WildcardTest.class); 
  }

}
