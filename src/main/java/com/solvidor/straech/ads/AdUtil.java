/*
 * Holds fixed ad configuration values: a test device id and two ad unit ids.
 */
package com.solvidor.straech.ads;

public class AdUtil {

    public static final String AD_TEST_DEVICE = "";

    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static final String ADIN_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
}
