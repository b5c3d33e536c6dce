/*
 * Holds the SDK version string in a public static field that is not final, so it can be read, and
 * reassigned, without an instance.
 */
package version;

/**
 * 主要用于标注SDK的版本号
 */

public class SdkVersion {


    public static String version = "3.1.1";

}
