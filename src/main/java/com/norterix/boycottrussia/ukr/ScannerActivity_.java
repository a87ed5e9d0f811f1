/*
 * Adds nothing to ScannerActivity; the tests start this subclass as the scanner screen.
 */
package com.norterix.boycottrussia.ukr;

public final class ScannerActivity_
    extends ScannerActivity
{
}
