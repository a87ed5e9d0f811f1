/*
 * A named group of companies of one type that sorts its list on construction and orders itself
 * against other categories by name.
 */
package com.norterix.boycottrussia.ukr;

import com.norterix.boycottrussia.ukr.Companies.Company;

import java.util.ArrayList;
import java.util.Collections;

public class Category<T extends Company> implements Comparable<Category>
{
  private String name;

  private ArrayList<T> companiesList = new ArrayList<T>();


  public Category(String name, ArrayList<T> companiesList)
  {
    this.name = name;
    this.companiesList = companiesList;
    // Sorts in place by the companies' natural order, so the caller's list is reordered too and
    // later changes to it show here.
    Collections.sort(this.companiesList);

  }


  public String getName()
  {
    return name;
  }


  public void setName(String name)
  {
    this.name = name;
  }


  public ArrayList<T> getCompaniesList()
  {
    return companiesList;
  }


  public void setCompaniesList(ArrayList<T> companiesList)
  {
    // Unlike the constructor, this setter does not sort the new list.
    this.companiesList = companiesList;
  }


  @Override
  // for comparing and sorting elements in collections
  public int compareTo(Category another)
  {
    // Names compare lexicographically and case-sensitively; when either name is null the result is
    // -1, placing this category first.
    if (this.name != null && another.name != null)
    {
      return this.name.compareTo(another.name);
    }
    else
    {
      return -1;
    }
  }
}
