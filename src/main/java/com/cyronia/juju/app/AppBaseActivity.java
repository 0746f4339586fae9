/*
 * Base activity that gives subclasses itself under two field names, context and mContext.
 */
package com.cyronia.juju.app;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class AppBaseActivity extends AppCompatActivity {
    protected Activity context = this;
    protected Activity mContext = this;
}
