/*
 * Binds Company to the Parse class "UkrainianCompany", so queries typed with this class return
 * those records.
 */
package com.norterix.boycottrussia.ukr.Companies;

import com.parse.ParseClassName;

@ParseClassName("UkrainianCompany")
public class UkrainianCompany extends Company {
}
