/*
 * Binds Company to the Parse class "RussianCompany", so queries typed with this class return those
 * records.
 */
package com.norterix.boycottrussia.ukr.Companies;

import com.parse.ParseClassName;

@ParseClassName("RussianCompany")
public class RussianCompany extends Company {
}
