/*
 * Declares an empty class with no members or behavior.
 */
package com.norterix.boycottrussia.ukr;

public class CompanyDetailsActivity
{
}
