/*
 * Wraps a Parse object whose name and category are read from the "name" and "category" keys.
 * Subclasses only fix which Parse class it maps to.
 */
package com.norterix.boycottrussia.ukr.Companies;

import com.parse.ParseObject;

/**
 * A brand as stored on the server: its name and the name of its category. Sorts by name.
 */
public class Company extends ParseObject implements Comparable<Company> {

    public String getName() {
        return getString("name");
    }

    public String getCategory() {
        return getString("category");
    }

    @Override
    public int compareTo(Company another) {
        return getName().compareTo(another.getName());
    }
}
