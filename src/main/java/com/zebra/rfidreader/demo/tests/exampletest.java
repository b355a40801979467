/*
 * Instrumentation test case whose single test has an empty body and so passes without checking
 * anything.
 */
package com.zebra.rfidreader.demo.tests;

import android.test.InstrumentationTestCase;

public class exampletest extends InstrumentationTestCase {

    public void test() throws Exception {
    }

}
