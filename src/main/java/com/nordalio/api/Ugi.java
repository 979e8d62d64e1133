package com.nordalio.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Holds the application context that the app hands over
 */
public class Ugi
  {
    /**
     * Application context
     */
    private static Context context;

    /**
     * Set the application context
     *
     * @param context context
     */
    public static void setContext(@NonNull final Context context)
      {
        Ugi.context = context.getApplicationContext();
      }

    /**
     * Get a string from the app's resources
     *
     * @param resId resId
     * @return string
     */
    public static String getString(final int resId)
      {
        return context.getString(resId);
      }
  }
