/*
 * Declares an empty class with no fields or methods.
 */
package com.velmeza.launcher.windows;

public class FetchInstalledApplications {
}
