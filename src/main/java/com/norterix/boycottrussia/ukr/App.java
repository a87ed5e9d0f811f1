/*
 * Process-wide setup. On creation it exposes itself through static accessors, registers the two
 * company model classes with Parse, initializes the SDK, routes push notifications to the company
 * list, saves this device's installation and prepares two shared static company queries.
 */
package com.norterix.boycottrussia.ukr;

import android.app.Application;
import android.content.Context;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.PushService;
import com.norterix.boycottrussia.ukr.Companies.RussianCompany;
import com.norterix.boycottrussia.ukr.Companies.UkrainianCompany;

import org.androidannotations.annotations.EApplication;

@EApplication
public class App extends Application
{
  /**
   * Set in onCreate; getContext throws NullPointerException if called before the application has
   * been created.
   */
  private static App instance;
  public static ParseQuery<UkrainianCompany> ukrainianCompanyParseQuery;
  public static ParseQuery<RussianCompany> russianCompanyParseQuery;

  public static App getInstance() {
    return instance;
  }



  public static Context getContext()
  {
    return instance.getApplicationContext();
  }

  private static final String parseId = "YOUR_PARSE_APPLICATION_ID";
  private static final String parseKey = "YOUR_PARSE_CLIENT_KEY";

  @Override
  public void onCreate()
  {
    // Assigned before anything else so that code run during the rest of startup can already reach
    // the application through the static accessors.
    instance = this;
    super.onCreate();
    // Subclasses are registered before Parse.initialize, as the SDK requires.
    ParseObject.registerSubclass(RussianCompany.class);
    ParseObject.registerSubclass(UkrainianCompany.class);
    Parse.initialize(this, parseId, parseKey);
    PushService.setDefaultPushCallback(this, CompanyListActivity_.class);
    ParseInstallation.getCurrentInstallation().saveInBackground();

    ukrainianCompanyParseQuery = ParseQuery.getQuery(UkrainianCompany.class);
    // Each query returns at most 500 objects and answers from the local cache when one exists,
    // otherwise from the network.
    ukrainianCompanyParseQuery.setLimit(500);
    ukrainianCompanyParseQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
    russianCompanyParseQuery = ParseQuery.getQuery(RussianCompany.class);
    russianCompanyParseQuery.setLimit(500);
    russianCompanyParseQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
    initImageLoader();
  }



  public void initImageLoader()
  {
  }
}
